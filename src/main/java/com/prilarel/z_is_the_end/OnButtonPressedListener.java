/*
 * Defines the callback that reports a pressed button as an Action plus an optional payload, such
 * as an OpenDirection.
 */
package com.prilarel.z_is_the_end;

public interface OnButtonPressedListener {

    public enum OpenDirection {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    public enum Action{
        BUY_COINS,
        PLAYER_STATS,
        HELP,
        LEVEL,
        NEW_GAME,
        CONTINUE_GAME,
        USE_POWER_TILE,
        BUY_POWER_TILE,
        ONE,
        FIVE,
        TEN,
        USED_POWER_TILE,
        CLOSE,
        EASY,
        MEDIUM,
        DIFFICULT

    }

    /**
     * The payload's type depends on the action: HELP and PLAYER_STATS are cast to OpenDirection,
     * USED_POWER_TILE to PowerUp.
     */
    void onButtonPressed(Action action, Object o);
}
