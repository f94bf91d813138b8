/*
 * Click handler for the coin-purchase panel's close button. It reports CLOSE with no payload to
 * the fragment's listener, which must already be set.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class CloseClickListener implements View.OnClickListener {
    final BuyCoinsFragment owner;

    CloseClickListener(BuyCoinsFragment buyCoinsFragment) {
        owner = buyCoinsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.CLOSE, null);
    }
}
