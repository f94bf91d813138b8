/*
 * Checks that a player pays for power tiles in gold coins and keeps per-slot tile counts. A
 * purchase or withdrawal it cannot cover is refused with IllegalArgumentException. Each coin
 * change fires a property change carrying the new total. The activity is only built, not started,
 * and lends its powerUps array to hold the tiles.
 */
package com.prilarel.z_is_the_end.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.prilarel.z_is_the_end.ZisTheEndActivity;
import com.prilarel.z_is_the_end.logic.powerups.HoldTilePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.PlusOnePowerUp;
import com.prilarel.z_is_the_end.logic.powerups.PowerUp;
import com.prilarel.z_is_the_end.logic.powerups.SafeEndPowerUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void coinsBuyPowerTilesAndSpentTilesAreRemoved() {
        ZisTheEndActivity activity = Robolectric.buildActivity(ZisTheEndActivity.class).get();
        PowerUp[] tiles = activity.powerUps;
        // The tiles cost 8, 20 and 5; the game argument is null because no tile is used here.
        tiles[1] = new HoldTilePowerUp(8, null);
        tiles[2] = new PlusOnePowerUp(20, null);
        tiles[4] = new SafeEndPowerUp(5, null);
        Player player = new Player();
        player.setActivity(activity);
        List<Object> coins = new ArrayList<>();
        player.addPropertyChangeListener(e -> coins.add(e.getNewValue()));

        // Starting from 25 coins, 25 - 20 leaves 5; the 8-coin hold tile is then refused with 5
        // still left, and 5 - 5 leaves 0.
        player.addPowerUp(tiles[2]);
        assertEquals(5, player.getGoldCoins());
        assertThrows(IllegalArgumentException.class, () -> player.addPowerUp(tiles[1]));
        player.addPowerUp(tiles[4]);
        assertEquals(0, player.getGoldCoins());
        // The counts land at indices 2 and 4, the slots the bought tiles occupy in powerUps.
        assertArrayEquals(new int[] {0, 0, 1, 0, 1, 0, 0}, player.getPowerTileCount());

        // Removing a spent tile lowers its count without refunding coins.
        player.removePowerUp(tiles[2]);
        assertArrayEquals(new int[] {0, 0, 0, 0, 1, 0, 0}, player.getPowerTileCount());
        player.addCoins(150);
        assertEquals(150, player.getGoldCoins());
        assertThrows(IllegalArgumentException.class, () -> player.removeCoins(151));
        // Neither refused call adds an event, so only four changes are recorded, the 0 appearing
        // twice.
        assertEquals(Arrays.asList(5, 0, 0, 150), coins);
    }
}
