/*
 * Click handler that sends a CLOSE action, with no open direction, through the owning help
 * fragment's listener. What closing means is left to the activity that implements that listener.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class BuyCoinsCloseListener implements View.OnClickListener{
    final HelpFragment owner;

    BuyCoinsCloseListener(HelpFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.CLOSE, null);

    }
}
