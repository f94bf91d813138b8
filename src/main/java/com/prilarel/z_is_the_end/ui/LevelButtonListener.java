/*
 * Menu click handler that forwards a LEVEL action, with a null open direction, to the listener
 * that the owning menu fragment received in onAttach.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class LevelButtonListener implements View.OnClickListener{
    final MenuFragment owner;

    LevelButtonListener(MenuFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.listener.onButtonPressed(OnButtonPressedListener.Action.LEVEL,
                null);



    }

}
