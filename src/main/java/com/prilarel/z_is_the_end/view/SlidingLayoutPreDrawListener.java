package com.prilarel.z_is_the_end.view;

import android.view.ViewTreeObserver;

class SlidingLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final SlidingRelativeLayout layout;

    SlidingLayoutPreDrawListener(SlidingRelativeLayout newLayout){
        layout = newLayout;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself so the stored fraction is applied only on the first pre-draw; returning
        // true lets that draw proceed. Clearing the field lets a later call add it again.
        layout.getViewTreeObserver().removeOnPreDrawListener(layout.preDrawListener);
        layout.preDrawListener = null;
        layout.setYFraction(layout.yFraction);
        return true;
    }
}
