package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class OneClickListener implements View.OnClickListener {
    final BuyCoinsFragment owner;

    OneClickListener(BuyCoinsFragment buyCoinsFragment) {
        owner = buyCoinsFragment;
    }

    @Override
    public void onClick(View view) {
        // The panel turns busy before the ONE action is reported to the listener.
        owner.setBusy(true);
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.ONE, null);
    }
}
