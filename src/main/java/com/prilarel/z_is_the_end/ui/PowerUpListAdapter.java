package com.prilarel.z_is_the_end.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.z_is_the_end.logic.powerups.PowerUp;
import com.prilarel.zend.R;

import java.util.ArrayList;

/**
 * An adapter for transforming the PowerUp array
 * into a set of views for the appropriate ListView.
 */
class PowerUpListAdapter extends BaseAdapter implements ListAdapter {

    // ArrayList with the power tiles to be displayed
    private ArrayList<PowerUp> powerUps = new ArrayList<PowerUp>();

    // ArrayList with the "buy" buttons.
    // They will also be updated as the player's goldCoins value changes.
    private ArrayList<Button> enableableButtons = new ArrayList<Button>();

    String TAG = "BuyPtCustomAdapter";

    // reference to activity context
    Context context;

    final BuyPowerTileFragment fragment;

    // reference to player
    Player player;


    /*
     * When the player selects a power tile to purchase;
     * this method will launch a dialog asking for confirmation.
     */
    final void buyPowerUp(PowerUp powerUp) {
        // inflate alert dialog contents
        View checkBoxView = LayoutInflater.from(context).inflate(
                R.layout.checkbox, null
        );

        // The stored "skipMessage" flag defaults to true. The confirmation dialog therefore
        // appears until the player clears the box and confirms.
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        boolean askEveryTime = prefs.getBoolean("skipMessage", true);

        CheckBox askEveryTimeBox = (CheckBox) checkBoxView.findViewById(R.id.skip);
        askEveryTimeBox.setChecked(askEveryTime);

        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // create buttons
        alertDialogBuilder.setView(checkBoxView);
        alertDialogBuilder.setTitle(powerUp.getName());
        alertDialogBuilder
                .setMessage("This power tile cost " + powerUp.getCost() + "c.\n\nAre you sure?")
                .setPositiveButton(android.R.string.ok, new ConfirmPurchaseListener(
                        this, askEveryTimeBox, powerUp
                ));

        alertDialogBuilder
                .setNegativeButton(android.R.string.no, new CancelPurchaseClickListener(this));

        // When the flag is true, the dialog is shown and the purchase waits for OK. When it is
        // false, the power-up goes to the player at once with no dialog.
        if (askEveryTime) {
            // show alert dialog
            alertDialogBuilder.show();
        } else {
            player.addPowerUp(powerUp);
        }
    }

    /*
     * These are specifically the buttons that show the prices.
     * They should be disabled when player does not have enough coins.
     * Called by BuyPowerTileFragment when the PropertyChangeListener
     * detects that the coins count has changed.
     */
    void refreshButtonStates() {
        // Walks only the buttons getView has collected, each tagged with the power-up its row
        // shows now, since recycled rows move between positions. Rows never drawn have no entry.
        for (int i = 0; i < enableableButtons.size(); i++) {
            Button buyButton = enableableButtons.get(i);
            PowerUp powerUp = (PowerUp) buyButton.getTag();

            // A tile is affordable when its cost is at most the player's coins. For example, cost
            // 50 with 50 coins stays enabled, and with 49 coins it is disabled.
            boolean enableButton = powerUp.getCost() <= player.getGoldCoins();
            buyButton.setEnabled(enableButton);
        }
    }


    /*------------------------------------------
     * Required methods of the Adapter interface.
     */

    @Override
    public int getCount() {
        return powerUps.size();
    }

    @Override
    public Object getItem(int index) {
        return powerUps.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row view is reused, and only a missing one is inflated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.buy_pt_list_layout, null);
        }

        PowerUp powerUp = (PowerUp) getItem(position);

        // get reference to the 'INFO' button
        Button infoButton = (Button) view.findViewById(R.id.ptBtnAbout);
        infoButton.setText("?");
        infoButton.setOnClickListener(new PowerUpInfoClickListener(this, powerUp));

        // name button
        Button nameButton = (Button) view.findViewById(R.id.ptBtnName);
        nameButton.setText(powerUp.getName());
        nameButton.setTag(powerUp);
        nameButton.setOnClickListener(new PowerUpClickListener(this, powerUp));

        // The name button is the one that buys, so it is enabled or disabled by cost. The cost
        // button only shows the price, e.g. "50c".
        boolean enableBuyButton = powerUp.getCost() <= player.getGoldCoins();
        nameButton.setEnabled(enableBuyButton);

        // if this button was not previously in the ArrayList, then add it
        if (!enableableButtons.contains(nameButton))
            enableableButtons.add(nameButton);

        // set the cost text
        Button costButton = (Button) view.findViewById(R.id.ptBtnCost);
        costButton.setText(powerUp.getCost() + "c");

        return view;
    }



    /*------------------------
     * PowerUpListAdapter methods.
     */

    /**
     * Based constructor.
     *
     * @param f       The buy powerup dialog fragment for this adapter.
     * @param context Context of the activity.
     * @param player  Player within the game.
     */
    public PowerUpListAdapter(BuyPowerTileFragment f, Context context, Player player) {
        super();
        fragment = f;

        // Add all of the power tiles to the ArrayList
        PowerUp[] powerUps = ((ZisTheEndActivity) fragment.getActivity()).powerUps;
        // The list holds the same PowerUp objects as the activity's array, taken once here. Later
        // replacement of array entries is not seen.
        for (PowerUp pt : powerUps)
            this.powerUps.add(pt);

        this.context = context;
        this.player = player;
    }

}
