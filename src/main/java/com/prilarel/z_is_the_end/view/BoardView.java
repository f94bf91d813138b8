/*
 * Renders and drives a 4x4 letter-tile game board as an Android view group. It lays out rounded
 * tile backgrounds, a grid of tile views each paired with an overlay view used for slides, and
 * five labels for the message, undo count, difficulty, safe flag and score. It listens to the game
 * through property-change events, turning board snapshots into chained AnimatorSets and updating
 * labels, the input lock and which tiles are enabled. A touch either applies a power tile while
 * input is locked, or runs a press flip that starts a drag; the grid points dragged over are
 * submitted to the game as a word on release. Animation end callbacks close the loop by starting
 * drags, showing result dialogs or unlocking input after a reset, and setGame must run before
 * touches are handled or result dialogs open, since both use the game.
 */
package com.prilarel.z_is_the_end.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.prilarel.z_is_the_end.logic.Movement;
import com.prilarel.z_is_the_end.logic.Tile;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own animator listener, update listener and game property listener, so each callback
 * compares the incoming animator with the stored animator fields to decide what finished.
 */
public class BoardView extends ViewGroup implements
		android.animation.Animator.AnimatorListener,
		ValueAnimator.AnimatorUpdateListener, PropertyChangeListener {
    /** Dimensions etc **/
    private final int gridSize = 4;
	/**
	 * Geometry is filled in by onMeasure and read by onLayout and the slide animations; tileStep
	 * is one tile plus one gap, the distance a sliding tile travels.
	 */
	private int viewWidth, viewHeight, tileSize, marginX, tileGap, marginY,
			tileStep, textHeight, undoTextWidth, difficultTextWidth,
			safeTextWidth;

    /** Theming **/
    private int blankColor, textSize, backColor, borderColor;

    /** Views and such **/
    private TextView messageView, scoreView, undoView, difficultyView, safeView;
    /**
     * Stationary tile views addressed as [row][col]; every Point built from them stores the row in
     * x and the column in y.
     */
    AnimatedTileView tileViews[][] = new AnimatedTileView[gridSize][gridSize];
    /**
     * One overlay per cell: a sliding tile's letter is copied here and translated one tileStep
     * while the real tile underneath is blanked, then the overlay is hidden and its translation
     * zeroed for reuse.
     */
    private AnimatedTileView movingTileViews[][] = new AnimatedTileView[gridSize][gridSize];
    /**
     * One ShapeDrawable per cell at index row * gridSize + col, shaped in onMeasure, positioned in
     * onLayout and painted in onDraw beneath the child views.
     */
    private ArrayList tileBackgrounds = new ArrayList();

    /** Game and such **/
    ZEnd game;
    /**
     * Holds the last status delivered by a "status" event; propertyChange reads it to choose
     * between the end-of-game board animation and the ordinary per-move one.
     */
    private ZEnd.Status status; //Current status of game

    /** Tile backgrounds for each letter **/
    private final int[] letterDrawableIds = { R.drawable.a_tile_button, R.drawable.b_tile_button, R.drawable.c_tile_button, R.drawable.d_tile_button, R.drawable.e_tile_button, R.drawable.f_tile_button, R.drawable.g_tile_button, R.drawable.h_tile_button, R.drawable.i_tile_button, R.drawable.j_tile_button, R.drawable.k_tile_button, R.drawable.l_tile_button, R.drawable.m_tile_button, R.drawable.n_tile_button, R.drawable.o_tile_button, R.drawable.p_tile_button, R.drawable.q_tile_button, R.drawable.r_tile_button, R.drawable.s_tile_button, R.drawable.t_tile_button, R.drawable.u_tile_button, R.drawable.v_tile_button, R.drawable.w_tile_button, R.drawable.x_tile_button, R.drawable.y_tile_button, R.drawable.z_tile_button };

    /** Input **/
	private boolean inputLocked = false;
    private final String boardTag = "BOARD";
	/**
	 * Eight values, an x and a y radius for each of the four corners; onMeasure overwrites all of
	 * them with a quarter of the tile size.
	 */
	private final float cornerRadii[] = { 8, 8, 8, 8, 8, 8, 8, 8 };
	/**
	 * Set once a press flip completes; while set, finger moves add tiles to the word and lifting
	 * the finger submits it.
	 */
	private boolean dragging = false;
	boolean touchHandled = false;
	private GestureDetector gestureDetector;
	/**
	 * Tile whose press flip is running, needed by the cancel and end callbacks to restore or
	 * select it.
	 */
	private AnimatedTileView pressedTile;
	/**
	 * Chooses the axis and sign used by flipTile, halfFlipTile and the blank flip; starts as LEFT.
	 */
	ZEnd.Direction direction = ZEnd.Direction.LEFT; //Used to determine tile rotation
	/**
	 * Grid points in the order the finger selected them; emptied when a word is submitted.
	 */
	private ArrayList selectedPoints; //Points representing the current selected word
	
	/** Animators **/
	//Flipping the tiles
	AnimatorSet pressAnimator;
	/**
	 * Kept so onAnimationEnd can tell which end-of-game animation finished and open the matching
	 * dialog.
	 */
	private AnimatorSet wonAlmostAnimator, lostAnimator, wonAnimator;
    AnimatorSet resetAnimator;
	
	//How long movement animations last
	final int slideDuration = 50;
	final int startDelay = 0;
	/**
	 * Full duration of a reveal flip, so each half of the rotation gets 75 ms.
	 */
	final int newTileDuration = 150;
	
	//Listen for swipes
	GestureDetector.SimpleOnGestureListener gestureListener = new BoardSwipeListener(this);
	Context context;

    public BoardView(Context context) {
		super(context);
	}
    
	public BoardView(Context context, AttributeSet attrs){
	    super(context, attrs);
        // Only this constructor stores the context, which the dialogs and layout inflation later
        // use.
        this.context = context;

        // The layout editor gets the daytime palette without any preference lookup.
        if(!isInEditMode()) { //Only set color if not editing
            // Any theme value other than "Daytime" selects the night palette.
            boolean daytimeTheme = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_themeType", null).equals("Daytime");

            if (daytimeTheme) {
                setBackgroundColor(getResources().getColor(R.color.daytime_background));
                blankColor = Color.WHITE;
                backColor = Color.parseColor("#eeeeee");
                borderColor = Color.BLACK;
            } else {
                blankColor = Color.GRAY;
                backColor = Color.parseColor("#808080");
                borderColor = Color.WHITE;
                setBackgroundColor(getResources().getColor(R.color.nighttime_background));
            }
        } else { //Daytime by default for editor
            setBackgroundColor(getResources().getColor(R.color.daytime_background));
            blankColor = Color.WHITE;
            backColor = Color.parseColor("#eeeeee");
            borderColor = Color.BLACK;
        }

		// Swipes reach this detector only for events the touch handler does not consume itself.
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(true);
		
		//Background tiles
		for (int i = 0; i < gridSize * gridSize; i++) {
			ShapeDrawable d = new ShapeDrawable();
			d.getPaint().setColor(blankColor); //Blank tile color
			tileBackgrounds.add(d);
		}
		
		//Tiles with letters on them
		for (int row = 0; row < gridSize; row++) {
			for (int col = 0; col < gridSize; col++) {
                AnimatedTileView tile = new AnimatedTileView(context);
                tile.setBorderColor(borderColor);
                tile.setBackColor(backColor);
                tile.setBlankColor(blankColor);
                tileViews[row][col] = tile;
				
				// Each overlay is added just before its tile view, so child order decides which of
				// the two draws on top.
				movingTileViews[row][col] = new AnimatedTileView(context);
				addView(movingTileViews[row][col]);
				addView(tile);
				}
			}
		selectedPoints = new ArrayList();
		
		//Set text size depending on device size
        if (getTag().equals("600")) {
            textSize = 28;
        } else if (getTag().equals("720")) {
            textSize = 34;
        } else if (getTag().equals("820") || getTag().equals("800")) {
            textSize = 38;
        } else if (getTag().equals("320")) {
            textSize = 16;
        } else {
            textSize = 18;
        }

		//Message text view
		messageView = new TextView(context);
        // Each label applies its text appearance before setTextSize, since an appearance style can
        // carry its own size that would otherwise win.
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextAppearance(getContext(), R.style.darkTileButtonStyle);
        messageView.setTextSize(textSize);
        messageView.setBackgroundResource(R.drawable.question_tile_button);
		messageView.setText("SPELLED \"ADDRESSING\" +9999 POINTS");
		messageView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		addView(messageView);
		
		scoreView = new TextView(context);
        scoreView.setGravity(Gravity.CENTER);
        scoreView.setTextAppearance(getContext(), R.style.darkTileButtonStyle);
        scoreView.setTextSize(textSize);
        scoreView.setBackgroundResource(R.drawable.a_tile_button);
		scoreView.setText("SCORE: 999,999");
		scoreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scoreView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		addView(scoreView);
		
		undoView = new TextView(context);
        undoView.setGravity(Gravity.CENTER);
        undoView.setTextAppearance(getContext(), R.style.darkTileButtonStyle);
        undoView.setTextSize(textSize);
        undoView.setBackgroundResource(R.drawable.u_tile_button);
        undoView.setText("UNDO: 100");
        undoView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        undoView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		addView(undoView);
		
		difficultyView = new TextView(context);
        difficultyView.setGravity(Gravity.CENTER);
        difficultyView.setTextAppearance(getContext(), R.style.darkTileButtonStyle);
        difficultyView.setTextSize(textSize);
        difficultyView.setBackgroundResource(R.drawable.question_tile_button);
        difficultyView.setText("DIFFICULT");
        difficultyView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        difficultyView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        addView(difficultyView);
		
        safeView = new TextView(context);
        safeView.setGravity(Gravity.CENTER);
        safeView.setTextAppearance(getContext(), R.style.lightTileButtonStyle);
        safeView.setTextSize(textSize);
        safeView.setBackgroundResource(R.drawable.n_tile_button);
        safeView.setText("SAFE");
        safeView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        safeView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		// Enabled later by a "safe" event or by setGame from the game state.
		safeView.setEnabled(false); //Disabled by default
		addView(safeView);
	}

	/** Flip a tile over to reveal a new letter **/
	private AnimatorSet flipTile(AnimatedTileView target, char letter,
			int duration) {
		// Set up rotation, revealing, and flipping
		String rotationDirection = null; //The direction we will flip in
		// Defaults suit LEFT and DOWN: the tile turns 0 to -90, the letter changes while it is
		// edge-on, then it turns 90 to 0, so it appears to keep spinning the same way; UP and
		// RIGHT reverse both signs.
		float angle = 90f, oppositeAngle = -90f; //How much to flip the tile
		
		//A and B used to align tile so it shows up correctly for the pendulum effect
		// Set up rotation directions
		switch (direction) {
		// UP and RIGHT set the reversed signs and fall through into DOWN and LEFT, so vertical
		// directions rotate about X and horizontal ones about Y.
		case UP:
			angle = -90f;
			oppositeAngle = 90f;
		case DOWN:
			rotationDirection = "rotationX";
			break;
		case RIGHT:
			angle = -90f;
			oppositeAngle = 90f;
		case LEFT:
			rotationDirection = "rotationY";
			break;
		default:
			angle = -90f;
			oppositeAngle = 90f;
			break;
		}
		
		// Played strictly in order: back color, first half turn, letter swap, second half turn;
		// the zero-duration steps land exactly between the two rotations.
		AnimatorSet flipAnimatorSet = new AnimatorSet();
		
		// Change tile to the back color
		ObjectAnimator backColorAnimator = ObjectAnimator
				.ofInt(target, "Color", backColor)
				.setDuration(0);
		backColorAnimator.addUpdateListener(target);

		// Rotate view to look like it's flipping
		ObjectAnimator rotateAnimationA = ObjectAnimator.ofFloat(target,
				rotationDirection, 0f, oppositeAngle)
				.setDuration(duration / 2); // half
		// Each rotation frame redraws the whole board through onAnimationUpdate.
		rotateAnimationA.addUpdateListener(this);
		rotateAnimationA.setInterpolator(new LinearInterpolator());

		// Change letter
		ObjectAnimator changeLetterAnimator = ObjectAnimator.ofInt(target, "letter",
				' ', letter).setDuration(0);
		// Starts at a blank and ends at the new letter; with zero duration only the final letter
		// takes effect.
		changeLetterAnimator.addUpdateListener(target);

		// Rotate view to look like it's flipping
		ObjectAnimator rotateAnimationB = ObjectAnimator.ofFloat(target,
				rotationDirection, angle, 0f).setDuration(duration / 2); // half
		rotateAnimationB.addUpdateListener(this);
		rotateAnimationB.setInterpolator(new LinearInterpolator());

		flipAnimatorSet.playSequentially(backColorAnimator, rotateAnimationA,
				changeLetterAnimator, rotateAnimationB);
		return flipAnimatorSet;
	}

    /** Animates the whole board when the game ends */
	private AnimatorSet animateBoard(Tile[][] tileStates) {
		// Three phases run one after another: all slides, then instant letter, color and cleanup
		// changes, then the flips.
		AnimatorSet boardAnimator = new AnimatorSet();

		// Move tiles
		AnimatorSet moveAnimator = new AnimatorSet();

		// Change views
		AnimatorSet letterAnimator = new AnimatorSet();

		// Flip views off ring
		AnimatorSet flipAnimator = new AnimatorSet();
		
		// tileStates.length bounds both loops, so the snapshot must be square and no larger than
		// gridSize.
		for (int r = 0; r < tileStates.length; r++) {
			for (int c = 0; c < tileStates.length; c++) {
				AnimatedTileView currentViewRef = tileViews[r][c];
				AnimatedTileView movingViewRef = movingTileViews[r][c];
				
				Tile currentStateRef = tileStates[r][c];
                // Multipliers are cleared for the end screen, whereas animateTileChanges sets them
                // from merge counts.
                currentViewRef.setMultiplier(0);
				
				// Moving
				if (currentStateRef.getMove() != null
						&& (currentStateRef.getMove().action == Movement.Action.SLIDE || currentStateRef
								.getMove().action == Movement.Action.MERGE)) {
					// The letter moves onto the overlay and the real tile is blanked, so only the
					// overlay is seen sliding.
					movingViewRef.setLetter(currentViewRef.getLetter());
					movingViewRef.invalidate();
					movingViewRef.setVisibility(VISIBLE);
					currentViewRef.setLetter(' ');
					currentViewRef.invalidate();
					
					// The moving views
					ObjectAnimator directionAnimator = null;
					
					// Each move covers exactly one cell; with a tileStep of 91 px a LEFT move
					// translates the overlay from 0 to -91 in 50 ms.
					switch (currentStateRef.getMove().direction) {
					case UP:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationY", 0, -tileStep).setDuration(
								slideDuration);
						break;
					case DOWN:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationY", 0, tileStep).setDuration(
								slideDuration);
						break;
					case LEFT:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationX", 0, -tileStep).setDuration(
								slideDuration);
						break;
					case RIGHT:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationX", 0, tileStep).setDuration(
								slideDuration);
						break;
					}
					directionAnimator.setInterpolator(new LinearInterpolator());
					
					// Reset the translation of the view so it can be reused
					AnimatorSet cleanupAnimator = new AnimatorSet();
					ObjectAnimator visibleAnimator = ObjectAnimator.ofInt(movingViewRef,
							"visibility", View.INVISIBLE).setDuration(0);
					ObjectAnimator resetTranslations = ObjectAnimator.ofPropertyValuesHolder(
						movingViewRef,
						PropertyValuesHolder.ofFloat("translationX", 0),
                        PropertyValuesHolder.ofFloat("translationY", 0)).setDuration(0);
					
					// Hiding and then zeroing the translation puts the overlay back on its own
					// cell, ready for the next move.
					cleanupAnimator.playSequentially(visibleAnimator, resetTranslations);
					
					//Add animators
					moveAnimator.playTogether(directionAnimator);
					letterAnimator.playTogether(cleanupAnimator);
				}
				
				// Change Letters (Bit of a misnomer)
				if (currentStateRef.getValue() != 'Ω') {
					ObjectAnimator changeLetterAnimator = ObjectAnimator
							.ofInt(currentViewRef, "letter",
									currentStateRef.getValue()).setDuration(0);
					changeLetterAnimator.addUpdateListener(currentViewRef);
					letterAnimator.playTogether(changeLetterAnimator);
					
					// Set up rotation, revealing, and flipping
					String rotationAxis = null;
					// Cells on or below the diagonal flip about X and cells above it about Y, e.g.
					// (2,1) uses rotationX and (1,2) uses rotationY.
					if (r >= c) {
						rotationAxis = "rotationX";
					} else {
						rotationAxis = "rotationY";
					}
					
					AnimatorSet flipAnimationSet = new AnimatorSet();
					
					// Blank cells also take the back color before they flip.
					if (currentStateRef.getValue() == ' ') {
						// Change tile to the back color
						ObjectAnimator backColorAnimator = ObjectAnimator
								.ofInt(currentViewRef, "Color", backColor)
								.setDuration(0);
						backColorAnimator.addUpdateListener(currentViewRef);
						letterAnimator.playTogether(backColorAnimator);
					}
					
					// Rotate the view to this line
					AnimatorSet rotationAnimator = new AnimatorSet();
					
					ObjectAnimator rotateAnimationA = ObjectAnimator.ofFloat(
							currentViewRef, rotationAxis, 0, -90f).setDuration(
							500);
					rotateAnimationA.addUpdateListener(this);
					rotateAnimationA.setInterpolator(new LinearInterpolator());
					rotationAnimator.playTogether(rotateAnimationA);
					
					// The black face with white text is applied while the tile is edge-on, between
					// the two half turns.
					ObjectAnimator blackColorAnimator = ObjectAnimator.ofInt(
							currentViewRef, "Color", Color.BLACK).setDuration(0);
					blackColorAnimator.addUpdateListener(currentViewRef);
					
					ObjectAnimator whiteTextAnimator = ObjectAnimator.ofInt(
							currentViewRef, "textColor", Color.WHITE)
							.setDuration(0);
					whiteTextAnimator.addUpdateListener(currentViewRef);
					
					// Rotate view off of
					ObjectAnimator rotateAnimationB = ObjectAnimator
							.ofFloat(currentViewRef, rotationAxis, 90f, 0)
							.setDuration(500);
					rotateAnimationB.addUpdateListener(this);
					rotateAnimationB.setInterpolator(new LinearInterpolator());
					
					flipAnimationSet.playSequentially(rotateAnimationA,
							blackColorAnimator, whiteTextAnimator, rotateAnimationB);
					// The delay grows with row plus column: (0,0) flips at once, (1,2) after 600
					// ms and (3,3) after 1200 ms.
					flipAnimationSet.setStartDelay((r + c) * 200); // Stagger the flips diagonally
					flipAnimator.playTogether(flipAnimationSet);
				}

                //DEAD!!!!!
				else {
                    // Passed to createFadeAnimator, which sits between showing 'Z' and the flip.
                    int deathTime = 2200;
					AnimatorSet individualFlipAnimatorSet = new AnimatorSet();
					
					// Change letter to Z
					ObjectAnimator zLetterAnimator = ObjectAnimator
							.ofInt(currentViewRef, "letter",
									'Z').setDuration(0);
					zLetterAnimator.addUpdateListener(currentViewRef);
					
					// Change tile to the back color
					ObjectAnimator backColorAnimator = ObjectAnimator
							.ofInt(currentViewRef, "Color", backColor)
							.setDuration(0);
					backColorAnimator.addUpdateListener(currentViewRef);
					
					//Change rotation mode
					String rotationAxis =  "rotationX";
					ObjectAnimator rotateAnimationA = ObjectAnimator.ofFloat(
							currentViewRef, rotationAxis, 0, -90f).setDuration(
							500);
					rotateAnimationA.addUpdateListener(this);
					rotateAnimationA.setInterpolator(new LinearInterpolator());
					
					// Change letter again!!!!!
					ObjectAnimator changeLetterAnimator = ObjectAnimator
							.ofInt(currentViewRef, "letter",
									currentStateRef.getValue()).setDuration(0);
					changeLetterAnimator.addUpdateListener(currentViewRef);
					
					// Rotate view off of
					AnimatorSet halfAnimatorSet = new AnimatorSet();
					ObjectAnimator rotateAnimationB = ObjectAnimator.ofFloat(
							currentViewRef, rotationAxis, 90f, 0).setDuration(
							500);
					rotateAnimationB.addUpdateListener(this);
					halfAnimatorSet.playTogether(rotateAnimationB);
					rotateAnimationB.setInterpolator(new LinearInterpolator());
					
					// Sequence: show 'Z', fade, back color, first half turn, restore the tile's
					// own value, second half turn.
					individualFlipAnimatorSet.playSequentially(zLetterAnimator, currentViewRef.createFadeAnimator(deathTime), backColorAnimator,
							rotateAnimationA, changeLetterAnimator, halfAnimatorSet);
					
					flipAnimator.playTogether(individualFlipAnimatorSet);
				}
			}
		}
		
		boardAnimator.playSequentially(moveAnimator, letterAnimator,
				flipAnimator);		
		// The set is started before it is returned, so callers only attach listeners, which
		// receive the later end callback.
		boardAnimator.start();
		return boardAnimator;
	}

    /**
     * Builds, without showing, a dialog whose inflated layout shows the game's level and score and
     * wires two buttons; it reads the game, so setGame must have run.
     */
    private AlertDialog.Builder createResultDialog(int layoutId, String title) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setIcon(R.drawable.ic_launcher);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.currentLevelTextView)).setText(game.getGameState().getLevel().toString());
        ((TextView) view.findViewById(R.id.currentScoreTextView)).setText(game.getGameState().getScore() + "");
        b.setTitle(title);
        b.setView(view);
        view.findViewById(R.id.rateButton).setOnClickListener(new BoardFirstButtonListener(this));
        view.findViewById(R.id.likeButton).setOnClickListener(new BoardSecondButtonListener(this));
        b.setPositiveButton(android.R.string.ok, new BoardDismissListener(this));
        return b;
    }

	/** Finds the grid position of a tile view **/
	private Point tileToPoint(AnimatedTileView tile) {
		// Identity search returning (row, col) as (x, y), or null for any view outside tileViews
		// such as an overlay.
		for (int r = 0; r < gridSize; r++) {
			for (int c = 0; c < gridSize; c++) {
				if (tileViews[r][c] == tile)
					return new Point(r, c);
			}
		}
		return null;
	}

    /** Styles the score view after the given letter */
	private void updateLetterStyle(char val) {
		if (val == 'Ω') { // Omega uses the O tile style
			val = 'O';
		}

		// 'A' to 'H' (65 to 72) get dark text, 'I' to 'U' (73 to 85) light text and anything
		// higher dark; e.g. 'L' (76) gets light text and background index 11.
		if (65 <= val && val < 73) {
			scoreView.setTextAppearance(getContext(),
					R.style.darkTileButtonStyle);
		} else if (73 <= val && val <= 85) {
            scoreView.setTextAppearance(getContext(),
                    R.style.lightTileButtonStyle);
		} else {
            scoreView.setTextAppearance(getContext(),
                    R.style.darkTileButtonStyle);
		}

		// After the omega mapping val must be an upper-case letter to index the 26 drawables; 'A'
		// maps to 0 and 'Z' to 25.
		scoreView.setBackgroundResource(letterDrawableIds[val - 65 /* Only upper */]);
        // Re-applied because the text appearance set above can carry its own size.
        scoreView.setTextSize(textSize);
	}

	/**
	 * Flip a single tile
	 * 
	 * @param target
	 *            The tile to flip
	 *@param letter
	 *            The letter of the tile
	 * @param duration
	 *            The duration of the flip in milliseconds
	 *@return The animation. Make sure to call start on it
	 */
	private AnimatorSet halfFlipTile(AnimatedTileView target, char letter,
			int duration) {
		// Set up rotation, revealing, and flipping
		String rotationDirection = null; //The direction we will flip in
		// Same sign rules as flipTile, but mid-turn it only switches to the back color and leaves
		// the letter alone.
		float angle = 90f, oppositeAngle = -90f; //How much to flip the tile
		
		//A and B used to align tile so it shows up correctly for the pendulum effect
		// Set up rotation directions
		switch (direction) {
		case UP:
			angle = -90f;
			oppositeAngle = 90f;
		case DOWN:
			rotationDirection = "rotationX";
			break;
		case RIGHT:
			angle = -90f;
			oppositeAngle = 90f;
		case LEFT:
			rotationDirection = "rotationY";
			break;
		default:
			angle = -90f;
			oppositeAngle = 90f;
			break;
		}
		
		AnimatorSet flipAnimatorSet = new AnimatorSet();
						
		// Rotate view to look like it's flipping
		ObjectAnimator rotateAnimationA = ObjectAnimator.ofFloat(target,
				rotationDirection, 0f, oppositeAngle)
				.setDuration(duration / 2); // half
		rotateAnimationA.addUpdateListener(this);
		rotateAnimationA.setInterpolator(new LinearInterpolator());
		
		// Change tile to the back color
		ObjectAnimator backColorAnimator = ObjectAnimator
		.ofInt(target, "Color", backColor)
		.setDuration(0);
		backColorAnimator.addUpdateListener(target);
		
		// Rotate view to look like it's flipping
		ObjectAnimator rotateAnimationB = ObjectAnimator.ofFloat(target,
				rotationDirection, angle, 0f).setDuration(duration / 2); // half
		rotateAnimationB.addUpdateListener(this);
		rotateAnimationB.setInterpolator(new LinearInterpolator());
		
		// Used for the press feedback: with 250 ms each half turn takes 125 ms.
		flipAnimatorSet.playSequentially(rotateAnimationA, backColorAnimator,
		rotateAnimationB);
		return flipAnimatorSet;
	}

	/** 
     * Take care of the new letter added from this move
     */
	private void animateTileChanges(Tile[][] tiles) {
		// Same three phases as animateBoard (slides, instant changes, flips), but driven by each
		// tile's new, removed and hold state; it is started here and no listener observes it.
		AnimatorSet boardAnimator = new AnimatorSet();

		// Move tiles
		AnimatorSet moveAnimator = new AnimatorSet();

		// Change views and rotate score views
		AnimatorSet changeAnimatorSet = new AnimatorSet();

		// Flip views off ring
		AnimatorSet flipAnimator = new AnimatorSet();
		for (int r = 0; r < tiles.length; r++) {
			for (int c = 0; c < tiles.length; c++) {
				AnimatedTileView currentViewRef = tileViews[r][c];
				AnimatedTileView movingViewRef = movingTileViews[r][c];
				
				// Main task: determine what animations to play for each tile
				// given what happened
				Tile currentStateRef = tiles[r][c];
				
				// The tile's merge count is shown as its multiplier.
				currentViewRef.setMultiplier(currentStateRef.getMergeCount());
				
				//Move tiles
				if (currentStateRef.getMove() != null
						&& (currentStateRef.getMove().action == Movement.Action.SLIDE || currentStateRef
								.getMove().action == Movement.Action.MERGE)) {
					movingViewRef.setLetter(currentViewRef.getLetter());
					movingViewRef.invalidate();
					movingViewRef.setVisibility(VISIBLE);
					currentViewRef.setLetter(' ');
					currentViewRef.invalidate();
					
					// The moving views
					ObjectAnimator directionAnimator = null;
					
					switch (currentStateRef.getMove().direction) {
					case UP:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationY", 0, -tileStep).setDuration(
								slideDuration);
						break;
					case DOWN:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationY", 0, tileStep).setDuration(
								slideDuration);
						break;
					case LEFT:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationX", 0, -tileStep).setDuration(
								slideDuration);
						break;
					case RIGHT:
						directionAnimator = ObjectAnimator.ofFloat(movingViewRef,
								"translationX", 0, tileStep).setDuration(
								slideDuration);
						break;
					}
					directionAnimator.setInterpolator(new LinearInterpolator());
					
					// Reset the translation of the view so it can be reused
					AnimatorSet cleanupAnimator = new AnimatorSet();
					ObjectAnimator visibleAnimator = ObjectAnimator.ofInt(movingViewRef,
							"visibility", View.INVISIBLE).setDuration(0);
					ObjectAnimator resetTranslations = ObjectAnimator.ofPropertyValuesHolder(
						movingViewRef,
						PropertyValuesHolder.ofFloat("translationX", 0),
						PropertyValuesHolder.ofFloat("translationY", 0)).setDuration(0);
					
					cleanupAnimator.playSequentially(visibleAnimator, resetTranslations);
					
					//Add animators
					moveAnimator.playTogether(directionAnimator);
					changeAnimatorSet.playTogether(cleanupAnimator);
				}
				
				//Flip or remove views
				if (currentStateRef.isNewTile()) {
					flipAnimator.playTogether(flipTile(currentViewRef, currentStateRef
							.getValue(), newTileDuration));
				} else if (currentStateRef.isRemoveTile()) {
					flipAnimator.playTogether(currentViewRef.createBlankFlipAnimator(newTileDuration, direction));
				} else {
					AnimatorSet changeLetterAnimatorSet = new AnimatorSet();
					ObjectAnimator changeLetterAnimator = ObjectAnimator.ofInt(
							currentViewRef, "letter",
							tiles[r][c].getValue()).setDuration(0);
					changeLetterAnimator.addUpdateListener(currentViewRef);
					ObjectAnimator newHoldCountAnimator = ObjectAnimator.ofInt(
							currentViewRef, "holdCount", tiles[r][c].getHoldCount())
							.setDuration(0);
					newHoldCountAnimator.addUpdateListener(currentViewRef);
					
					changeLetterAnimatorSet.playSequentially(changeLetterAnimator, newHoldCountAnimator);
					changeAnimatorSet.playTogether(changeLetterAnimatorSet);
				}
			}
		}
		
		boardAnimator.playSequentially(moveAnimator, changeAnimatorSet,
    			flipAnimator);
		boardAnimator.start();
	}

	private ZEnd getGame() {
		return game;
	}

	private void setStatus(ZEnd.Status status) {
		this.status = status;
		
		// Only NEW_GAME and IN_GAME unlock input; every other status named here locks it, and a
		// status missing from the switch leaves the lock as it was.
		switch (status) {
		case NEW_GAME:
		case IN_GAME:
			inputLocked = false;
			break;
		case WON_GAME_ALMOST:
			inputLocked = true;
			break;
		case WON_GAME:
			inputLocked = true;
			break;
		case LOST_GAME:
			inputLocked = true;
			break;
		case HOLD: //Fall through
		case REMOVE: //Fall through
		case BLOCK: //Fall through
		case PLUS_1:
			inputLocked = true;
			break;
		}
	}

    /**
     * Clears all selected tiles
     */
	public void clearSelection() {
		// Clears only the highlight; selectedPoints is emptied separately by the caller.
		for (int r = 0; r < gridSize; r++) {
			for (int c = 0; c < gridSize; c++) {
				tileViews[r][c].setSelected(false);
			}
		}
	}

	/**
	 * Selects the first unselected tile under a coordinate 
	 * @return true if selected successfully
	 */
	public boolean selectTileAt(float x, float y) {
		// Returns true for the first tile under (x, y) that is neither selected nor blank and
		// appends its point; selected tiles are skipped, so passing back over one adds nothing.
		boolean success = true;
		for (int r = 0; r < gridSize; r++) {
			for (int c = 0; c < gridSize; c++) {
				if (!tileViews[r][c].isSelected()
						&& tileViews[r][c].containsPoint(x, y)
						&& !tileViews[r][c].isBlank()) {
					tileViews[r][c].setSelected(true);
					selectedPoints.add(new Point(r, c));
					
					return success; //Only select the first unselected point
				}
			}
		}
		
		return false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// Android also delivers onAnimationEnd after a cancel, and clearing pressAnimator first
		// keeps that end callback from treating the aborted press as complete and starting a drag.
		if (animation == pressAnimator) {
            pressAnimator = null;
			// Undoes a half-finished rotation so the tile lies flat again.
			pressedTile.setRotationX(0f);
			pressedTile.setRotationY(0f);
			pressedTile.setLetter(pressedTile.getLetter());
			pressedTile.invalidate();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		//Whenever any of our animations end...
		if (animation == pressAnimator) {
			// A finished press makes the pressed tile the first letter of the word and turns on
			// dragging.
			pressedTile.setSelected(true);
			selectedPoints.add(tileToPoint(pressedTile)); //Add newly selected point
			dragging = true; //Engage dragging
            pressAnimator = null;
		} else if (animation == wonAlmostAnimator) {
			// The near-win dialog has only an OK button, handled by BoardDialogListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.ic_launcher);

			View view = LayoutInflater.from(context).inflate(
					R.layout.dialog_layout_got_to_z, null);

			builder.setTitle("Z is the END!");
			builder.setView(view);
			builder.setPositiveButton(android.R.string.ok, new BoardDialogListener(this));
			
			builder.show();
		} else if (animation == wonAnimator) {
			createResultDialog(R.layout.dialog_layout_game_won, "The End!").show();
		} else if (animation == lostAnimator) {
			createResultDialog(R.layout.dialog_layout_game_lost, "Sorry").show();
		} else if (animation == resetAnimator) {
			// When the reset animation ends, input is unlocked and the game is told play may
			// resume.
			inputLocked = false;
			game.setStatus(ZEnd.Status.IN_GAME);
			resetAnimator = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (animation == pressAnimator) {
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Redraws the board on every frame of the rotations this view listens to.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Backgrounds are painted before the children, so tile faces draw over them.
		for (Object background : tileBackgrounds) {
			((ShapeDrawable) background).draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Walks the grid row by row, adding tileStep to x per column and to y per row; with
		// marginX 21, marginY 20 and tileStep 91, cell (1,2) spans x 203 to 288 and y 111 to 196.
		int xOffset = marginX, yOffset = marginY;
		for (int row = 0; row < gridSize; row++) {
			for (int col = 0; col < gridSize; col++) {
				((ShapeDrawable) tileBackgrounds.get(row * gridSize + col))
						.setBounds(xOffset, yOffset, xOffset + tileSize,
								yOffset + tileSize);
				tileViews[row][col].layout(xOffset, yOffset, xOffset + tileSize,
						yOffset + tileSize);
				
				movingTileViews[row][col].layout(xOffset, yOffset, xOffset
						+ tileSize, yOffset + tileSize);

				xOffset += tileStep;
			}
			xOffset = marginX;
			yOffset += tileStep;
		}

		// The text views below the board use the vertical margin on the sides
		marginX = marginY;

		// yOffset has moved one gap past the last tile, so the gap is subtracted: 384 - 6 + 20 =
		// 398, which is 20 px below the last tile's bottom at 378.
		int msgLeft = marginY, msgTop = yOffset - tileGap + marginY, msgRight = viewWidth
				- msgLeft, msgBottom = msgTop + textHeight;
		messageView.layout(msgLeft, msgTop, msgRight, msgBottom);

		// Undo is right-aligned, ending marginX from the edge, and is as wide as its text plus one
		// margin.
		int undoLeft = viewWidth - (undoTextWidth + marginX * 2), undoTop = msgBottom
				+ tileGap, undoRight = viewWidth - marginX, undoBottom = undoTop
				+ textHeight;
		undoView.layout(undoLeft, undoTop, undoRight, undoBottom);

		// Difficulty is left-aligned from marginY and gets the same width rule: its text plus one
		// margin.
		int difficultyLeft = msgLeft, difficultyTop = undoTop, difficultyRight = difficultTextWidth
				+ marginX * 2, difficultyBottom = undoTop + textHeight;
		difficultyView.layout(difficultyLeft, difficultyTop, difficultyRight, difficultyBottom);

		// Safe is centered: its left edge is half the view width minus half its own width of text
		// plus one margin.
		int safeLeft = (int) ((viewWidth / 2f) - ((safeTextWidth + marginX) / 2f)), safeTop = undoTop, safeRight = safeLeft
				+ safeTextWidth + marginX, safeBottom = undoTop + textHeight;
		safeView.layout(safeLeft, safeTop, safeRight, safeBottom);

		// Score spans the full width, one gap below the row of three small labels.
		int scoreLeft = marginX, scoreTop = undoBottom + tileGap, scoreRight = viewWidth
				- marginX, scoreBottom = scoreTop + textHeight;
		scoreView.layout(scoreLeft, scoreTop, scoreRight, scoreBottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		viewWidth = width;
		viewHeight = height;
		// Margin and gap are fractions of the width: a 400 px wide view gets marginY 20 and
		// tileGap 6.
		marginY = (int) (width * .05);
		tileGap = (int) (width * .015);
		// One line of text, from the font's top to bottom metrics, is the height of every label.
		textHeight = messageView.getPaint().getFontMetricsInt().bottom
				- messageView.getPaint().getFontMetricsInt().top;

		// extraSpace reserves two gaps and three label rows under the grid; verticalSpace and
		// horizontalSpace are what remains for the grid in each direction.
		int extraSpace = tileGap * 2 + textHeight * 3, verticalSpace = viewHeight
				- (extraSpace + marginY * 3), horizontalSpace = viewWidth
				- marginY * 2;

		// The tighter direction sets the tile size: 400 x 700 with textHeight 30 gives
		// verticalSpace 538 against horizontalSpace 360, so width rules and tileSize = (400 - (18
		// + 40)) / 4 = 85.
		if (verticalSpace > horizontalSpace) {
			tileSize = (viewWidth - (tileGap * (gridSize - 1) + 2 * marginY))
					/ gridSize;
		} else {
			tileSize = (viewHeight - (extraSpace + tileGap * (gridSize - 1) + 3 * marginY))
					/ gridSize;
		}

		tileStep = tileSize + tileGap;
		// Centers the grid horizontally: (400 - (340 + 18)) / 2 = 21 in the same example.
		marginX = (viewWidth - (tileSize * gridSize + tileGap * (gridSize - 1))) / 2;

		float cornerRadius = (float) (tileSize * .25);
		Arrays.fill(cornerRadii, cornerRadius);

		// One shape is shared by all sixteen background drawables.
		RoundRectShape rr = new RoundRectShape(cornerRadii, null, null);

		for (Object background : tileBackgrounds) {
			((ShapeDrawable) background).setShape(rr);
		}
		
		// Label widths are measured with scoreView's paint; the undo label reserves room for a
		// three-digit count.
		undoTextWidth = (int) scoreView.getPaint().measureText("UNDO: 999");
		difficultTextWidth = (int) scoreView.getPaint().measureText("DIFFICULT");
		safeTextWidth = (int) scoreView.getPaint().measureText("SAFE");

		// Children are never measured here; onLayout gives each one explicit bounds.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean gestureDetected = true;

		// While locked, a touch on an enabled tile applies the power tile at its grid point, and
		// any other touch is reported as unhandled.
		if (inputLocked) {
			AnimatedTileView pressedTileRef = findTileAt(event.getX(),
					event.getY());
			if (pressedTileRef != null && pressedTileRef.isEnabled()) {
				game.applyPowerTile(tileToPoint(pressedTileRef));
			} else {
				gestureDetected = false;
			}
		} else {
			// A press starts only when none is pending, and the tile must show an upper-case
			// letter, which filters out blank tiles.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& pressAnimator == null) { // Pressed down
				touchHandled = false;
				
				AnimatedTileView tileRef = findTileAt(event.getX(),
						event.getY());
		
				//Ensure the tile is legitimate (for mistouches)
				if (tileRef != null && Character.isUpperCase((char) tileRef.getLetter())) {
					pressedTile = tileRef;
					pressAnimator = new AnimatorSet();
					pressAnimator.playSequentially(halfFlipTile(tileRef,
							(char) tileRef.getLetter(), 250));
					// The 100 ms delay plus the 250 ms half flip means a finger must stay on the
					// tile for about 350 ms before dragging begins.
					pressAnimator.setStartDelay(100);
					pressAnimator.addListener(this);
					pressAnimator.start();

					new BoardThread(this).start();
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE
					&& pressAnimator != null) {
				// Cancel the press when the finger leaves the tile
				AnimatedTileView touchedTile = findTileAt(event.getX(), event.getY());
				// findTileAt returns null over gaps and selected tiles, so leaving the pressed
				// tile in any way cancels the press.
				if (touchedTile != pressedTile) {
					pressAnimator.cancel();
				}
					
			} else if (event.getAction() == MotionEvent.ACTION_UP
					&& pressAnimator != null) {
				// Lifting before the flip ends cancels it, so a quick tap selects nothing.
				pressAnimator.cancel();
			}
	
			// dragging only becomes true in onAnimationEnd, so this branch never handles the event
			// that started the press.
			if (dragging) {
				switch(event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					break;
	
				case MotionEvent.ACTION_MOVE:
					selectTileAt(event.getX(), event.getY());
					return gestureDetected;
	
				case MotionEvent.ACTION_UP:
					dragging = false;
					touchHandled = false;
					// Points are copied in selection order, then the list and the highlights are
					// cleared before the next press.
					Point[] wordPoints = new Point[selectedPoints.size()];
					selectedPoints.toArray(wordPoints);
					selectedPoints.clear();
					game.submitWord(wordPoints);
					clearSelection();
					
					return gestureDetected;
				}
			}
	
			// Events not consumed above go to the gesture detector for swipes.
			gestureDetected = gestureDetector.onTouchEvent(event);
		}
		
		return gestureDetected;
	}


	private AnimatedTileView findTileAt(float x, float y) {
		// Uses the same test as selectTileAt but ignores blankness; selected tiles are skipped, so
		// the drag's own tiles are never hit.
		for (int r = 0; r < gridSize; r++) {
			for (int c = 0; c < gridSize; c++) {
				if (!tileViews[r][c].isSelected()
						&& tileViews[r][c].containsPoint(x, y)) {
					return tileViews[r][c];
				}
			}
		}
		return null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Change in game state
		if (evt.getPropertyName().equals("changed")) {
			// End-of-game states get the full board animation
			if (status != ZEnd.Status.IN_GAME) {
				if (status == ZEnd.Status.WON_GAME) {
					wonAnimator = animateBoard((Tile[][]) evt.getNewValue());
					wonAnimator.addListener(this);
				} else if (status == ZEnd.Status.WON_GAME_ALMOST) {
					inputLocked = true;

					wonAlmostAnimator = animateBoard((Tile[][]) evt.getNewValue());
					wonAlmostAnimator.addListener(this);
				} else if (status == ZEnd.Status.LOST_GAME) {
                    lostAnimator = animateBoard((Tile[][]) evt.getNewValue());
					lostAnimator.addListener(this);
				} else {
                    animateTileChanges((Tile[][]) evt.getNewValue());
				}
			} else {
                animateTileChanges((Tile[][]) evt.getNewValue());
			}
		}
		// Change in game message
		else if (evt.getPropertyName().equals("msg")) {
			messageView.setText((String) evt.getNewValue());
		} else if (evt.getPropertyName().equals("score")) {
			scoreView.setText("SCORE: " + (Integer) evt.getNewValue());
		} else if (evt.getPropertyName().equals("undocount")) {
			undoView.setText("UNDO: " + (Integer) evt.getNewValue());
		} else if (evt.getPropertyName().equals("status")) {
			setStatus((ZEnd.Status) evt.getNewValue());
		} else if (evt.getPropertyName().equals("clickme")) {
			// "clickme" sets the lock directly, bypassing setStatus.
			inputLocked = (Boolean) evt.getNewValue();
		} else if (evt.getPropertyName().equals("clickable")) {
			// "clickable" decides which tiles accept a power-tile touch while input is locked.
			setBoard((boolean[][]) evt.getNewValue());
		} else if (evt.getPropertyName().equals("safe")) {
			safeView.setEnabled((Boolean)evt.getNewValue());
		} else if (evt.getPropertyName().equals("letterChanged")) {
			// The letter arrives boxed as an Integer and is narrowed to a char.
			updateLetterStyle((char)((Integer)evt.getNewValue()).intValue());
		}
	}

    /**
     * Sets the clickable spots on the board
     * @param enabledTiles which tiles are enabled
     */
	public void setBoard(boolean[][] enabledTiles) {
		// The loops follow the given array, so it must be no larger than the 4x4 grid; tiles
		// outside it keep their current state.
		for (int r = 0; r < enabledTiles.length; r++) {
			for (int c = 0; c < enabledTiles[r].length; c++) {
				tileViews[r][c].setEnabled(enabledTiles[r][c]);
			}
		}
	}

	public void setGame(ZEnd game) {
		this.game = game;
		
		// The label shows the level's toString.
		difficultyView.setText(this.game.getGameState().getLevel().toString());
		
		// Each level picks a tile background and a text style; any other level keeps the previous
		// look.
		switch	(this.game.getGameState().getLevel()) {
		case EASY:
            difficultyView.setTextAppearance(getContext(),
                    R.style.darkTileButtonStyle);
			difficultyView.setBackgroundResource(R.drawable.b_tile_button);
            difficultyView.setTextSize(textSize);
			break;
		case MEDIUM:
            difficultyView.setTextAppearance(getContext(),
                    R.style.lightTileButtonStyle);
			difficultyView.setBackgroundResource(R.drawable.l_tile_button);
			difficultyView.setTextSize(textSize);
			break;
		case DIFFICULT:
            difficultyView.setTextAppearance(getContext(),
                    R.style.darkTileButtonStyle);
			difficultyView.setBackgroundResource(R.drawable.question_tile_button);
			difficultyView.setTextSize(textSize);
			break;
		default:
			break;
		}
		
		// The safe flag and score styling start from the game state, the same values that later
		// "safe" and "letterChanged" events update.
		safeView.setEnabled(this.game.getGameState().isSafeEnd());
		updateLetterStyle(this.game.getGameState().getHighestLetter());
	}
}
