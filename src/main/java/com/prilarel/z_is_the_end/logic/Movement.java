/*
 * Describes how one tile moves as an action kind and a direction, both public fields. Custom
 * serialization writes the action and then the direction, and readObject must read them back in
 * that order.
 */
package com.prilarel.z_is_the_end.logic;

import com.prilarel.z_is_the_end.logic.ZEnd.Direction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Movement implements Serializable {

	public enum Action {SLIDE, MERGE, STAY, NONE};

	public Action action;
	public Direction direction;

	/**
	 * Package-private, so only the logic package creates movements.
	 */
	Movement(Action action, Direction direction) {
		this.action = action;
		this.direction = direction;
	}
	
	   private void readObject(ObjectInputStream in) throws IOException,
       ClassNotFoundException {
		   action = (Action) in.readObject();
		   direction = (Direction) in.readObject();
	}
	
	   private void writeObject(ObjectOutputStream out) throws IOException {
		   out.writeObject(this.action);
		   out.writeObject(this.direction);
	}

}
