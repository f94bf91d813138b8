/*
 * Lists the power tiles the player owns, one row for each tile type with a count above zero, and
 * sends row taps to dialogs or to the host activity. The constructor copies the counts once, so
 * the list does not follow later changes; the owning fragment installs a new adapter when coins
 * change. Tapping a name goes through showUseConfirmation. That either asks first or, if the
 * stored preference says not to ask, reports USED_POWER_TILE with the power-up to the fragment's
 * listener at once.
 */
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

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.z_is_the_end.logic.powerups.PowerUp;
import com.prilarel.zend.R;

import java.util.ArrayList;

class BuyPowerTileAdapter extends BaseAdapter implements ListAdapter {
    /**
     * powerTiles and counts are parallel lists: entry k of counts is the owned count for the
     * power-up at entry k of powerTiles.
     */
    private ArrayList<PowerUp> powerTiles = new ArrayList<PowerUp>();
    private ArrayList<Integer> counts = new ArrayList<Integer>();
    Context context;
    String tag = "BuyPtCustomAdapter";
    final UsePowerTileFragment fragment;

    public BuyPowerTileAdapter(UsePowerTileFragment usePowerTileFragment, Context context, Player player) {
        super();
        fragment = usePowerTileFragment;
        int[] tileCounts = player.getPowerTileCount();
        // Index i of the player's count array matches index i of the activity's powerUps array.
        // For example, counts {0,2,1} give two rows: powerUps[1] with 2 and powerUps[2] with 1.
        for (int i=0; i<tileCounts.length; i++) {
            if (tileCounts[i]>0) {
                // The context must be a ZisTheEndActivity, or this cast throws ClassCastException.
                powerTiles.add(((ZisTheEndActivity) context).powerUps[i]);
                counts.add(tileCounts[i]);
            }
        }
        this.context = context;
    }

    final void showUseConfirmation(PowerUp powerUp){
        View checkBoxView = LayoutInflater.from(context).inflate(R.layout.checkbox, null);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        // "skipUseMessage" is true by default, and true means ask every time
        boolean askEveryTime = sharedPref.getBoolean("skipUseMessage", true);
        CheckBox askEveryTimeBox = (CheckBox) checkBoxView.findViewById(R.id.skip);
        askEveryTimeBox.setChecked(askEveryTime);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(checkBoxView);
        alert.setTitle(powerUp.getName());
        alert.setMessage("Are you sure?");
        alert.setPositiveButton(android.R.string.ok, new UsePowerUpConfirmListener(this, askEveryTimeBox, powerUp));
        alert.setNegativeButton(android.R.string.no, new UsePowerUpCancelListener(this));

        // If the stored value is false, the dialog is skipped and the tile is used straight away.
        if (sharedPref.getBoolean("skipUseMessage", true)) {
            alert.show();
        } else {
            fragment.listener.onButtonPressed(OnButtonPressedListener.Action.USED_POWER_TILE, powerUp);
        }
    }

    @Override
    public int getCount() {
        return powerTiles.size();
    }

    @Override
    public Object getItem(int pos) {
        return powerTiles.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
        //just return 0 if your list items do not have an Id variable.
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        View v = view;
        // A recycled row is reused as it is. The buttons below are rebound on every call, so a
        // reused row never keeps the previous tile's text or listeners.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.buy_pt_list_layout, null);
        }

        final PowerUp powerUp = powerTiles.get(position);
        Button aboutButton = (Button) v.findViewById(R.id.ptBtnAbout);
        aboutButton.setText("?");
        aboutButton.setOnClickListener(new PowerUpAboutListener(this, powerUp));
        Button nameButton = (Button) v.findViewById(R.id.ptBtnName);
        nameButton.setText(powerUp.getName());
        nameButton.setOnClickListener(new PowerUpNameListener(this, powerUp));
        Button countButton = (Button) v.findViewById(R.id.ptBtnCost);
        // The owned count is shown on the button whose id is ptBtnCost.
        countButton.setText(counts.get(position)+"");
        return v;
    }

}
