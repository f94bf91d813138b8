/*
 * Gives the fragment a single centered text view showing the app name, built in code rather than
 * inflated from a layout.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilarel.zend.R;

/**
 * Shown while the game loads; the menu replaces it.
 */
public class SplashFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The label is the fragment's whole view; it is not attached to the container here,
        // because the framework attaches the returned view itself.
        TextView view = new TextView(getActivity());
        view.setText(R.string.app_name);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
