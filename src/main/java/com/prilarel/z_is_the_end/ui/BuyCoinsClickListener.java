package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

/**
 * An OnClickListener which opens the Buy Coins screen.
 */
class BuyCoinsClickListener implements View.OnClickListener {

    final BuyPowerTileFragment fragment;

    /**
     * Base constructor.
     *
     * @param f The fragment to "attach" this button to.
     */
    BuyCoinsClickListener(BuyPowerTileFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The activity opens the coin screen. This only reports BUY_COINS, passing null where HELP
        // and PLAYER_STATS pass DOWN.
        fragment.listener.onButtonPressed(
                OnButtonPressedListener.Action.BUY_COINS, null);
    }

}
