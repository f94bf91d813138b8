/*
 * Click handler that reports an EASY choice, with no open direction, to the activity listener held
 * by the owning level chooser fragment.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class EasyLevelListener implements View.OnClickListener{
    final LevelChooserFragment owner;

    EasyLevelListener(LevelChooserFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.listener.onButtonPressed(OnButtonPressedListener.Action.EASY, null);

    }

}
