/*
 * Click handler that shows the about dialog through the activity's static helper. It passes the
 * owning help fragment's current activity.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.ZisTheEndActivity;

class AboutClickListener implements View.OnClickListener {
    final HelpFragment owner;

    AboutClickListener(HelpFragment owner){

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ZisTheEndActivity.showAboutDialog(owner.getActivity());

    }

}
