/*
 * Board tutorial at step 1, teaching swiping on a fixed board where only a RIGHT swipe is accepted
 * and spelling is off. setUpGame configures the board view, shows the instructions, attaches a new
 * game loaded with the board and sets the step, which the base class shows as "1 of 7". A wrong
 * move shows the given reason followed by the retry text. A correct move shows the success text
 * and stops further swiping.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.logic.ZEnd.Direction;
import com.prilarel.z_is_the_end.logic.ZEndGameState;

public class SwipingTutorial extends BoardTutorialDialog implements TutorialStepListener{
    public SwipingTutorial(){
        title = "SWIPING";
        //Set up the game board
        board = new char[][]{
                {'A', ' ', ' ', ' '},
                {'B', ' ', ' ', ' '},
                {' ', 'C', ' ', 'F'},
                {' ', ' ', 'B', 'D'}};
        
        messages = new String[]{
                //Instructions
                "In the game you can move tiles UP, DOWN, LEFT, or RIGHT by swiping. " + 
                "Let's try it. Move your finger from LEFT to RIGHT across the game board to swipe RIGHT.",
                //Success message
                "Good job. Notice that ALL tiles that could move RIGHT moved. " + 
                "Did you also see a NEW tile appear? Every time you swipe, " + 
                "either a new A or B tile will appear on your game board. ",
                //Failure message
                "Try again. Move your finger from LEFT to RIGHT " + 
                "across the game board to swipe RIGHT."};
    }
    @Override
    protected ZEnd setUpGame(){
        //Configure the board view for this step
        boardView.setAllowedDirection(Direction.RIGHT);
        // Registering the dialog lets the board view report each attempt through markWrong or
        // markCorrect.
        boardView.setListener(this);
        boardView.setAllowSwiping(true);
        boardView.setAllowSpelling(false);
        
        titleView.setText(title);
        messageView.setText(messages[0]);
        
        ZEnd game = new ZEnd();
        game.setGameState(new ZEndGameState());
        boardView.setGame(game);

    	game.loadBoard(board);
    	
        // Read by onCreateDialog right after setUpGame returns, to build the dialog title.
        step = 1;

    	return null;
    }
    
    @Override
    public void markWrong(String text){
        super.markWrong(text);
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
