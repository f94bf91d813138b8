/*
 * Main menu panel. It needs a game state under the STATE argument. It uses that state to label and
 * enable the continue button, to title the new game button with the level, and to fill the
 * confirmation dialog that startNewGame shows while a game is in progress. The buy coins, player
 * stats, help and level buttons send actions to the hosting activity's OnButtonPressedListener
 * through small listener classes that hold this fragment. The fragment is also the
 * TutorialListener for a chain of tutorial dialogs: advancing opens the next step, repeating opens
 * a fresh copy of the same step, and advancing past the welcome dialog saves first_time as false
 * so onCreateView stops starting the tutorial.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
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
import com.prilarel.z_is_the_end.ui.dialog.tutorial.BoardTutorialDialog;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.MergingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.PlayingTutorialDialog;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.SpellingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.SwipingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.TutorialListener;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.WelcomeDialog;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.logic.ZEndGameState;
import com.prilarel.z_is_the_end.view.AnimatedTileView;
import com.prilarel.zend.R;

public class MenuFragment extends Fragment implements TutorialListener{
    // The Parent holding Activity should implement this listener
    OnButtonPressedListener listener;
    /**
     * Taken from the STATE argument in onCreateView. startNewGame and onResume read it, so both
     * rely on a view having been created.
     */
    private ZEndGameState gameState;
    /**
     * Kept after onCreateView. Its enabled flag also serves as the in-progress test in
     * startNewGame.
     */
    private Button continueButton;
    /**
     * Kept so setLevelTitle can relabel it after the view is built.
     */
    private Button newGameButton;



    /**
     * Either asks for confirmation or starts at once. When CONTINUE is enabled, a dialog shows the
     * current highest letter, score and level, and separate listener classes handle yes and no.
     * When CONTINUE is disabled, as for a new, won or lost game, NEW_GAME goes straight to the
     * activity listener with no open direction.
     */
    final void startNewGame(){

        if (continueButton.isEnabled()) {

            // a game is in progress, so ask before replacing it
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_new_game, null);




            // The tile and the two text views come from the dialog layout, not the menu layout.
            AnimatedTileView tileView = (AnimatedTileView) view.findViewById(R.id.currentTileView);
            tileView.setLetter(gameState.getHighestLetter());
            TextView scoreTextView = (TextView) view.findViewById(R.id.currentScoreTextView);
            scoreTextView.setText(String.valueOf(gameState.getScore()));
            TextView levelTextView = (TextView) view.findViewById(R.id.currentLevelTextView);
            levelTextView.setText(String.valueOf(gameState.getLevel()));



            // This dialog always uses the light Holo theme, whatever the panel's theme preference
            // is.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle("Start New Game?");
            builder.setView(view);

            builder.setPositiveButton(android.R.string.yes,
                    new NewGameClickListener(this));

            builder.setNegativeButton(android.R.string.no,
                    new CancelDialogClickListener(this));
            builder.show();
        }
        else
            listener.onButtonPressed(OnButtonPressedListener.Action.NEW_GAME,null);



    }

    /**
     * Starts the tutorial at the welcome dialog. The later steps are opened from
     * onTutorialAdvance.
     */
    public void showTutorial()
    {


        WelcomeDialog dialog = new WelcomeDialog();
        dialog.setCallback(this);
        // Every tutorial dialog opened here uses the same Dialog tag in the fragment manager.
        dialog.show(getFragmentManager(), "Dialog");


    }

    /**
     * Steps run in the order swiping, merging, spelling, playing. For those three transitions, the
     * next dialog gets this fragment as its callback and is shown before the current one is
     * dismissed. The welcome step only records that the tutorial has been seen.
     */
    @Override
    public void onTutorialAdvance(DialogFragment fragment) {

        if (fragment instanceof SwipingTutorial)
        {

            BoardTutorialDialog dialog = new MergingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
            fragment.dismiss();

        }
        else if (fragment instanceof MergingTutorial)
        {

            BoardTutorialDialog dialog = new SpellingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
            fragment.dismiss();

        }
        else if (fragment instanceof SpellingTutorial)
        {

            PlayingTutorialDialog dialog = new PlayingTutorialDialog();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
            fragment.dismiss();

        }
        else if (fragment instanceof WelcomeDialog)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("first_time", false);
            // commit writes the flag synchronously, so the next onCreateView already reads
            // first_time as false.
            editor.commit();
        }


    }

    /**
     * Appends the level's string form to the button text; for example, a level whose string is
     * EASY gives NEW GAME - EASY. It needs newGameButton, so it works only after onCreateView has
     * assigned it.
     */
    public void setLevelTitle(ZEnd.Level level)
    {
        // the new game button is the closest thing around to a title on this menu!
        newGameButton.setText("NEW GAME - " + level);

    }
    /**
     * Shows a new instance of the same step without dismissing the current dialog here. Only the
     * swiping, merging and spelling steps are handled.
     */
    @Override
    public void onTutorialRepeat(DialogFragment fragment) {

        if (fragment instanceof SwipingTutorial)
        {

            BoardTutorialDialog dialog = new SwipingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");

        }
        else if (fragment instanceof MergingTutorial)
        {

            BoardTutorialDialog dialog = new MergingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");

        }
        else if (fragment instanceof SpellingTutorial)
        {

            BoardTutorialDialog dialog = new SpellingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the Activity that attached this Fragment also implements the correct Listener.
        if (activity instanceof OnButtonPressedListener) {
            // The menu button listener classes read this as owner.listener.
            this.listener = (OnButtonPressedListener) activity;
        } else {
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Cleared first, so a state from an earlier view cannot survive when the arguments are
        // missing.
        gameState = null;

        if (getArguments() != null)
            gameState = (ZEndGameState) getArguments().getSerializable("STATE");

        // fail safe. If they didn't send in a Game State, it's an Exception!
        if (gameState == null)
        {
            throw new IllegalArgumentException("Must send a valid Game State.");
        }

        view = inflater.inflate(R.layout.menu_layout, container, false);

        // retrieve saved preference, and change the background color appropriately.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String theme = prefs.getString("pref_themeType",null);
        // Defaults to true when the key was never written, so a first launch starts the tutorial
        // below.
        boolean firstTime = prefs.getBoolean("first_time", true);
        if (theme != null)
        {
            if (theme.equals("Daytime")) {
                view.setBackgroundColor(Color.LTGRAY);
            } else {
                view.setBackgroundColor(Color.parseColor("#333333"));
            }
        }
        else
        {
            // No theme saved yet, so store the daytime theme
            SharedPreferences.Editor editor = prefs.edit();
            // On this run the background keeps its layout default; the stored Daytime value is
            // applied when later views are created.
            editor.putString("pref_themeType","Daytime");
            editor.commit();
        }

        Button buyCoinsButton = (Button)view.findViewById(R.id.buyCoinsButton);
        buyCoinsButton.setOnClickListener(new BuyCoinsButtonListener(this));

        Button playerStatsButton = (Button)view.findViewById(R.id.playErStatsButton);
        playerStatsButton.setOnClickListener(new PlayerStatsButtonListener(this));

        Button helpButton = (Button)view.findViewById(R.id.helpButton);
        helpButton.setOnClickListener(new HelpButtonListener(this));

        Button levelButton = (Button)view.findViewById(R.id.levelButton);
        levelButton.setOnClickListener(new LevelButtonListener(this));

        // This local shadows the field. The field is set only after the label and enabled state
        // are decided.
        final Button continueButton =  (Button) view.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new ContinueClickListener(this));
        // A game not yet begun, won or lost has nothing to continue. Any other status labels the
        // button with the level and highest letter, for example CONTINUE - MEDIUM - K when those
        // are their string forms.
        switch (gameState.getStatus())
        {
            case NEW_GAME:
            case WON_GAME:
            case LOST_GAME:
                continueButton.setEnabled(false);
                continueButton.setText("CONTINUE");
                break;
            default:
                continueButton.setText("CONTINUE - " + gameState.getLevel() + " - " + gameState.getHighestLetter());
                break;

        }
        this.continueButton = continueButton;

        final Button newGameButton =  (Button) view.findViewById(R.id.newGameButton);
        newGameButton.setOnClickListener(new MenuClickListener(this));
        // Assigned before setLevelTitle, which reads this field.
        this.newGameButton = newGameButton;
        this.setLevelTitle(gameState.getLevel());

        if (firstTime)
        {
            // The welcome dialog opens on every view creation until advancing past it saves
            // first_time as false.
            showTutorial();

        }


        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so startNewGame and onResume must not run before the
        // next onCreateView.
        continueButton = null;
        gameState = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // disable CONTINUE again whenever the menu comes back with no game in progress
        switch (gameState.getStatus())
        {
            case NEW_GAME:
            case WON_GAME:
            case LOST_GAME:
                // This path only disables the button and never enables it.
                continueButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

}
