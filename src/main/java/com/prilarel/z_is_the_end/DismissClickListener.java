package com.prilarel.z_is_the_end;

import android.app.Dialog;
import android.view.View;

/** @category Rate, Review, and Like/Share
 * Just a simple class that will close a dialog. 
 */
final class DismissClickListener implements View.OnClickListener {

        final Dialog dialog;
       
        DismissClickListener(Dialog dialog)
        {
               this.dialog = dialog;
        }

            @Override
            public void onClick(View v) {
                   dialog.dismiss();
            }
}
