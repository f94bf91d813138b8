/*
 * Handles a click on a dialog button by opening the market details page for the running app's own
 * package name, then dismissing the dialog passed to the constructor.
 */
package com.prilarel.z_is_the_end;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {

    final Context context;
    final Dialog dialog;

    RateClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Opens the app's store page, then closes the dialog.
     */
    @Override
    public void onClick(View v) {
        // The package name is read from the context at click time, so the URI always names the
        // package the app runs as.
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName())));
        this.dialog.dismiss();
    }

}
