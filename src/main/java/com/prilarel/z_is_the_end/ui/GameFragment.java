package com.prilarel.z_is_the_end.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.logic.ZEnd.Status;
import com.prilarel.z_is_the_end.logic.ZEndGameState;
import com.prilarel.z_is_the_end.logic.powerups.PowerUp;
import com.prilarel.z_is_the_end.view.BoardView;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.BoardTutorialDialog;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.MergingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.PlayingTutorialDialog;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.SpellingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.SwipingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.TutorialListener;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Hosts one game. It builds a ZEnd from the Player and ZEndGameState in its arguments and wires
 * the board and buttons. While a power tile is active, it swaps the tile buttons for a cancel
 * area.
 */
public class GameFragment extends Fragment implements PropertyChangeListener, TutorialListener {

    OnButtonPressedListener listener;

    // The BoardView, which displays the game.
    private BoardView boardView;

    // The 'UNDO' button, which has to updated
    // when that possibility is (un)availablw.
    private Button undoButton;

    // If a power tile was just bought and is activated,
    // then this is that power tile.
    PowerUp powerUp;

    // The 'TILES' button.
    private Button tilesButton;

    // We will need references to both of these in order to show/hide them.
    LinearLayout tileButtonsLayout, cancelLayout;

    private ZEndGameState gameState;


    /*
     * The Game's fields
     */

    // The player playing the game, whose turns use the player's tools.
    private Player player;

    ZEnd game;


    /*
     * Tutorials
     */

    private void showTutorial() {
        // The tutorial chain starts with swiping. Each dialog calls back here to advance or
        // repeat.
        BoardTutorialDialog tutorial = new SwipingTutorial();
        tutorial.setCallback(this);
        tutorial.show(getFragmentManager(), "Dialog");
    }

    /**
     * Advances swiping, then merging, then spelling, then playing. The playing step only clears
     * "first_time_tutorial" and opens no further dialog.
     */
    @Override
    public void onTutorialAdvance(DialogFragment d) {
        // Swiping tutorial
        if (d instanceof SwipingTutorial) {
            BoardTutorialDialog tutorial = new MergingTutorial();
            tutorial.setCallback(this);
            tutorial.show(getFragmentManager(), "Dialog");
            d.dismiss();
        }

        // Merging tutorial
        else if (d instanceof MergingTutorial) {
            BoardTutorialDialog tutorial = new SpellingTutorial();
            tutorial.setCallback(this);
            tutorial.show(getFragmentManager(), "Dialog");
            d.dismiss();
        }

        // Spelling tutorial
        else if (d instanceof SpellingTutorial) {
            PlayingTutorialDialog tutorial = new PlayingTutorialDialog();
            tutorial.setCallback(this);
            tutorial.show(getFragmentManager(), "Dialog");
            d.dismiss();
        }

        // Playing tutorial
        else if (d instanceof PlayingTutorialDialog) {
            // update the preference so that the tutorial is never shown again
            // get editor
            SharedPreferences defaultPreferences =
                    PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = defaultPreferences.edit();

            // write preference
            editor.putBoolean("first_time_tutorial", false);
            // Stored as false so that the check in onCreateView, which defaults to true, skips the
            // tutorial from now on.
            editor.commit();
        }
    }

    /**
     * Repeating shows a fresh dialog of the same type without dismissing the one that asked.
     * PlayingTutorialDialog has no branch here, so a repeat from it does nothing.
     */
    @Override
    public void onTutorialRepeat(DialogFragment d) {
        // Swiping tutorial
        if (d instanceof SwipingTutorial) {
            BoardTutorialDialog tutorial = new SwipingTutorial();
            tutorial.setCallback(this);
            tutorial.show(getFragmentManager(), "Dialog");
        }

        // Merging tutorial
        else if (d instanceof MergingTutorial) {
            BoardTutorialDialog tutorial = new MergingTutorial();
            tutorial.setCallback(this);
            tutorial.show(getFragmentManager(), "Dialog");
        }

        // Spelling tutorial
        else if (d instanceof SpellingTutorial) {
            BoardTutorialDialog tutorial = new SpellingTutorial();
            tutorial.setCallback(this);
            tutorial.show(getFragmentManager(), "Dialog");
        }
    }


    /*
     * Callback methods for fragment lifecycle.
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnButtonPressedListener))
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        // Every button listener in this fragment forwards through this field, so the activity must
        // implement OnButtonPressedListener.
        listener = (OnButtonPressedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Always do this at the start of onCreate()
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gameState = null;
        // Arguments are required. Both "PLAYER" and "STATE" must be present, or the fragment
        // throws instead of building the game.
        if (getArguments() == null)
            throw new IllegalArgumentException("Game MUST have arguments");

        // Grab the data out of the arguments.
        player = (Player) getArguments().getSerializable("PLAYER");
        player.setActivity((ZisTheEndActivity) getActivity());
        gameState = (ZEndGameState) getArguments().getSerializable("STATE");
        if (player == null || gameState == null)
            throw new IllegalArgumentException("Game MUST have arguments of BOTH player AND state");
        // "POWER" is optional. When it is set, the game starts with that tile already in use, via
        // DelayedPowerUpRunnable.
        powerUp = (PowerUp) getArguments().getSerializable("POWER");

        // Create the game
        game = new ZEnd();
        // The game gets its state, listener, player and dictionary before the board subscribes and
        // before restartGame runs.
        game.setGameState(gameState);
        game.addChangeListener(this);
        game.setPlayer(player);
        game.setDictionary(((ZisTheEndActivity) getActivity()).getDictionary());

        // Inflate the game layout
        final View rootView = inflater.inflate(R.layout.game_layout, container, false);

        // get preferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String theme = sharedPref.getString("pref_themeType", null);
        // The tutorial flag defaults to true, so a first run shows it. The flag is cleared once
        // the playing tutorial advances.
        boolean tutorial = sharedPref.getBoolean("first_time_tutorial", true);
        if (theme.equals("Daytime")) {
            rootView.setBackgroundColor(Color.LTGRAY);
        } else {
            rootView.setBackgroundColor(Color.parseColor("#333333"));
        }

        // Get references to the layouts for the upper right button areas.
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayoutCancel);
        // The cancel area starts hidden and replaces the tile buttons only while a power tile is
        // active.
        cancelLayout.setVisibility(View.INVISIBLE);
        tileButtonsLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayoutTileButtons);

        // Get a reference to the BoardView.
        boardView = (BoardView) rootView.findViewById(R.id.board_view);

        // make the BoardView a listener of the game.
        game.addChangeListener(boardView);
        // The board listens to the same ZEnd as this fragment and is detached again in
        // onDestroyView.
        boardView.setGame(game);

        // Set up the 'BUY TILES' button.
        final Button buyTilesButton = (Button) rootView.findViewById(R.id.buyTilesButton);
        buyTilesButton.setOnClickListener(new BuyPowerTileClickListener2(this));

        // Set up the 'TILES' button.
        tilesButton = (Button) rootView.findViewById(R.id.tilesButton);
        tilesButton.setOnClickListener(new UsePowerTileClickListener(this));

        // Set up the 'HELP' button.
        final Button help = (Button) rootView.findViewById(R.id.helpButton);
        help.setOnClickListener(new HelpClickListener(this));

        // view player's stats
        final Button playerStats = (Button) rootView.findViewById(R.id.playErStatsButton);
        playerStats.setOnClickListener(new PlayerStatsClickListener(this));

        // Get a reference to the UNDO button.
        undoButton = (Button) rootView.findViewById(R.id.undoButton);

        // By default, the 'UNDO' button is disabled.
        undoButton.setEnabled(false);

        // Set up click listener for 'UNDO'
        undoButton.setOnClickListener(new UndoClickListener(this));

        // Set up click listener for 'CANCEL'
        Button cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // if were launching power tile...
        if (powerUp != null) {
            // When a tile is passed in, the tile buttons start GONE. The delayed runnable later
            // makes them INVISIBLE and shows the cancel area.
            tileButtonsLayout.setVisibility(View.GONE);
        }

        /*
         * Now that the data is all set up, we can
         * actually start the game.
         */
        Handler handler = new Handler();
        // Posted to this thread's looper with a 10 ms delay, so restartGame and any passed-in tile
        // run after onCreateView has returned.
        handler.postDelayed(new DelayedPowerUpRunnable(this), 10);

        // if this is the first time user has played, show game tutorial
        if (tutorial) {
            // The tutorial is shown immediately, before the delayed game start runs.
            showTutorial();
        }

        return rootView;
    }

    /**
     * Activates a tile chosen during play. If usePowerUp reports failure, the tile is dropped and
     * the layouts stay as they are.
     */
    public void usePowerUp(PowerUp pt) {
        // get power tile
        powerUp = pt;
        powerUp.setGame(game);

        // attempt to use power tile
        boolean okToUse = powerUp.usePowerUp();

        // if successful...
        if (okToUse) {
            ZisTheEndActivity activity = (ZisTheEndActivity) getActivity();

            // if it's not one of the power tiles that are used up at once
            if (powerUp != activity.powerUps[5] && powerUp != activity.powerUps[6]
                    && powerUp != activity.powerUps[4]) {
                // remove option button area and
                // show cancel button area.
                tileButtonsLayout.setVisibility(View.INVISIBLE);
                // The check compares references, so pt must be the very object held in the
                // activity's powerUps array. Tiles other than indices 4, 5 and 6 stay active, and
                // the cancel area shows until the status returns to IN_GAME.
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                // otherwise remove the power tile,
                // because it was successfully used.
                if (powerUp != null)
                    player.removePowerUp(powerUp);
                // Tiles at indices 4, 5 and 6 are spent at once. They are taken from the player
                // here, and no tile stays active.
                powerUp = null;
            }
        } else {
            // unsuccessful, so null out power up
            powerUp = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment, the board and the game state from the ZEnd so the discarded
        // views receive no more events.
        super.onDestroyView();

        // Remove as a PropertyChangeListener from game
        game.removeChangeListener(this);

        // Remove the BoardView as a PropertyChangeListener,
        // since it will be treated as defunct.
        game.removeChangeListener(boardView);

        // Remove the game state as a PropertyChangeListener.
        game.removeChangeListener(gameState);

        // set fields to null
        gameState = null;
        // References are cleared once the view is gone. The next onCreateView re-reads the
        // arguments and builds a new ZEnd.
        player = null;
        game = null;
        powerUp = null;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle action bar item clicks here. the action bar will
        // automatically handle clicks on the home/up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {

        // Update whether or not the 'UNDO' button is enabled.
        if (event.getPropertyName().equals("undostat")) {
            // The "undostat" value must be a non-null Boolean, because it is unboxed when passed
            // to setEnabled.
            Boolean enableButton = (Boolean) event.getNewValue();
            undoButton.setEnabled(enableButton);
        }

        // If the game status changes, take approriate action!
        else if (event.getPropertyName().equals("status")) {
            Status newStatus = (Status) event.getNewValue();

            // The "status" value must be a non-null Status, since switching on null throws.
            switch (newStatus) {
                // If a new game has started...
                case IN_GAME:
                    // Only do this if the button area is hidden.
                    if (tileButtonsLayout.getVisibility() == View.INVISIBLE) {
                        // Returning to IN_GAME ends an active tile: it is removed from the player
                        // and the tile buttons come back. This only runs when the layout is
                        // INVISIBLE, not GONE.
                        if (powerUp != null) {
                            player.removePowerUp(powerUp);
                            powerUp = null;
                        }
                        tileButtonsLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                // If the user has won/lost.
                case WON_GAME:
                case LOST_GAME:
                    // After a win or loss, nothing in this class enables the TILES button again
                    // for this view.
                    tilesButton.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }
}
