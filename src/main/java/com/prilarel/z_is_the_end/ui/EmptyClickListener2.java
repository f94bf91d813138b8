package com.prilarel.z_is_the_end.ui;

import android.view.View;

/**
 * An "empty" click listener, which simply prevents
 * certain clicks from "propagating" down to views "below" this fragment.
 */
class EmptyClickListener2 implements View.OnClickListener {

    final BuyPowerTileFragment fragment;

    /**
     * Base constructor.
     *
     * @param f The fragment to "attach" this button to.
     */
    EmptyClickListener2(BuyPowerTileFragment f) {
        fragment = f;
    }

    /**
     * Does nothing. Registering it is what consumes the click, so views beneath the fragment do
     * not receive it.
     */
    @Override
    public void onClick(View v) {
    }

}
