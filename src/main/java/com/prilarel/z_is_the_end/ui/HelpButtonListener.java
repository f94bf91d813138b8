/*
 * Menu click handler that forwards a HELP action to the activity listener with the UP open
 * direction. The buy-coins and level buttons pass no direction.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class HelpButtonListener implements View.OnClickListener{
    final MenuFragment owner;

    HelpButtonListener(MenuFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.HELP,
                OnButtonPressedListener.OpenDirection.UP);


    }

}
