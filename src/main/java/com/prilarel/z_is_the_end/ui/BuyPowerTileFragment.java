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
import android.widget.ListView;
import android.widget.TextView;

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the power tiles the player can buy, with the coin count and CLOSE and MORE buttons. It
 * listens to the Player for "coinsChanged" so the text and buy buttons follow the balance.
 */
public class BuyPowerTileFragment extends Fragment implements PropertyChangeListener {

    String TAG = "BuyPowerTileFragment";

    OnButtonPressedListener listener;

    private Player player;

    /*
     * Reference to the coins text view, so
     * it can be updated when the number of coins changes.
     */
    private TextView coinsText;

    /*
     * Adapted to get the correct data into the ListView
     */
    private PowerUpListAdapter tileAdapter;


    /*
     * "Callback" methods for the fragment lifecycle.
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement OnButtonPressedListener, because the click listeners
        // reach it through the listener field.
        if (!(activity instanceof OnButtonPressedListener))
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        listener = (OnButtonPressedListener) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView so the Player stops calling into views that
        // no longer exist.
        player.removePropertyChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only "coinsChanged" is handled. Its new value must be an Integer, since the cast and
        // unboxing below fail otherwise.
        if (event.getPropertyName().equals("coinsChanged")) {
            int newCoins = (Integer) event.getNewValue();

            // Update the text indicating how many coins the player has.
            coinsText.setText("COINS: " + newCoins);

            // Update the buttons that change based on coins.
            tileAdapter.refreshButtonStates();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retrieve the player stored as an argument.
        if (getArguments() != null) {
            // The Player arrives serialized in the arguments under "PLAYER". The rest of this
            // method reads it, so the arguments are expected to be present.
            player = (Player) getArguments().getSerializable("PLAYER");

            // PropertyChangeListener
            player.addPropertyChangeListener(this);

            // Set reference to activity, so it can be
            // informed when a power up is selected.
            player.setActivity((ZisTheEndActivity) getActivity());
        }

        // Inflate the layout for a buy power tile fragment.
        final View rootView = inflater.inflate(R.layout.buy_power_tile_layout, container, false);

        /*
         * This empty click listener simply prevents certain clicks from
         * being processed by views "underneath" this fragment.
         */
        rootView.setOnClickListener(new EmptyClickListener2(this));

        // determine theme
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The theme comes from the default preferences. Any value other than "Daytime" gives the
        // dark background and light gray text.
        String theme = sharedPref.getString("pref_themeType", null);

        int color;
        if (theme.equals("Daytime")) {
            rootView.setBackgroundColor(Color.LTGRAY);
            color = Color.BLACK;
        } else {
            rootView.setBackgroundColor(Color.parseColor("#333333"));
            color = Color.LTGRAY;
        }

        // Set up the 'COINS' text view according to the player's coins.
        coinsText = (TextView) rootView.findViewById(R.id.coinsTextView);
        coinsText.setText("COINS: " + player.getGoldCoins());
        coinsText.setTextColor(color);

        // Set up the 'CLOSE' button.
        final Button close = (Button) rootView.findViewById(R.id.closeButton);
        close.setOnClickListener(new CloseClickListener2(this));

        // Set up the 'MORE...' button.
        final Button buyCoins = (Button) rootView.findViewById(R.id.moreButton);
        buyCoins.setOnClickListener(new BuyCoinsClickListener(this));

        // Get a reference to the ListView
        ListView buyTileList = (ListView) rootView.findViewById(R.id.buyTilesListView);
        // The adapter is built only after player is set, since it compares each cost against the
        // player's coins.
        tileAdapter = new PowerUpListAdapter(this, getActivity(), player);
        buyTileList.setAdapter(tileAdapter);

        return rootView;
    }

}
