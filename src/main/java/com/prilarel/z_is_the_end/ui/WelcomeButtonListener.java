/*
 * Preference click handler that opens the welcome dialog through the settings fragment and returns
 * true, so the click counts as handled.
 */
package com.prilarel.z_is_the_end.ui;

import android.preference.Preference;

class WelcomeButtonListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment owner;

    WelcomeButtonListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        owner.showWelcomeDialog();
        return true;
    }
}
