/*
 * Shared base for the tutorial steps that play on a small game board. onCreateDialog inflates the
 * board layout, sizes the message text from the board view's tag, and lets the subclass set up its
 * game through setUpGame. It then builds an AlertDialog titled with the step the subclass chose.
 * Subclasses register the dialog as the board view's TutorialStepListener. markWrong and
 * markCorrect colour the message, and a correct move also unlocks NEXT and REPEAT and freezes the
 * board. onStart applies the answerCorrect flag to those buttons and replaces the NEXT handler, so
 * the dialog stays open and the callback decides what follows.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.view.TutorialBoardView;
import com.prilarel.zend.R;

public abstract class BoardTutorialDialog extends DialogFragment implements TutorialStepListener {
	/**
	 * Built in onCreateDialog; its buttons exist only once the dialog has been shown, which is why
	 * button state is set in onStart and in markCorrect.
	 */
	protected AlertDialog dialog;
	protected String title;
	protected char[][] board;
	/**
	 * Every subclass fills this with three entries: index 0 the instructions, 1 the success text
	 * and 2 the failure text.
	 */
	protected String[] messages;
	protected TutorialBoardView boardView;
	protected TextView titleView, messageView;
	/**
	 * Package-private so the button listeners in this package can forward to it; it must be set
	 * through setCallback before NEXT or REPEAT is pressed.
	 */
	TutorialListener callback;
	/**
	 * Set by setUpGame before the title is built, so the title shows the subclass's own step out
	 * of seven.
	 */
	protected int step;
	
	//colors for keeping track of which swipes are correct
	protected final int correctColor = Color.parseColor("#298F00");
	protected final int wrongColor = Color.RED;
	
	/**
	 * Reapplied to both buttons every time onStart runs, so a dialog that starts again after a
	 * correct answer keeps NEXT and REPEAT enabled.
	 */
	protected boolean answerCorrect = false;
	
	/**
	 * Called once from onCreateDialog after the views are looked up; implementations use
	 * boardView, titleView and messageView, so it cannot run any earlier.
	 */
	protected abstract ZEnd setUpGame();
	
	public void setCallback(TutorialListener listener){
        callback = listener;
    }

    /**
     * Here only the flag and the red colour are handled; the subclasses put the reason text into
     * the message.
     */
    public void markWrong(String text){
        answerCorrect = false;

    	messageView.setTextColor(wrongColor);
    }
    
    public void markCorrect(){
        answerCorrect = true;

        //Make the textview green
    	messageView.setTextColor(correctColor);
    	
    	//Enable the next button
    	dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
    	// Both buttons unlock together, matching the pair that onStart enables or disables from
    	// the same flag.
    	dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
    	
       // Disable swiping/spelling until next button is clicked
       boardView.setEnabled(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	//Inflate custom layout
        View infoView = LayoutInflater.from(getActivity()).
                            inflate(R.layout.dialog_layout_playing_board, null);
        
        //See if this is the first time we are showing the menu
        boolean firstTimeTutorial = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("first_time_tutorial", true);
        
        // get views for the dialog's components
        titleView = (TextView) infoView.findViewById(R.id.title_textview);        
        boardView = (TutorialBoardView) infoView.findViewById(R.id.board_view);
        messageView = (TextView) infoView.findViewById(R.id.message_textview);
        
        // Tags "600", "720", "800" and "820" give text size 20, "320" gives 12, and any other tag
        // gives 14.
        if(boardView.getTag().equals("600")){
                messageView.setTextSize(20);
        }
        else if(boardView.getTag().equals("720")){
                messageView.setTextSize(20);
        }
        else if(boardView.getTag().equals("820") || boardView.getTag().equals("800")){
                messageView.setTextSize(20);
        }
        else if(boardView.getTag().equals("320")){
                messageView.setTextSize(12);
        }
        else
        messageView.setTextSize(14);
        
        //Set up the game logic and the view
        setUpGame();
        
        //Create the builder and add the text
        AlertDialog.Builder builder =
            new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setIcon(R.drawable.ic_launcher);
        // The step count is fixed at 7 here; for example the merging step sets step to 2, giving
        // "Learn how to play - [2 of 7]".
        builder.setTitle("Learn how to play - [" + step + " of " + 7 + "]");
        builder.setView(infoView);
        builder.setPositiveButton("NEXT " + "\u25B6", new TutorialNextListener(this));
        // REPEAT keeps this builder listener, so after the repeat callback runs, AlertDialog
        // dismisses the dialog.
        builder.setNeutralButton("REPEAT", new TutorialRepeatListener(this));
        
        // Exit is offered only after the first tutorial run; a missing preference counts as the
        // first time, so no Exit button is added.
        if(!firstTimeTutorial){
            builder.setNegativeButton("Exit", new TutorialExitListener(this));
        }
        
        dialog = builder.create();
        
        // return the AlertDialog
        return dialog;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        //Disable or enable the next and repeat buttons
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(answerCorrect);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(answerCorrect);
       
        // set the next button listener for the AlertDialog
        dialog.setCancelable(false);
        // Replacing the button's own click listener skips AlertDialog's automatic dismissal, so
        // NEXT keeps the dialog open and leaves closing to the callback.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new TutorialAdvanceListener(this));
    }
    
    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }
}
