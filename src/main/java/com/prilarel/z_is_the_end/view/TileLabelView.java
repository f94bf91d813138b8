/*
 * Turns up to four labels from XML attributes into rows of AnimatedTileView children, one tile per
 * character, and lays them out as centered rows of square tiles. The constructor records each row
 * and its string and remembers the longest row. onMeasure sizes the tiles so that row fills the
 * width, and derives the height from the row count. onLayout places the rows with the tileSize and
 * tileSpacing that onMeasure stored, so it relies on a measure pass having run first.
 */
package com.prilarel.z_is_the_end.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.prilarel.zend.R;

import java.util.ArrayList;

public class TileLabelView extends ViewGroup {

    final String tag = "TILE_LABEL";

    private ArrayList labels = new ArrayList();
    private ArrayList tileRows = new ArrayList();
    /**
     * Index in labels of the longest row; stays -1 when no labels were read.
     */
    private int longestIndex = -1;
    private float tileSize;
    private float tileSpacing;

    public TileLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int longestLength = -1;

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TileLabelView,
                0, 0
        );

        try {
            // numberOfLines is the label count (default 1). line1 to line4 hold the labels in order.
            int labelNum = attributes.getInt(R.styleable.TileLabelView_numberOfLines, 1);

            if (labelNum >= 1) {
                String label1 = attributes.getString(R.styleable.TileLabelView_line1);
                longestLength = label1.length();
                longestIndex = 0;
                AnimatedTileView[] row = new AnimatedTileView[label1.length()];
                for (int i = 0; i < label1.length(); i++) {
                    row[i] = new AnimatedTileView(context);
                    row[i].setLetter(label1.charAt(i));
                    addView(row[i]);
                }
                tileRows.add(row);
                labels.add(label1);


            }

            // Later rows take over as longest only if strictly longer, so a tie keeps the earlier
            // row.
            if (labelNum >= 2) {
                String label2 = attributes.getString(R.styleable.TileLabelView_line2);
                if (label2.length() > longestLength) {
                    longestLength = label2.length();
                    longestIndex = 1;
                }
                AnimatedTileView[] row = new AnimatedTileView[label2.length()];
                for (int i = 0; i < label2.length(); i++) {
                    row[i] = new AnimatedTileView(context);
                    row[i].setLetter(label2.charAt(i));
                    addView(row[i]);
                }
                tileRows.add(row);
                labels.add(label2);
            }

            if (labelNum >= 3) {
                String label3 = attributes.getString(R.styleable.TileLabelView_line3);
                if (label3.length() > longestLength) {
                    longestLength = label3.length();
                    longestIndex = 2;
                }
                AnimatedTileView[] row = new AnimatedTileView[label3.length()];
                for (int i = 0; i < label3.length(); i++) {
                    row[i] = new AnimatedTileView(context);
                    row[i].setLetter(label3.charAt(i));
                    addView(row[i]);
                }
                tileRows.add(row);
                labels.add(label3);
            }

            // Only exactly 4 reads a fourth label; counts above 4 stop after three.
            if (labelNum == 4) {
                String label4 = attributes.getString(R.styleable.TileLabelView_line4);
                if (label4.length() > longestLength) {
                    longestIndex = 3;
                }
                AnimatedTileView[] row = new AnimatedTileView[label4.length()];
                for (int i = 0; i < label4.length(); i++) {
                    row[i] = new AnimatedTileView(context);
                    row[i].setLetter(label4.charAt(i));
                    addView(row[i]);
                }
                tileRows.add(row);
                labels.add(label4);
            }

        } finally {
            attributes.recycle();
        }
    }

    public TileLabelView(Context context) {
        super(context);
    }

    public TileLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // EXACTLY takes the given size, AT_MOST caps it at 100 px, and an unspecified spec uses
        // 100. The height follows the same rule but is replaced below when labels exist.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(100, widthSize);
        }
        else {
            width = 100;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(100, heightSize);
        }
        else {
            height = 100;
        }

        tileSpacing = width * 0.01f;



        // Without labels (made in code) longestIndex stays -1 and the size follows the spec.
        if (longestIndex >= 0) {
            int numTiles = ((String) labels.get(longestIndex)).length();
            // The longest row's n tiles plus n spacings fill the width, but layout puts only n - 1
            // spacings between tiles, so centering leaves half a spacing on each side. A width of
            // 500 with a five-letter longest row gives spacing 5 and tile (500 - 25) / 5 = 95.
            tileSize = (width - (numTiles * tileSpacing))/numTiles;

            // The height follows from the rows of tiles
            height = (int) ((tileSize * tileRows.size()) + (tileSpacing * (tileRows.size() - 1)));
        }

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rows go top to bottom in tileRows order, each centered horizontally, with positions
        // truncated to whole pixels at every step. With width 500, tile 95 and spacing 5, a
        // three-tile row is 295 wide and starts at 250 - 147.5 = 102.5, which truncates to 102.
        int positionY = 0;
        for (int i = 0; i < tileRows.size(); i++) {
            AnimatedTileView[] row = (AnimatedTileView[]) tileRows.get(i);
            int positionX = (int) (getWidth()/2 - ((row.length * tileSize) + ((row.length - 1) * tileSpacing))/2);

            for (int j = 0; j < row.length; j++) {
                // Each tile gets a square of (int) tileSize, which becomes its own tileSize when
                // it lays itself out.
                row[j].layout(positionX, positionY, positionX + (int) tileSize, positionY + (int) tileSize);

                positionX = (int) (positionX + (tileSize + tileSpacing));
            }
            positionY = (int) (positionY + (tileSize + tileSpacing));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
