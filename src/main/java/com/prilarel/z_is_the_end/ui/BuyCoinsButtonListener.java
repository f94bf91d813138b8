/*
 * Menu click handler that forwards a BUY_COINS action, with no open direction, to the listener
 * that the owning menu fragment took from its activity.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class BuyCoinsButtonListener implements View.OnClickListener {
    final MenuFragment owner;

    BuyCoinsButtonListener(MenuFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.BUY_COINS, null);

    }


}
