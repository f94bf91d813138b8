/*
 * Board tutorial at step 2, teaching that two equal letters merge. It uses a fixed board with two
 * A tiles stacked in the first column and several D tiles, and it accepts only a downward swipe.
 * setUpGame configures the board view, shows the instructions, attaches a new game loaded with the
 * board and sets the step. markWrong and markCorrect put the failure or success text on top of the
 * base colouring.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.logic.ZEnd.Direction;
import com.prilarel.z_is_the_end.logic.ZEndGameState;

public class MergingTutorial extends BoardTutorialDialog {
    public MergingTutorial(){
        title = "MERGING";
        //Set up the game board
        board = new char[][]{
                {'A', ' ', ' ', ' '},
                {'A', ' ', ' ', ' '},
                {' ', 'C', ' ', 'D'},
                {' ', 'D', 'B', 'D'}};
        
        messages = new String[]{
                //Instructions
                "Move your finger from UP to DOWN " +
                "across the game board to swipe DOWN. Pay attention " +
                "to the two A tiles and the two D tiles. They will merge " +
                "into the next letter.",
                //Success message
                "Good job. Did you see the two A tiles merge into a new B tile? " +
                "How about the new E tile? That came from the two D tiles merging.",
                //Failure message
                "Try again. Move your finger from UP to DOWN " +
                "across the game board to swipe DOWN."};
    }
    
    @Override
    protected ZEnd setUpGame(){
        //Configure the board view for this step
        boardView.setAllowedDirection(Direction.DOWN);
        // With DOWN as the only allowed direction and spelling off, the board accepts this single
        // gesture.
        boardView.setListener(this);
        boardView.setAllowSwiping(true);
        boardView.setAllowSpelling(false);
        
        titleView.setText(title);
        messageView.setText(messages[0]);
        
        // Each call builds a new game with its own game state, which is handed to the view before
        // the board is loaded.
        ZEnd game = new ZEnd();
        game.setGameState(new ZEndGameState());
        boardView.setGame(game);

    	game.loadBoard(board);
    	
        step = 2;
    	
    	return null;
    }
    
    @Override
    public void markWrong(String text){
        super.markWrong(text);
        // The reason text comes first, then the failure instructions, separated by a single space.
        messageView.setText(text + " " + messages[2]);
    }    
    
    @Override
    public void markCorrect(){
        super.markCorrect();
        messageView.setText(messages[1]);
        //Prevent swiping more in tutorial
        boardView.setAllowSwiping(false);
    }
}
