package com.prilarel.z_is_the_end.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Exposes yFraction as an animatable property for slide transitions.
 */
public class SlidingRelativeLayout extends RelativeLayout {
    float yFraction = 0;
    ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getYFraction() {
        return this.yFraction;
    }

    /**
     * The fraction is relative to this layout's own height; for example 1 moves it down by its
     * full height. Before layout the height is 0, so the work is passed to a pre-draw listener,
     * which is added once until it runs.
     */
    public void setYFraction(float fraction) {
        this.yFraction = fraction;
        if (0 == this.getHeight()) {
            if (null == this.preDrawListener) {
                this.preDrawListener = new SlidingLayoutPreDrawListener(this);

                this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            this.setTranslationY(this.getHeight() * fraction);
        }
    }
}
