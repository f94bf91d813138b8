/*
 * Loads the game off the UI thread and then shows the main menu. The background step starts
 * billing, builds the game and its power-ups, restores the saved player and game state, loads the
 * dictionary and reads the screen size, storing everything on the activity. It shares billingReady
 * with QueryInventoryListener: whichever finishes second builds the menu, and the first only sets
 * the flag.
 */
package com.prilarel.z_is_the_end;

import android.app.FragmentTransaction;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;

import com.prilarel.z_is_the_end.ui.MenuFragment;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.logic.WordDictionary;
import com.prilarel.z_is_the_end.logic.powerups.BlockTilePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.HoldTilePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.PlusOnePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.RemoveTilePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.SafeEndPowerUp;
import com.prilarel.z_is_the_end.logic.powerups.UndoPowerUp;
import com.prilarel.zend.R;

class LoadGameTask extends AsyncTask<Void, Void, Void> {

    final ZisTheEndActivity activity;

    LoadGameTask(ZisTheEndActivity activity) {
        this.activity = activity;
    }

    protected Void loadGame(Void... voids) {
        long startTime = System.currentTimeMillis();

        this.activity.initBilling();

        //create model game instances
        this.activity.player = new Player();
        this.activity.game = new ZEnd();

        //creates powerups
        this.activity.powerUps[0] = new BlockTilePowerUp(5, this.activity.game);
        this.activity.powerUps[1] = new HoldTilePowerUp(8, this.activity.game);
        this.activity.powerUps[2] = new PlusOnePowerUp(20, this.activity.game);
        this.activity.powerUps[3] = new RemoveTilePowerUp(5, this.activity.game);
        this.activity.powerUps[4] = new SafeEndPowerUp(5, this.activity.game);
        this.activity.powerUps[5] = new UndoPowerUp(1, 2, this.activity.game);
        this.activity.powerUps[6] = new UndoPowerUp(5, 8, this.activity.game);

        //load player, listen for its changes, then save it
        this.activity.player = activity.loadPlayer();
        this.activity.player.addPropertyChangeListener(this.activity);
        this.activity.savePlayer();

        //load and attach game state
        this.activity.game.setGameState(this.activity.loadGameState());
        this.activity.level = this.activity.game.getGameState().getLevel();

        // remaining time so that loading takes at least one second
        long delta = 1000L - (System.currentTimeMillis() - startTime);

        //load dictionary
        this.activity.dictionary = new WordDictionary();
        this.activity.dictionary.load(activity);

        //read screen size
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.activity.screenWidth = size.x;
        this.activity.screenHeight = size.y;

        // delta is measured before the dictionary and screen steps, so their time is not counted.
        // If the earlier steps took 300 ms, delta is 700 and the thread sleeps 700 ms after them.
        // At 1000 ms or more there is no sleep.
        if (delta > 0) {
            try {
                Thread.sleep(delta);
            } catch (InterruptedException e) {
                // An interruption only cuts the wait short, and loading still completes.
                e.printStackTrace();
            }
        }

        return null;
    }

    protected void onLoadFinished(Void result) {
        super.onPostExecute(result);
        //loading has finished, setup data
        if (activity.billingReady) {
            // Reached only when the inventory query has already finished. The menu receives the
            // game state and player as serializable arguments.
            Bundle data = new Bundle();
            data.putSerializable("STATE", activity.game.getGameState());
            data.putSerializable("PLAYER", activity.player);
            activity.menuFragment = new MenuFragment();
            activity.menuFragment.setArguments(data);
            //add it to frame layout container
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.replace(R.id.container, activity.menuFragment, "MENU");
            ft.commit();
            //display settings button
            activity.setSettingsVisible(true);
        }
        // Set in every case, so a later inventory callback sees that loading is done and shows the
        // menu itself.
        activity.billingReady = true;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadGame(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
