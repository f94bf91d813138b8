/*
 * Welcome walkthrough of the main-screen buttons in six steps. onCreateDialog builds the dialog at
 * step 1 and sets no text for it, so step 1 shows the inflated layout as it is. Each NEXT press
 * goes through WelcomeStepListener to advance, which bumps step, retitles the dialog and calls the
 * helper for the new step. Steps 2 to 6 take their title and message from index step minus two.
 * Each helper hides the previous tile label and shows its own, so the helpers rely on running in
 * order. The last step turns NEXT into an Exit label, hides the negative button and notifies the
 * callback.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilarel.z_is_the_end.view.TileLabelView;
import com.prilarel.zend.R;

public class WelcomeDialog extends DialogFragment {
	/**
	 * Created in onCreateDialog; advance and the helpers use its title and buttons.
	 */
	private AlertDialog dialog;
	private TutorialListener callback;
    
    /**
     * Entries for steps 2 to 6, indexed by step minus two; the messages array follows the same
     * order.
     */
    private String[] titles = new String[] {
        "Want to learn how to play?",
        "Want an easier or harder game?",
        "Want to keep track of your progress?",
        "Got stuck on a pesky letter?",
        "Want to view this again?"
    };
    @SuppressWarnings("unused")
	private String[] tileLetters = new String[] {
        "  ?  ",
        "  L  ",
        "  S  ",
        "  C  "
    };
    private String[] messages = new String[] {
        "Click the HELP button to learn the rules.",
        "Click the LEVEL button to change the game level. \n\n" 
        + "The ? button next to each level describes the requirements for that level.",
        "Click the STATISTICS button to see the highest score and letter you achieved on each level.",
        "Click the COINS button to purchase coins. \n\n" 
        + "Coins are used to get POWER TILES that can aid in your progress to Z.",
        "Click the Settings button to access any settings for the game and to follow the tutorials again. There will be a second tutorial on game play when you start your first new game.\n\nBe sure to check out the different themes while you are in the settings menu!"
    };
    private TextView titleView, messageView;
    /**
     * tileLabelOne to tileLabelThree are hidden together when step 2 begins; the others are shown
     * and hidden one per step.
     */
    private TileLabelView tileLabelOne, tileLabelTwo, tileLabelThree, tileLabelHelp, tileLabelLevel, tileLabelStats, tileLabelCoins;
    private ImageView settingsImage;
    /**
     * Package-private so WelcomeStepListener can read it; it starts at 1 in onCreateDialog.
     */
    int step;
    private final int stepCount = 6;
    

    // moves to the next step when the next button is clicked
    final void advance() {
        // Incremented first, so NEXT at step 1 titles the dialog "Welcome - [2 of 6]" and shows
        // the help step with titles[0].
        step++;
        dialog.setTitle("Welcome - [" + step + " of "+ stepCount + "]");
        // Steps past 6 match no case and only change the title.
        switch (step) {
            case 2:
                showHelpStep();
                break;

            case 3:
                showLevelStep();
                break;
                
            case 4:
                showStatsStep();
                break;
                
            case 5:
                showCoinsStep();
                break;
                
            case 6:
                showFinalStep();
                break;
        }
    }

    // helper methods that show various kinds of steps
    private void showFinalStep() {
        titleView.setVisibility(View.VISIBLE);
        // At step 6 this reads index 4, the last title and message.
        titleView.setText(titles[step-2]);
        tileLabelCoins.setVisibility(View.GONE);
        settingsImage.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 2]);
        // Hiding the negative button leaves the positive button, now labelled Exit, as the way
        // out; pressing it at step 6 makes WelcomeStepListener dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Exit");
        // setCallback must have been called before this step is reached.
        callback.onTutorialAdvance(this);
    }

    private void showCoinsStep() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titles[step-2]);        
        // Swaps the stats label from step 4 for the coins label of step 5.
        tileLabelStats.setVisibility(View.GONE);
        tileLabelCoins.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 2]);
	}

	private void showStatsStep() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titles[step-2]);        
        tileLabelLevel.setVisibility(View.GONE);
        tileLabelStats.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 2]);
		
	}

	private void showLevelStep() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titles[step-2]);        
        tileLabelHelp.setVisibility(View.GONE);
        tileLabelLevel.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 2]);
    }

    private void showHelpStep() {
        // Step 1's three tile labels are hidden together; from here on each helper swaps a single
        // label.
        tileLabelOne.setVisibility(View.GONE);
        tileLabelTwo.setVisibility(View.GONE);
        tileLabelThree.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titles[step-2]);        
        tileLabelHelp.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 2]);
    }
    
    public void setCallback(TutorialListener listener){
        callback = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	//Check to see if launching app for first time
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The "first_time" key, defaulting to true, decides whether an Exit button is offered; the
        // board and playing tutorials read a different key, "first_time_tutorial".
        boolean firstTime = settings.getBoolean("first_time", true);

    	//Inflate custom layout
        View infoView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_welcome_to, null);

        // get views for the dialog's components
        titleView = (TextView) infoView.findViewById(R.id.title_textview);
        messageView = (TextView) infoView.findViewById(R.id.message_textview);
        tileLabelOne = (TileLabelView) infoView.findViewById(R.id.tile_label_1);
        tileLabelTwo = (TileLabelView) infoView.findViewById(R.id.tile_label_2);
        tileLabelThree = (TileLabelView) infoView.findViewById(R.id.tile_label_3);
        tileLabelHelp = (TileLabelView) infoView.findViewById(R.id.tile_label_help);
        tileLabelLevel = (TileLabelView) infoView.findViewById(R.id.tile_label_level);
        tileLabelStats = (TileLabelView) infoView.findViewById(R.id.tile_label_stats);
        tileLabelCoins = (TileLabelView) infoView.findViewById(R.id.tile_label_coins);
        settingsImage = (ImageView)infoView.findViewById(R.id.settings_imageview);

        // start at the first step
        step=1;

        //Create the builder and add the text
        AlertDialog.Builder builder =
            new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setIcon(R.drawable.ic_launcher);
        // The step count is fixed at six, so the first title reads "Welcome - [1 of 6]".
        builder.setTitle("Welcome - [" + step + " of "+ stepCount + "]");
        builder.setView(infoView);        
        // The builder listener has an empty body; onStart replaces the button's click handling
        // with WelcomeStepListener, which is not followed by automatic dismissal.
        builder.setPositiveButton("NEXT " + "\u25B6", new WelcomeNextListener(this));
        
        
        if(!firstTime){
            // Exit keeps the builder listener, so AlertDialog closes the dialog after the click.
            builder.setNegativeButton("Exit", new WelcomeExitListener(this));        
        }

        dialog = builder.create();

        // return the AlertDialog
        return dialog;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // set the next button listener for the AlertDialog
        dialog.setCancelable(false);
        // The text is reset each time the dialog starts, because showFinalStep renames this button
        // to Exit.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("NEXT " + "\u25B6");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new WelcomeStepListener(this));
    }
}
