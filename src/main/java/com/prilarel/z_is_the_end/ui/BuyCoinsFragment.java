/*
 * Coin purchase panel. It reads a Player from its arguments, shows that player's coin count and
 * three purchase buttons, and keeps the count current by listening for the player's coinsChanged
 * property events. Registration happens in onCreateView and is removed in onDestroyView, so the
 * player notifies this fragment only while a view exists. Button clicks go to separate listener
 * classes that hold this fragment. setBusy shows the progress bar and disables all purchase
 * buttons in one call.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

public class BuyCoinsFragment extends Fragment implements PropertyChangeListener {

    // The Parent holding Activity should implement this listener
    OnButtonPressedListener listener;

    // keep a member reference so you can change its text later
    private TextView coinsTextView;
    /**
     * setBusy(true) shows this bar. setBusy(false) hides it, but it still takes up its space in
     * the layout.
     */
    private ProgressBar progressBar;

    // the purchase buttons, enabled and disabled together
    private ArrayList<Button> buttons;

    /**
     * Taken from the PLAYER argument. This fragment is registered as its property listener from
     * onCreateView until onDestroyView clears it.
     */
    private Player player;

    /**
     * Toggles the progress bar and every purchase button in one pass. Before onCreateView and
     * after onDestroyView the list is null, and this returns without touching any view.
     */
    public void setBusy(boolean busy)
    {
        if (buttons == null)
            return;
        progressBar.setVisibility(busy?View.VISIBLE:View.INVISIBLE);
        for (Button button : buttons)
        {
            // Buttons are enabled exactly when not busy, so setBusy(false) re-enables all three.
            button.setEnabled(!busy);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the Activity that attached this Fragment also implements the correct Listener.
        if (activity instanceof OnButtonPressedListener) {
            // Stored for the listener classes, which reach it as owner.listener; any other
            // activity type fails here at attach time.
            this.listener = (OnButtonPressedListener) activity;
        } else {
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int textColor = Color.LTGRAY;
        // A new list is made for each view, so buttons from an earlier, destroyed view never stay
        // in it.
        buttons = new ArrayList<Button>();

        if (getArguments() != null)
        {
            player = (Player) getArguments().getSerializable("PLAYER");
            // Coin changes on this player now reach propertyChange, and onDestroyView must remove
            // this registration.
            player.addPropertyChangeListener(this);
            // Gives the player the hosting activity, cast to the app's activity class; any other
            // host class makes this cast throw ClassCastException.
            player.setActivity((ZisTheEndActivity)getActivity());
        }

        View view = inflater.inflate(R.layout.buy_coins_layout, container, false);
        // Giving the root a click listener makes it clickable, so taps on empty parts of the panel
        // are consumed here instead of reaching views behind it.
        view.setOnClickListener(new EmptyClickListener(this));


        // retrieve saved preference, and change the background color appropriately.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String theme = prefs.getString("pref_themeType",null);
        // Only the exact value Daytime picks the light scheme: a light gray background with black
        // text. Any other stored value keeps light gray text on a dark background.
        if (theme.equals("Daytime")) {
            view.setBackgroundColor(Color.LTGRAY);
            textColor = Color.BLACK;
        } else {
            view.setBackgroundColor(Color.parseColor("#333333"));
        }

        coinsTextView = (TextView) view.findViewById(R.id.coinsTextView);
        // The first count comes straight from the player; later updates arrive through
        // propertyChange.
        coinsTextView.setText("COINS: " + player.getGoldCoins());
        coinsTextView.setTextColor(textColor);

        final Button closeButton =  (Button) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new CloseClickListener(this));

        Button oneButton = (Button)view.findViewById(R.id.oneButton);
        oneButton.setOnClickListener(new OneClickListener(this));
        // Each purchase button joins the list so setBusy toggles it. The close button stays out of
        // the list and remains usable while busy.
        buttons.add(oneButton);

        Button fiveButton = (Button)view.findViewById(R.id.fiveButton);
        fiveButton.setOnClickListener(new FiveClickListener(this));
        buttons.add(fiveButton);

        Button tenButton = (Button)view.findViewById(R.id.tenButton);
        tenButton.setOnClickListener(new TenClickListener(this));
        buttons.add(tenButton);

        progressBar = (ProgressBar) view.findViewById(R.id.buyCoinsProgressBar);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before dropping the references stops later coin events from writing to a
        // text view that no longer belongs to a live layout.
        player.removePropertyChangeListener(this);
        player = null;
        coinsTextView = null;
        buttons.clear();
        // With the list null, setBusy does nothing until the next onCreateView.
        buttons = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action; other items go to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Events with any other property name are ignored.
        if (event.getPropertyName().equals("coinsChanged")) {

            // The new value must be an Integer. For example, a value of 12 is unboxed and shown as
            // COINS: 12.
            int coins = (Integer)event.getNewValue();

            coinsTextView.setText("COINS: " + coins);

        }

    }


}
