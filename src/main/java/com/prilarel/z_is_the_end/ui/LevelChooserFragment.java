/*
 * Level chooser panel. Three buttons report an EASY, MEDIUM or DIFFICULT choice to the hosting
 * activity's OnButtonPressedListener, and three matching help buttons open an explanation dialog
 * that showLevelHelp builds locally. onAttach checks the activity for that listener, and the
 * listener classes reach it through the package-visible listener field. A close button sends CLOSE
 * the same way. The background follows the saved theme preference, and coinsChanged property
 * events update text only when a coins view has been set.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class LevelChooserFragment extends Fragment implements PropertyChangeListener {
    // The Parent holding Activity should implement this listener
    OnButtonPressedListener listener;

    private TextView coinsTextView;



    /**
     * Builds and shows a one-button dialog titled with the action's string form. For EASY, the
     * text says words need at least 3 letters and that a 5-letter word such as TANKS advances
     * three letters, so T becomes W. MEDIUM and DIFFICULT raise each threshold by one and two
     * letters.
     */
    final void showLevelHelp(OnButtonPressedListener.Action level){

        String message = null;
        // Only the three level actions have text here; any other action leaves message null.
        switch (level){

            case EASY:
                message = "Sets level of NEW game: in an EASY game, words must be at least 3 letters long\n\n" +
                        "5+ -letter words will advance 3 letters. TANKS = W\n\n4-letter words will advance 2 letters. TANK = V\n\n" +
                        "3-letter words will advance to the next letter. TAN = U";
                break;
            case MEDIUM:
                message = "Sets level of NEW game: in a MEDIUM game, words must be at least 4 letters long\n\n" +
                        "6+ -letter words will advance 3 letters. TANKED = W\n\n5-letter words will advance 2 letters. TANKS = V\n\n" +
                        "4-letter words will advance to the next letter. TANK = U";
                break;
            case DIFFICULT:
                message = "Sets level of NEW game: in a DIFFICULT game, words must be at least 5 letters long\n\n" +
                        "7+ -letter words will advance 3 letters. STONING = W\n\n6-letter words will advance 2 letters. STONES = V\n\n" +
                        "5-letter words will advance to the next letter. STONE = U";
                break;
        }

        // Uses the hosting activity as the dialog context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(level.toString());
        builder.setMessage(message);
        // The OK handler does no work, so pressing it only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, new DialogOkListener(this));
        builder.show();



    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the Activity that attached this Fragment also implements the correct Listener.
        if (activity instanceof OnButtonPressedListener) {
            // The level and close listener classes read this as owner.listener.
            this.listener = (OnButtonPressedListener) activity;
        } else {
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.level_choosser_layout, container, false);
        // A listener on the root makes it clickable, so stray taps stop at this panel.
        view.setOnClickListener(new LevelChooserClickListener(this));


        // retrieve saved preference, and change the background color appropriately.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String theme = prefs.getString("pref_themeType",null);
        // Only the exact value Daytime gives the light gray background; any other value gives dark
        // gray.
        if (theme.equals("Daytime")) {
            view.setBackgroundColor(Color.LTGRAY);
        } else {
            view.setBackgroundColor(Color.parseColor("#333333"));
        }

        Button closeButton =  (Button) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new LevelChooserCloseListener(this));

        Button easyButton = (Button)view.findViewById(R.id.easyButton);
        // The three level buttons only report a choice to the activity; this fragment keeps no
        // level state.
        easyButton.setOnClickListener(new EasyLevelListener(this));

        Button mediumButton = (Button)view.findViewById(R.id.mediumButton);
        mediumButton.setOnClickListener(new MediumLevelListener(this));

        Button difficultButton = (Button)view.findViewById(R.id.dufficultButton);
        difficultButton.setOnClickListener(new DifficultLevelListener(this));

        Button easyHelpButton = (Button)view.findViewById(R.id.easyHelpButton);
        // Help buttons stay inside this fragment. Each calls showLevelHelp with its level instead
        // of going through the activity listener.
        easyHelpButton.setOnClickListener(new EasyHelpListener(this));

        Button mediumHelpButton = (Button)view.findViewById(R.id.mediumHelpButton);
        mediumHelpButton.setOnClickListener(new MediumHelpListener(this));

        Button difficultHelpButton = (Button)view.findViewById(R.id.dufficultHelpButton);
        difficultHelpButton.setOnClickListener(new DifficultHelpListener(this));

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // This panel shows no coins view, so coinsTextView stays null.
        if (event.getPropertyName().equals("coinsChanged") && coinsTextView != null) {

            // Unboxes the new Integer value; for example, 40 becomes the text COINS: 40.
            int coins = (Integer)event.getNewValue();

            coinsTextView.setText("COINS: " + coins);

        }

    }


}
