/*
 * Preference click handler that opens the first gameplay tutorial dialog through the settings
 * fragment, then returns true to mark the click handled.
 */
package com.prilarel.z_is_the_end.ui;

import android.preference.Preference;

class GameplayButtonListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment owner;

    GameplayButtonListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        owner.showGameplayDialog();
        return true;
    }
}
