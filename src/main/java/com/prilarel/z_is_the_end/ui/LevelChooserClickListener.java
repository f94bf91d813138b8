package com.prilarel.z_is_the_end.ui;

import android.view.View;

/**
 * Do-nothing click handler set on the level chooser's root view.
 */
class LevelChooserClickListener implements View.OnClickListener{
    final LevelChooserFragment owner;

    LevelChooserClickListener(LevelChooserFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Just here to disallow clicks to the view below.

    }
}
