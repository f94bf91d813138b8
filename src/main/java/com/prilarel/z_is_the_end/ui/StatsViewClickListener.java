package com.prilarel.z_is_the_end.ui;

import android.view.View;

class StatsViewClickListener implements View.OnClickListener {
    final PlayerStatsFragment owner;

    StatsViewClickListener(PlayerStatsFragment playerStatsFragment) {
        owner = playerStatsFragment;
    }

    @Override
    public void onClick(View view) {
        // do nothing, only consumes the click so it does not pass through
    }
}
