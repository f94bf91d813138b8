/*
 * Shows the preference screen from the preferences XML and runs two tutorial flows from its
 * welcome and gameplay entries. The gameplay flow is a chain of dialogs: swiping, then merging,
 * then spelling, then playing. Each dialog calls back onTutorialAdvance or onTutorialRepeat, which
 * open the next step or a fresh copy of the same one. Finishing the playing step stores
 * first_time_tutorial as false.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.prilarel.z_is_the_end.ui.dialog.tutorial.BoardTutorialDialog;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.MergingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.PlayingTutorialDialog;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.SpellingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.SwipingTutorial;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.TutorialListener;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.WelcomeDialog;
import com.prilarel.zend.R;

public class SettingsFragment extends PreferenceFragment implements TutorialListener {
    final void showWelcomeDialog() {
        WelcomeDialog welcomeDialog = new WelcomeDialog();
        welcomeDialog.setCallback(this);
        // Every tutorial dialog is shown with the same tag, Dialog.
        welcomeDialog.show(getFragmentManager(), "Dialog");
    }

    final void showGameplayDialog() {
        BoardTutorialDialog dialog = new SwipingTutorial();
        dialog.setCallback(this);
        dialog.show(getFragmentManager(), "Dialog");
    }

    @Override
    public void onTutorialAdvance(DialogFragment dialogFragment) {
        // In each advance branch the next dialog is shown before the current one is dismissed, so
        // one step hands over straight to the next.
        if (dialogFragment instanceof SwipingTutorial) {
            BoardTutorialDialog dialog = new MergingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
            dialogFragment.dismiss();
        } else if (dialogFragment instanceof MergingTutorial) {
            BoardTutorialDialog dialog = new SpellingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
            dialogFragment.dismiss();
        } else if (dialogFragment instanceof SpellingTutorial) {
            PlayingTutorialDialog dialog = new PlayingTutorialDialog();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
            dialogFragment.dismiss();
        } else if (dialogFragment instanceof PlayingTutorialDialog) {
            // The playing step is the last one. No further dialog is opened, and commit writes the
            // flag synchronously before returning.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("first_time_tutorial", false);
            editor.commit();
        }
    }

    @Override
    public void onTutorialRepeat(DialogFragment dialogFragment) {
        // Repeat opens a new instance of the same step without dismissing the current one. For a
        // PlayingTutorialDialog or any other type, nothing happens.
        if (dialogFragment instanceof SwipingTutorial) {
            BoardTutorialDialog dialog = new SwipingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
        } else if (dialogFragment instanceof MergingTutorial) {
            BoardTutorialDialog dialog = new MergingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
        } else if (dialogFragment instanceof SpellingTutorial) {
            BoardTutorialDialog dialog = new SpellingTutorial();
            dialog.setCallback(this);
            dialog.show(getFragmentManager(), "Dialog");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Only the default attach runs; no listener is taken from the activity here.
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);
        // findPreference returns null for a key missing from the XML, so these keys must match the
        // preferences resource.
        Preference welcomeButton = findPreference("welcome_button");
        welcomeButton.setOnPreferenceClickListener(new WelcomeButtonListener(this));

        Preference gameplayButton = findPreference("gameplay_button");
        gameplayButton.setOnPreferenceClickListener(new GameplayButtonListener(this));
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The settings action is reported as handled without doing anything; every other item goes to
     * the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
