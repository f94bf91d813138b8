/*
 * Board tutorial at step 3, teaching spelling on a fixed board where M, A, D and E can be traced
 * as "MADE": down from M to A, then right through D and E. setUpGame turns swiping off and
 * spelling on, shows the instructions, gives a new game the host activity's dictionary, loads the
 * board and sets the step. The host activity must be a ZisTheEndActivity, because the dictionary
 * is reached through a cast of getActivity(). Wrong and correct answers reuse the base colouring,
 * then replace the message with the failure or success text.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.logic.ZEnd.Direction;
import com.prilarel.z_is_the_end.logic.ZEndGameState;

public class SpellingTutorial extends BoardTutorialDialog implements TutorialStepListener{
    public SpellingTutorial(){
        title = "SPELLING";
        //Set up the game board
        board = new char[][]{
                {'M', ' ', ' ', ' '},
                {'A', 'D', 'E', ' '},
                {' ', 'C', ' ', 'D'},
                {' ', 'D', 'B', 'D'}};
        
        messages = new String[]{
                //Instructions
                "Do you see the word 'MADE'? " +
                "Press and hold the M tile until it flips over and turns white." +
                "Then, without raising your finger, trace out the rest of the word 'MADE'.",
                //Success message
                "Good job. Did you see the M tile in the word turn " +
                "into a N tile? Spelling takes the highest tile in the spelled " +
                "word and increases it. It also removes the other tiles in word " +
                "from the game board.",
                //Failure message
                "Press and hold the M tile until it flips over and turns white." +
                "Then, without raising your finger, trace out the rest of the word 'MADE'."};
    }
    @Override
    protected ZEnd setUpGame(){
        //Configure the board view for this step
        boardView.setAllowedDirection(Direction.DOWN);
        // The dialog itself receives the board view's wrong and correct callbacks.
        boardView.setListener(this);
        boardView.setAllowSwiping(false);
        boardView.setAllowSpelling(true);
        
        titleView.setText(title);
        messageView.setText(messages[0]);
        
        ZEnd game = new ZEnd();
        game.setGameState(new ZEndGameState());
        boardView.setGame(game);
        
        //Set the dictionary
        game.setDictionary(((ZisTheEndActivity)getActivity()).getDictionary());
    	game.loadBoard(board);
    	
        // Read by onCreateDialog right after this method returns, giving the title "3 of 7".
        step = 3;
    	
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
        //Prevent spelling more in tutorial
        boardView.setAllowSwiping(false);
        // Spelling is switched off as well, since spelling is the gesture this step enabled.
        boardView.setAllowSpelling(false);
    }
    
}
