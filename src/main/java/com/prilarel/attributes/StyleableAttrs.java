package com.prilarel.attributes;

public final class StyleableAttrs {
    public static final int[] BlankBoard = {
    };
    public static final int[] SlidingRelativeLayout = {};
    public static final int[] TileLabelView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
    };
    public static final int TileLabelView_line1 = 1;
    public static final int TileLabelView_line2 = 2;
    public static final int TileLabelView_line3 = 3;
    public static final int TileLabelView_line4 = 4;
    public static final int TileLabelView_numberOfLines = 0;
}
