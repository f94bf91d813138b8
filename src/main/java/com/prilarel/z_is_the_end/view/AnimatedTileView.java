/*
 * Draws one rounded, colored letter tile with an optional multiplier badge and a selection border,
 * and builds the animators that flip, fade and pulse it. setLetter takes the fill from
 * letterColor's hue ramp and the text color from contrastColor. onLayout sizes the drawables and
 * paints and then re-applies the current letter, so letters are only placed correctly after a
 * layout. Animators reach the view through property names such as "letter", "Color", "textColor"
 * and "multiColor", which resolve to the matching setters here. The border drawable's visibility
 * holds the selection state.
 */
package com.prilarel.z_is_the_end.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prilarel.z_is_the_end.logic.ZEnd;

import java.util.ArrayList;
import java.util.Arrays;

public class AnimatedTileView extends View implements ValueAnimator.AnimatorUpdateListener {

    final String tag = "ANIMATED_TILE_VIEW";

    private Paint textPaint;
    private Paint multiplierPaint;
    private ShapeDrawable tileDrawable;
    private ShapeDrawable borderDrawable;
    private Rect hitRect;
    private boolean selected = false;
    private String letterText;
    private float letterX;
    private float letterY;
    private String multiplierText = "x5";
    private float multiplierX;
    private float multiplierY;
    private int tileSize;
    private int backColor;
    private char letter = ' ';
    private int blankColor;
    /**
     * Row of letterColors used by the multiplier badge; setMultiplier maps multiplier 3 to row 0,
     * up to multiplier 6 to row 3.
     */
    private int multiplierIndex = 0;
    /**
     * Column within that row, stepped from 0 to maxMultiColor by the multiplier animator.
     */
    private int multiColor = 0;
    /**
     * Equals the last column index of each letterColors row, since each row holds 8 colors.
     */
    public final int maxMultiColor = 7;

    /**
     * Four eight-color runs of the letter hue ramp: A–H, G–N, M–T and S–Z, each repeating the last
     * two letters of the row before it.
     */
    private int[][] letterColors = new int[][] {
        {
            letterColor('A'),
            letterColor('B'),
            letterColor('C'),
            letterColor('D'),
            letterColor('E'),
            letterColor('F'),
            letterColor('G'),
            letterColor('H')
        },
        {
            letterColor('G'),
            letterColor('H'),
            letterColor('I'),
            letterColor('J'),
            letterColor('K'),
            letterColor('L'),
            letterColor('M'),
            letterColor('N')
        },
        {
            letterColor('M'),
            letterColor('N'),
            letterColor('O'),
            letterColor('P'),
            letterColor('Q'),
            letterColor('R'),
            letterColor('S'),
            letterColor('T')
        },
        {
            letterColor('S'),
            letterColor('T'),
            letterColor('U'),
            letterColor('V'),
            letterColor('W'),
            letterColor('X'),
            letterColor('Y'),
            letterColor('Z')
        }
    };

    private AnimatorSet enableAnimator = null;
    private ArrayList animatorList;

    /**
     * Static, so every tile shares it; each tile's onLayout overwrites all eight radii with a
     * quarter of its own size before building new shapes.
     */
    protected final static float[] cornerRadii = new float[] {8, 8, 8, 8, 8, 8, 8, 8};
    ObjectAnimator multiColorAnimator;

    public AnimatedTileView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        multiplierPaint = new Paint();
        multiplierPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The badge stays invisible until setMultiplier gets a value above 2 and setMultiColor
        // gives this paint a real color.
        multiplierPaint.setColor(Color.TRANSPARENT);
        multiplierPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));



        RoundRectShape tileShape = new RoundRectShape(cornerRadii, null, null);
        tileDrawable = new ShapeDrawable(tileShape);
        tileDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

        borderDrawable = new ShapeDrawable(tileShape);
        // The border is a 2-pixel black stroke that starts hidden; isSelected reports its
        // visibility.
        borderDrawable.getPaint().setStrokeWidth(2);
        borderDrawable.getPaint().setStyle(Paint.Style.STROKE);
        borderDrawable.getPaint().setColor(Color.BLACK);
        borderDrawable.setVisible(false, false);
        animatorList = new ArrayList();

        hitRect = new Rect();

        // enableAnimator is still null here, so disabling starts and stops nothing.
        this.setEnabled(false);
        this.setClickable(false);
    }

    public AnimatedTileView(Context context) {
        super(context);

        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        multiplierPaint = new Paint();
        multiplierPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        multiplierPaint.setColor(Color.TRANSPARENT);
        multiplierPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        RoundRectShape tileShape = new RoundRectShape(cornerRadii, null, null);
        tileDrawable = new ShapeDrawable(tileShape);
        tileDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

        borderDrawable = new ShapeDrawable(tileShape);
        borderDrawable.getPaint().setStrokeWidth(2);
        borderDrawable.getPaint().setStyle(Paint.Style.STROKE);
        borderDrawable.getPaint().setColor(Color.BLACK);
        borderDrawable.setVisible(false, false);
        animatorList = new ArrayList();

        hitRect = new Rect();

        this.setEnabled(false);
        this.setClickable(false);
    }


    /**
     * Places uppercase letters on a blue-to-red ramp: hueFraction = (letter - 'A') / 26 falls into
     * one of five bands split at eighths, and each band ramps one or more channels linearly. 'A'
     * gives fraction 0 and blue 0.5, so rgb(0, 0, 127). 'M' gives 12/26 ≈ 0.46, so red ≈ 0.35,
     * green 1 and blue ≈ 0.65, which is rgb(88, 255, 166). 'Z' gives 25/26 ≈ 0.96 and red ≈ 0.65,
     * so rgb(166, 0, 0).
     */
    public int letterColor(char letterChar) {
        float red = 0;
        float green = 0;
        float blue = 1;

        int retColor = Color.WHITE;
        int hue = 0;

        if (Character.isUpperCase(letterChar)) {
            hue = (letterChar - 'A') % 26;

            float hueFraction = (float) hue / 26;

            if ((0 <= hueFraction) && (hueFraction <= (float) 1 / 8)) {
                blue = 4 * hueFraction + (float) 1 / 2;
            } else if (((float) 1 / 8 < hueFraction) && (hueFraction <= 3 * (float) 1 / 8)) {
                green = 4 * hueFraction - (float) 1 / 2;
            } else if (((float) 3 / 8 < hueFraction) && (hueFraction <= 5 * (float) 1 / 8)) {
                red = 4 * hueFraction - (float) 3 / 2;
                green = 1;
                blue = -4 * hueFraction + (float) 5 / 2;
            } else if (((float) 5 / 8 < hueFraction) && (hueFraction <= 7 * (float) 1 / 8)) {
                red = 1;
                green = -4 * hueFraction + (float) 7 / 2;
                blue = 0;
            } else if (((float) 7 / 8 < hueFraction) && (hueFraction <= 8 * (float) 1 / 8)) {
                red  = -4 * hueFraction + (float) 9 / 2;
                green = 0;
                blue = 0;
            } else {
                red = 1;
                green = 1;
                blue = 1;
            }
            // Each channel lies between 0 and 1 here and is truncated, not rounded, to 0–255.
            retColor = Color.rgb((int) (red * 255), (int) (green * 255), (int) (blue * 255));
        }
        else if (Character.isDigit(letterChar)) {
            retColor = Color.BLACK;
        }
        else if (letterChar == '!' || letterChar == '-' || letterChar == '.' || letterChar == '?') {
            // These four punctuation marks reuse the color of 'Z'.
            retColor = letterColor('Z');
        }
        else if (letterChar == ' ') {
            // A space is a blank tile and gets a transparent fill.
            retColor = Color.TRANSPARENT;

        } else {
            retColor = Color.WHITE;
        }


        return retColor;
    }

    /**
     * Weights the channels by 0.299, 0.587 and 0.114 into a brightness from 0 to 255, then inverts
     * it to a darkness from 0 to 1, ignoring alpha. Light colors get black text and dark ones
     * white. For rgb(0, 0, 127) the brightness is about 14.5 and the darkness about 0.94, so the
     * text is white.
     */
    public int contrastColor(int color) {
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/(255);
        return darkness < 0.5? Color.BLACK : Color.WHITE;
    }

    /**
     * Fades the fill and the letter from alpha 255 to 0 over the same duration; the multiplier
     * badge and the border keep their alpha.
     */
    public AnimatorSet createFadeAnimator(int duration) {
        AnimatorSet fadeAnimatorSet = new AnimatorSet();


        ObjectAnimator fadeOut = ObjectAnimator.ofInt(tileDrawable.getPaint(), "alpha", 255, 0).setDuration(duration);
        fadeOut.addUpdateListener(this);
        fadeAnimatorSet.playTogether(fadeOut);

        ObjectAnimator textFadeOut = ObjectAnimator.ofInt(textPaint, "alpha", 255, 0).setDuration(duration);
        textFadeOut.addUpdateListener(this);
        fadeAnimatorSet.playTogether(textFadeOut);

        return fadeAnimatorSet;
    }

    /**
     * Turns the tile edge-on in the first half, re-applies the letter while it is edge-on, then
     * swings it in from the opposite 90° back to flat. UP and RIGHT flip the signs and then fall
     * through into DOWN and LEFT. So DOWN and LEFT turn 0 → -90, then 90 → 0, while UP and RIGHT
     * turn 0 → 90, then -90 → 0. Vertical directions use rotationX and horizontal ones rotationY.
     */
    public AnimatorSet createFlipAnimator(int duration, ZEnd.Direction direction) {
        float secondHalfStart = 90f;
        float firstHalfEnd = -90f;
        String rotationFunc = null;
        switch(direction) {
            case UP:
                secondHalfStart = -90f;
                firstHalfEnd = 90f;
            case DOWN:
                rotationFunc = "rotationX";
                break;
            case RIGHT:
                secondHalfStart = -90f;
                firstHalfEnd = 90f;
            case LEFT:
                rotationFunc = "rotationY";
                break;
            default:
                secondHalfStart = -90f;
                firstHalfEnd = 90f;
                break;
        }

        AnimatorSet flipAnimator = new AnimatorSet();
        // Integer halving: 300 ms gives two 150 ms halves, and an odd duration loses a
        // millisecond.
        ObjectAnimator turnEdgeOn = ObjectAnimator.ofFloat(this, rotationFunc, 0f, firstHalfEnd).setDuration(duration / 2);

        turnEdgeOn.addUpdateListener(this);
        // Both halves are linear, so they meet at the same angular speed at the edge-on midpoint.
        turnEdgeOn.setInterpolator(new LinearInterpolator());

        // The target letter is read when the animator is built, not when it runs; with zero
        // duration it jumps to that value and calls setLetter(int), which re-applies the letter's
        // colors and centering.
        ObjectAnimator editLetter = ObjectAnimator.ofInt(this, "letter", this.getLetter()).setDuration(0);

        editLetter.addUpdateListener(this);

        ObjectAnimator rotateBack = ObjectAnimator.ofFloat(this, rotationFunc, secondHalfStart, 0f).setDuration(duration/2);

        rotateBack.addUpdateListener(this);
        rotateBack.setInterpolator(new LinearInterpolator());

        flipAnimator.playSequentially(turnEdgeOn, editLetter, rotateBack);
        return flipAnimator;
    }

    /**
     * Uses the same two-half rotation as createFlipAnimator, but at the edge-on midpoint it paints
     * both fill and text in backColor, which hides the letter. Only after the tile is flat again
     * does it set the letter to ' ', and setLetter then recolors the fill with letterColor(' '),
     * which is transparent.
     */
    public AnimatorSet createBlankFlipAnimator(int duration, ZEnd.Direction direction) {
        float secondHalfStart = 90f;
        float firstHalfEnd = -90f;
        String rotationFunc = null;
        switch(direction) {
            case UP:
                secondHalfStart = -90f;
                firstHalfEnd = 90f;
            case DOWN:
                rotationFunc = "rotationX";
                break;
            case RIGHT:
                secondHalfStart = -90f;
                firstHalfEnd = 90f;
            case LEFT:
                rotationFunc = "rotationY";
                break;
            default:
                secondHalfStart = -90f;
                firstHalfEnd = 90f;
                break;
        }

        AnimatorSet flipAnimator = new AnimatorSet();
        ObjectAnimator turnEdgeOn = ObjectAnimator.ofFloat(this, rotationFunc, 0f, firstHalfEnd).setDuration(duration / 2);

        turnEdgeOn.addUpdateListener(this);
        turnEdgeOn.setInterpolator(new LinearInterpolator());


        // "Color" resolves to setColor, and backColor is read when the animator is built.
        ObjectAnimator editColor = ObjectAnimator.ofInt(this, "Color", backColor).setDuration(0);

        editColor.addUpdateListener(this);


        ObjectAnimator editTextColor = ObjectAnimator.ofInt(this, "textColor", backColor).setDuration(0);

        editTextColor.addUpdateListener(this);

        ObjectAnimator rotateBack = ObjectAnimator.ofFloat(this, rotationFunc, secondHalfStart, 0f).setDuration(duration/2);

        rotateBack.addUpdateListener(this);
        rotateBack.setInterpolator(new LinearInterpolator());

        // With ' ' as both ends, this step sets a space whatever the current letter is.
        ObjectAnimator editLetter = ObjectAnimator.ofInt(this, "letter", ' ', ' ').setDuration(0);

        editLetter.addUpdateListener(this);

        flipAnimator.playSequentially(turnEdgeOn,  editColor, editTextColor, rotateBack, editLetter);
        return flipAnimator;
    }

    public boolean isBlank() {
        return letter == ' ';
    }

    /**
     * hitRect is in the parent's coordinates as given to onLayout, so x and y must be too; they
     * are truncated toward zero before the test.
     */
    public boolean containsPoint(float x, float y) {
        return hitRect.contains((int) x, (int) y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The size comes from the height only, so a tile wider than it is tall draws a square of
        // that height at its left edge.
        tileSize = bottom - top;

        hitRect.set(left, top, right, bottom);

        // A 100-pixel tile gets 60 px letter text, 25 px badge text and a 25 px corner radius.
        textPaint.setTextSize(tileSize * 0.6f);
        multiplierPaint.setTextSize(tileSize * 0.25f);

        float radius = 0.25f * tileSize;
        Arrays.fill(cornerRadii, radius);

        RoundRectShape tileShape = new RoundRectShape(cornerRadii, null, null);
        RoundRectShape borderShape = new RoundRectShape(cornerRadii, null, null);

        tileDrawable.setShape(tileShape);
        borderDrawable.setShape(borderShape);

        tileDrawable.setBounds(0, 0, tileSize, tileSize);
        // Inset by one pixel so the 2-pixel stroke stays inside the tile.
        borderDrawable.setBounds(1, 1, tileSize - 1, tileSize - 1);

        // Recomputes the letter's position from the new bounds and text size, and also resets fill
        // and text to the letter's own colors.
        setLetter(letter);

        Rect bounds = new Rect();
        // Only "x" is measured. The badge sits 5% of the tile right of center, with its baseline
        // half that glyph's height (integer halving) above the bottom edge.
        multiplierPaint.getTextBounds("x5", 0, 1, bounds);
        multiplierX = tileDrawable.getBounds().exactCenterX() + (tileSize * 0.05f);
        multiplierY = tileDrawable.getBounds().bottom - bounds.height()/2;


        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn last, so it sits over the fill, the letter and the badge.
        tileDrawable.draw(canvas);
        canvas.drawText(letterText, letterX, letterY, textPaint);
        canvas.drawText(multiplierText, multiplierX, multiplierY, multiplierPaint);

        if (borderDrawable.isVisible()) {
            borderDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public int getColor() {
        return tileDrawable.getPaint().getColor();
    }

    public int getHoldCount() {
        return 0;
    }

    public int getLetter() {
        return letter;
    }

    public int getMultiColor() {
        return multiColor;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public int getTileAlpha() {
        return tileDrawable.getPaint().getAlpha();
    }

    @Override
    public boolean isSelected() {
        // setSelected keeps this border visibility and the selected field in step.
        return borderDrawable.isVisible();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every animator built in this class registers this listener, so each frame redraws the
        // tile.
        invalidate();
    }

    public void setBackColor(int color) {
        backColor = color;
    }

    public void setBlankColor(int color) {
        blankColor = color;
    }

    public void setBorderColor(int color) {
        borderDrawable.getPaint().setColor(color);
    }

    public void setColor(int color) {
        tileDrawable.getPaint().setColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        //If enabling make sure to start enable animator
        if (enabled == true) {
            // Enabling while a pulse already exists does nothing. The letter at this moment picks
            // the kind: a space gets the blank pulse. Disabling ends the pulse and drops it, so
            // the next enable builds a new one.
            if (null == enableAnimator) {
                if (' ' == letter) {
                    enableAnimator = createBlankPulseAnimator();
                } else {
                    enableAnimator = createLetterPulseAnimator();
                }
                enableAnimator.start();
            }
            //If disabling make sure to stop enable animator
        } else {
            if (null != enableAnimator) {
                enableAnimator.end();
                enableAnimator = null;
            }
        }

        super.setEnabled(enabled);
    }

    public void setHoldCount(int holdCount) {
        // Only positive counts apply: a black fill whose alpha rises with the count, and white
        // text. 1 gives 73 + 25 = 98, and 3 gives 245; zero or negative counts change nothing.
        if (holdCount > 0) {
            tileDrawable.getPaint().setColor(Color.BLACK);
            tileDrawable.getPaint().setAlpha((int) (220 * (holdCount / 3.0)) + 25);
            textPaint.setColor(Color.WHITE);
        }
    }

    public void setLetter(char letterChar) {
        // '~' marks a blank tile shown in blankColor with a space as text; the old text position
        // is kept.
        if ('~' == letterChar) {
            letter = letterChar;
            letterText = " ";

            this.setColor(blankColor);
            textPaint.setColor(contrastColor(letterColor('M')));
        } else {
            letter = letterChar;
            letterText = String.valueOf(letter);
            // Centers horizontally by the advance width and vertically by half the glyph's
            // bounding height (integer halving), so the baseline sits that far below the center.
            float textWidth = textPaint.measureText(String.valueOf(letter));
            Rect bounds = new Rect();
            textPaint.getTextBounds(String.valueOf(letter), 0, 1, bounds);
            int textHeight = (bounds.bottom - bounds.top);
            letterX = tileDrawable.getBounds().exactCenterX() - (textWidth / 2);
            letterY = tileDrawable.getBounds().exactCenterY() + textHeight/2;

            if ('Q' == letter) {
                // 'Q' is lifted by 7.5% of its bounding height, for example 3 px for a 40 px
                // glyph.
                letterY = letterY - (textHeight * 0.075f);
            }

            this.setColor(letterColor(letterChar));
            textPaint.setColor(contrastColor(letterColor(letterChar)));
        }
    }

    /**
     * The int overload is what the "letter" property animators call, since they pass int values.
     */
    public void setLetter(int letterInt) {
        this.setLetter((char) letterInt);
    }

    /**
     * column must be between 0 and maxMultiColor; the row comes from setMultiplier.
     */
    public void setMultiColor(int column) {
        multiColor = column;
        multiplierPaint.setColor(letterColors[multiplierIndex][multiColor]);
    }

    public void setMultiplier(int multiplier) {

        // 3 shows "x2" on row 0 and 6 shows "x5" on row 3; only 3 to 6 map onto the four rows. The
        // color animator is made once and keeps running across later calls, so a new multiplier
        // changes only the text and the row.
        if (multiplier > 2) {
            multiplierText = "x" + (multiplier - 1);
            multiplierIndex = multiplier - 3;
            if (null == multiColorAnimator) {
                // Steps the column from 0 to 7 and back, 400 ms each way, forever, each step going
                // through setMultiColor.
                multiColorAnimator = ObjectAnimator.ofInt(this, "multiColor", 0, maxMultiColor).setDuration(400);

                multiColorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                multiColorAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                multiColorAnimator.addUpdateListener(this);

                multiColorAnimator.start();
            }
        } else {
            if (null != multiColorAnimator) {
                multiColorAnimator.end();
                multiColorAnimator = null;
            }
            // Multipliers of 2 or less stop the cycling and hide the badge.
            multiplierPaint.setColor(Color.TRANSPARENT);
        }
    }

    /**
     * While they run, the endless multiplier and pulse animators hold this view through their
     * update listener, so they stop when it leaves the window and start again if it comes back.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (null != multiColorAnimator) {
            multiColorAnimator.cancel();
        }
        if (null != enableAnimator) {
            enableAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != multiColorAnimator && !multiColorAnimator.isStarted()) {
            multiColorAnimator.start();
        }
        if (null != enableAnimator && !enableAnimator.isStarted()) {
            enableAnimator.start();
        }
    }

    @Override
    public void setSelected(boolean select) {
        // Only a change of state repaints. Selecting shows a backColor fill, text in the border
        // color and the border. Deselecting restores the letter's fill and contrast text and hides
        // the border.
        if (select == true && selected != true) {
            tileDrawable.getPaint().setColor(backColor);
            textPaint.setColor(borderDrawable.getPaint().getColor());
            borderDrawable.setVisible(true, true);
            invalidate();
        } else if (select != true && selected == true) {
            tileDrawable.getPaint().setColor(letterColor(letter));
            textPaint.setColor(contrastColor(letterColor(letter)));
            borderDrawable.setVisible(false, false);
            invalidate();
        }
        selected = select;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTileAlpha(int alpha) {
        // Sets the alpha of the fill and the text only; the badge and the border keep theirs.
        tileDrawable.getPaint().setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    public String toString() {
        return String.valueOf(letter);
    }

    /**
     * Pulses the fill alpha between 125 and 25, 500 ms each way, reversing forever. Zero-duration
     * steps switch the fill to green and the text to black.
     */
    private AnimatorSet createLetterPulseAnimator() {
        AnimatorSet pulseAnimator = new AnimatorSet();
        ObjectAnimator alphaPulse = ObjectAnimator.ofInt(tileDrawable.getPaint(), "alpha", 125, 25).setDuration(500);
        alphaPulse.addUpdateListener(this);
        alphaPulse.setRepeatCount(ObjectAnimator.INFINITE);
        alphaPulse.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.playTogether(alphaPulse);

        ObjectAnimator showGreen = ObjectAnimator.ofInt(tileDrawable.getPaint(), "color", Color.WHITE, Color.parseColor("#009900")).setDuration(0);
        showGreen.addUpdateListener(this);
        pulseAnimator.playTogether(showGreen);

        ObjectAnimator textBlack = ObjectAnimator.ofInt(textPaint, "color", Color.BLACK).setDuration(0);
        textBlack.addUpdateListener(this);
        pulseAnimator.playTogether(textBlack);

        return pulseAnimator;
    }

    private AnimatorSet createBlankPulseAnimator() {
        AnimatorSet pulseAnimator = new AnimatorSet();
        ObjectAnimator alphaPulse = ObjectAnimator.ofInt(tileDrawable.getPaint(), "alpha", 125, 25).setDuration(500);
        alphaPulse.addUpdateListener(this);
        alphaPulse.setRepeatCount(ObjectAnimator.INFINITE);
        alphaPulse.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.playTogether(alphaPulse);

        // Given a single value, the animator reads the paint's current color as its start; unlike
        // the letter pulse, the text color is left as it is.
        ObjectAnimator showGreen = ObjectAnimator.ofInt(tileDrawable.getPaint(), "color", Color.parseColor("#009900")).setDuration(0);
        showGreen.addUpdateListener(this);
        pulseAnimator.playTogether(showGreen);

        return pulseAnimator;
    }

}
