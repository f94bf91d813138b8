/*
 * Click handler that opens a web page with an ACTION_VIEW intent started from the given context,
 * then dismisses the given dialog.
 */
package com.prilarel.z_is_the_end;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FacebookLinkListener implements View.OnClickListener {

    final Context context;
    final Dialog dialog;

    FacebookLinkListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // goto Facebook
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
        // Reached only if startActivity returns without throwing.
        this.dialog.dismiss();
    }

}
