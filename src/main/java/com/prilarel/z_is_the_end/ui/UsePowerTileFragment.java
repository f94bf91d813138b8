/*
 * Panel listing the power tiles a player holds, built from a Player passed serialized under
 * PLAYER. From view creation until onDestroyView the fragment listens for property changes on that
 * player. On a coinsChanged event it installs a new list adapter, because an adapter copies the
 * counts only when it is built. Close acts as a back press, more reports BUY_POWER_TILE, and
 * tapping a tile goes through the adapter's confirmation.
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
import android.widget.ListView;

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class UsePowerTileFragment extends Fragment implements PropertyChangeListener {
    OnButtonPressedListener listener;
    ListView tilesList;
    String tag = "UsePowerTileFragment";
    private BuyPowerTileAdapter adapter;

    private Player player;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnButtonPressedListener)) {
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        }
        listener = (OnButtonPressedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            player = (Player) getArguments().getSerializable("PLAYER");
            // Registering here is paired with removal in onDestroyView, where the player reference
            // is also cleared.
            player.addPropertyChangeListener(this);
            player.setActivity((ZisTheEndActivity) getActivity());
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.use_power_tile_layout, container, false);
        // The empty click handler consumes taps on the panel so they do not reach the views below.
        view.setOnClickListener(new UsePowerTileViewClickListener(this));
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only the exact value Daytime gives the light grey background; any other string gives
        // dark grey.
        if (sharedPref.getString("pref_themeType", null).equals("Daytime")) {
            view.setBackgroundColor(Color.LTGRAY);
        } else {
            view.setBackgroundColor(Color.parseColor("#333333"));
        }

        Button closeButton = (Button) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new UsePowerTileCloseListener(this));
        Button moreButton = (Button) view.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(new BuyPowerTileClickListener(this));
        tilesList = (ListView) view.findViewById(R.id.buyTilesListView);

        // The adapter reads the player's counts once, at this point.
        adapter = new BuyPowerTileAdapter(this, getActivity(), player);
        tilesList.setAdapter(adapter);

        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the reference is dropped, so the player stops calling
        // this fragment once its view is gone.
        player.removePropertyChangeListener(this);
        player = null;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only coinsChanged triggers a rebuild; other property names are ignored. A new adapter
        // replaces the old one because the old one holds copied counts.
        if (event.getPropertyName().equals("coinsChanged"))
        {
            tilesList.setAdapter(new BuyPowerTileAdapter(this, this.getActivity(), player));
        }
    }

}
