/*
 * Shows a player's coins and, for each of the easy, medium and difficult levels, the high score
 * and high letter tile. The panel is themed from a stored preference. The player arrives
 * serialized under the PLAYER argument and is given the current activity before its values are
 * read. The host activity must implement OnButtonPressedListener; onAttach stores it, and the
 * close button reports CLOSE through it.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.Activity;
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
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.view.AnimatedTileView;
import com.prilarel.zend.R;

public class PlayerStatsFragment extends Fragment {
    OnButtonPressedListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here stops a host without the interface from surfacing later as a null listener
        // when close is tapped.
        if (!(activity instanceof OnButtonPressedListener)) {
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        }
        listener = (OnButtonPressedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Player player = null;
        if (getArguments() != null) {
            // The Player is restored from the Bundle, so setActivity links it to the current
            // activity before any getter below is called.
            player = (Player) getArguments().getSerializable("PLAYER");
            player.setActivity((ZisTheEndActivity) getActivity());
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.player_stats_layout, container, false);
        // consume clicks so they do not pass through to the views below
        view.setOnClickListener(new StatsViewClickListener(this));
        // The text colour is chosen together with the background so the labels stay readable
        // against it.
        int textColor;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only the exact value Daytime picks the light grey background with black text. Any other
        // stored string gives a dark grey background with light grey text.
        if (sharedPref.getString("pref_themeType", null).equals("Daytime")) {
            view.setBackgroundColor(Color.LTGRAY);
            textColor = Color.BLACK;
        } else {
            view.setBackgroundColor(Color.parseColor("#333333"));
            textColor = Color.LTGRAY;
        }

        Button closeButton = (Button) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new CloseStatsClickListener(this));
        TextView coins = (TextView) view.findViewById(R.id.coinsTextView);
        coins.setText("COINS: " + player.getGoldCoins());
        coins.setTextColor(textColor);

        // Each of the three level blocks sets the score text, the label colour and the tile
        // letter. The tile views are not given the theme colour.
        TextView highEasyScore = (TextView) view.findViewById(R.id.easyHighScoreTextView);
        highEasyScore.setText("HIGH SCORE: " + player.getHighScore(ZEnd.Level.EASY));
        highEasyScore.setTextColor(textColor);
        TextView highEasyLabel = (TextView) view.findViewById(R.id.easyhighLetterTextView);
        highEasyLabel.setTextColor(textColor);
        AnimatedTileView highEasyTile = (AnimatedTileView) view.findViewById(R.id.easyHighTileView);
        highEasyTile.setLetter(player.getHighLetter(ZEnd.Level.EASY));

        TextView highMedScore = (TextView) view.findViewById(R.id.medHighScoreTextView);
        highMedScore.setText("HIGH SCORE: " + player.getHighScore(ZEnd.Level.MEDIUM));
        highMedScore.setTextColor(textColor);
        TextView highMedLabel = (TextView) view.findViewById(R.id.medHighLetterTextView);
        highMedLabel.setTextColor(textColor);
        AnimatedTileView highMedTile = (AnimatedTileView) view.findViewById(R.id.medHighTileView);
        highMedTile.setLetter(player.getHighLetter(ZEnd.Level.MEDIUM));

        TextView highDifScore = (TextView) view.findViewById(R.id.difHighScoreTextView);
        highDifScore.setText("HIGH SCORE: " + player.getHighScore(ZEnd.Level.DIFFICULT));
        highDifScore.setTextColor(textColor);
        TextView highDifLabel = (TextView) view.findViewById(R.id.difHighLetterTextView);
        highDifLabel.setTextColor(textColor);
        AnimatedTileView highDifTile = (AnimatedTileView) view.findViewById(R.id.difHighTileView);
        highDifTile.setLetter(player.getHighLetter(ZEnd.Level.DIFFICULT));

        return view;
    }

    /**
     * Only the default teardown runs; this fragment holds no registrations to undo.
     */
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The settings action is reported as handled without doing anything; every other item goes to
     * the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
