package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class FiveClickListener implements View.OnClickListener {
    final BuyCoinsFragment owner;

    FiveClickListener(BuyCoinsFragment buyCoinsFragment) {
        owner = buyCoinsFragment;
    }

    @Override
    public void onClick(View view) {
        // The panel turns busy before the FIVE action is reported to the listener.
        owner.setBusy(true);
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.FIVE, null);
    }
}
