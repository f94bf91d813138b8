/*
 * Continues the tutorial with four text steps about the in-game buttons, numbered 4 to 7 of 7.
 * onCreateDialog builds the first one at step 4. Each NEXT press goes through PlayingStepListener
 * to advance, which bumps step, retitles the dialog and swaps the title, message and highlighted
 * tile label. Entries are picked by step minus four, so step 4 uses titles[0] and step 7 uses
 * titles[3]. At step 7 the NEXT button is relabelled or hidden, depending on whether this is the
 * first tutorial run, and the callback is told that the tutorial advanced.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilarel.z_is_the_end.view.TileLabelView;
import com.prilarel.zend.R;

public class PlayingTutorialDialog extends DialogFragment {
    
    /**
     * Created in onCreateDialog; advance and the show helpers reach its title and buttons.
     */
    private AlertDialog dialog;
    private TutorialListener callback;
    /**
     * Read once in onCreateDialog from the "first_time_tutorial" preference, defaulting to true;
     * it decides whether Exit is offered and how the last step's buttons look.
     */
    private boolean firstTimeTutorial;
    
    /**
     * Titles and messages each hold one entry per step, indexed by step minus four, so steps 4 to
     * 7 map to indexes 0 to 3.
     */
    private String[] titles = new String[] {
        "Need a do-over?",
        "Got stuck on a pesky letter?",
        "You have POWER TILES, now what?",
        "Are you ready to play?"
    };
    @SuppressWarnings("unused")
	private String[] tileLetters = new String[] {
        "  U  ",
        "  B  ",
        "  T  "
    };
    private String[] messages = new String[] {
        "Click the UNDO button to undo the previous move. Be careful, you only get 5 UNDOs per game.",
        "Click the BUY button to purchase POWER TILES. \n\n" 
        + "The ? button next to each POWER TILE describes its use.",
        "Click the USE TILES button to access any purchased POWER TILES. POWER TILES that you purchase but don't use will be available to you in future games.",
        "Click the Settings button to access any settings for the game and to follow the tutorials again."
    };
    private TextView titleView, messageView;
    private TileLabelView undoLabel, buyLabel, useLabel;
    private ImageView settingsImage;
    /**
     * Package-private so PlayingStepListener can read it; it starts at 4 and only grows.
     */
    int step;
    private final int stepCount = 7;
    
    // moves to the next step when the next button is clicked
    final void advance() {
        // step is incremented before the title is set, so pressing NEXT at step 4 titles the
        // dialog "Learn how to play - [5 of 7]" and shows the buy step.
        step++;

        dialog.setTitle("Learn how to play - [" + step + " of "+ stepCount + "]");
        // Steps beyond 7 match no case, so for them only the title changes.
        switch (step) {
            case 5:
                showBuyStep();
                break;
            case 6:
                showUseStep();
                break;
            case 7:
                showSettingsStep();
        }
    }
    
    // helper methods that show various steps in the tutorial
    private void showSettingsStep() {
        titleView.setVisibility(View.VISIBLE);
        // At step 7 this reads index 3, the last title and message.
        titleView.setText(titles[step-4]);
        useLabel.setVisibility(View.GONE);
        settingsImage.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 4]);
        // On the first run NEXT stays, relabelled, and the negative button is hidden; otherwise
        // NEXT is hidden and only the Exit button remains.
        if(firstTimeTutorial){
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("READY TO PLAY?");
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
        } else{
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
        }        
        // setCallback must have been called before this step is reached.
        callback.onTutorialAdvance(this);
    }

    private void showUseStep() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titles[step-4]);
        buyLabel.setVisibility(View.GONE);
        useLabel.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 4]);
	}

	private void showBuyStep() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titles[step-4]);        
        // Each helper hides only the previous step's label and shows its own, so the steps must
        // run in order: undo, then buy, then use, then the settings image.
        undoLabel.setVisibility(View.GONE);
        buyLabel.setVisibility(View.VISIBLE);
        messageView.setText(messages[step - 4]);
		
	}
	
    public void setCallback(TutorialListener listener){
        callback = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	//Inflate custom layout
        View infoView = LayoutInflater.from(getActivity()).
                inflate(R.layout.dialog_layout_playing_buttons, null);
        
        //See if this is the first time we are showing the menu
        firstTimeTutorial = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("first_time_tutorial", true);

        // get views for the dialog's components
        titleView = (TextView) infoView.findViewById(R.id.title_textview);
        messageView = (TextView) infoView.findViewById(R.id.message_textview);
        undoLabel = (TileLabelView) infoView.findViewById(R.id.tile_label_undo);
        buyLabel = (TileLabelView) infoView.findViewById(R.id.tile_label_buy);
        useLabel = (TileLabelView) infoView.findViewById(R.id.tile_label_use);
        settingsImage = (ImageView)infoView.findViewById(R.id.settings_imageview);

        // set text for the main views
        step=4;
        // Starting at step 4 lines the index arithmetic up with entry 0 and the title with "4 of
        // 7".
        titleView.setText(titles[0]);
        messageView.setText(messages[0]);

        //Create the builder and add the text
        AlertDialog.Builder builder =
            new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Learn how to play - [" + step + " of "+ stepCount + "]");
        builder.setView(infoView);
        // This builder listener's body is empty; onStart replaces the button's click handling with
        // PlayingStepListener.
        builder.setPositiveButton("NEXT " + "\u25B6", new PlayingNextListener(this));
        
        if(!firstTimeTutorial){
            // Exit keeps the builder listener, so AlertDialog dismisses the dialog after the
            // click.
            builder.setNegativeButton("Exit", new PlayingExitListener(this));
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
        // Text and handler are reapplied each time the dialog starts; the replacement handler is
        // not followed by automatic dismissal, which keeps the dialog open between steps.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("NEXT " + "\u25B6");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PlayingStepListener(this));
    }
}
