package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

/**
 * An OnClickListener which closes the BuyPowerTileFragment.
 */
class CloseClickListener2 implements View.OnClickListener {

    final BuyPowerTileFragment fragment;

    /**
     * Base constructor.
     *
     * @param f The fragment to "attach" this button to.
     */
    CloseClickListener2(BuyPowerTileFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Closing is left to the activity. This only reports CLOSE, passing null where HELP passes
        // a direction.
        fragment.listener.onButtonPressed(
                OnButtonPressedListener.Action.CLOSE, null);
    }

}
