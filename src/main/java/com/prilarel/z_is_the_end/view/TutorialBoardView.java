/*
 * Draws and animates a 4×4 letter board for the tutorial and turns touches into game actions. The
 * ZEnd model reports changes through property-change events: "changed" boards are replayed as
 * slide, letter and flip animations, "status" switches between click mode and swipe or spell
 * input, and "msg" results become right or wrong feedback for the TutorialStepListener. Touches
 * take one of three routes: in click mode a tap applies a power tile, without spelling the gesture
 * detector handles swipes, and with spelling a press-and-hold on a letter starts a trace whose
 * cells go to submitWord on release. setGame has to be called before touches or events arrive,
 * since both paths use the game reference, and setListener before any spelling feedback is sent.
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
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.prilarel.z_is_the_end.logic.Movement;
import com.prilarel.z_is_the_end.logic.Tile;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.ui.dialog.tutorial.TutorialStepListener;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Acts as its own animator listener, update listener and model listener, so each callback compares
 * the incoming animator against the stored fields to tell which sequence produced it.
 */
public class TutorialBoardView extends ViewGroup implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, PropertyChangeListener {
	ZEnd game;
	private boolean allowSpelling;
	private int backColor;
	private int blankColor;
	/**
	 * Rounded ShapeDrawable slots painted under the tiles in onDraw; the constructor adds 16 of
	 * them and onLayout positions them.
	 */
	private ArrayList backgrounds = new ArrayList();
	private final int boardSize = 4;
	private int borderColor;
	/**
	 * Second layer of tiles, one per cell, used as moving copies during slide animations; each is
	 * laid out in the same cell as its front tile and hidden again after the slide.
	 */
	private AnimatedTileView[][] backTiles = new AnimatedTileView[boardSize][boardSize];
	private final int[] tileDrawables =
		{
			R.drawable.a_tile_button, R.drawable.b_tile_button, R.drawable.c_tile_button, R.drawable.d_tile_button,
			R.drawable.e_tile_button, R.drawable.f_tile_button, R.drawable.g_tile_button, R.drawable.h_tile_button,
			R.drawable.i_tile_button, R.drawable.j_tile_button, R.drawable.k_tile_button, R.drawable.l_tile_button,
			R.drawable.m_tile_button, R.drawable.n_tile_button, R.drawable.o_tile_button, R.drawable.p_tile_button,
			R.drawable.q_tile_button, R.drawable.r_tile_button, R.drawable.s_tile_button, R.drawable.t_tile_button,
			R.drawable.u_tile_button, R.drawable.v_tile_button, R.drawable.w_tile_button, R.drawable.x_tile_button,
			R.drawable.y_tile_button, R.drawable.z_tile_button
		};
	boolean allowSwiping;
	private boolean clickMode = false;
	private final String boardName = "BOARD";
	private int measuredWidth;
	private int measuredHeight;
	private int gap;
	private int tileSize;
	private int tileStep;
	private int marginTop;
	private int marginLeft;
	TutorialStepListener listener;
	AnimatorSet traceAnimator;
	private AnimatedTileView pressedTile;
	/**
	 * Eight radii, two per corner; the starting 8 px values are overwritten in onMeasure with a
	 * quarter of the tile size.
	 */
	private final float[] cornerRadii =
	{
		8, 8, // Top left radius in px
		8, 8, // Top right radius in px
		8, 8, // Bottom right radius in px
		8, 8  // Bottom left radius in px
	};
	AnimatorSet inGameAnimator;
	private boolean traceReady = false;
	/**
	 * Reset to false on each new press and on each submitted trace.
	 */
	boolean traceLocked = false;
	private int textSize;
	ZEnd.Direction allowedDirection;

	private AnimatorSet wonAnimator;
	private AnimatorSet lostAnimator;
	/**
	 * Picks the axis and sign of the flips built in buildLetterFlip and buildTileFlash; removal
	 * flips in animateMove also receive it.
	 */
	ZEnd.Direction flipDirection = ZEnd.Direction.LEFT;
	Context context;
	private AnimatorSet wonAlmostAnimator;
	/**
	 * Cells picked during a trace, in the order the finger reached them, stored as Points with x =
	 * row and y = column.
	 */
	private ArrayList selectedPoints;
	/**
	 * Last status reported by the game; propertyChange reads it to choose an end animation, so a
	 * status event has to arrive before the matching board change.
	 */
	private ZEnd.Status status;
	private GestureDetector gestureDetector;

	GestureDetector.SimpleOnGestureListener gestureListener = new TutorialSwipeListener(this);

	public TutorialBoardView(Context context) {
		super(context);
	}

	/**
	 * Sets the board colours, a long-press-enabled gesture detector fed by TutorialSwipeListener,
	 * 16 blank background slots and a front/back tile pair per cell. The text size comes from the
	 * view's tag string, with 18 for any tag not listed.
	 */
	public TutorialBoardView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.setBackgroundColor(
				this.getResources().getColor(R.color.daytime_background)
		);
		blankColor = Color.WHITE;
		backColor = Color.parseColor("#EEEEEE");
		borderColor = Color.BLACK;		
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(true);
		
		// One rounded slot per cell, 16 in all. onLayout indexes them as row * boardSize + column.
		for (int x = 0; x < 16; x ++) {
			ShapeDrawable shapeDrawable = new ShapeDrawable();
			shapeDrawable.getPaint().setColor(blankColor);
			this.backgrounds.add(shapeDrawable);
		}
		
		for (int row = 0; row < boardSize; row++) {
			for (int column = 0; column < boardSize; column ++) {
				AnimatedTileView tile = new AnimatedTileView(context);
				tile.setBorderColor(borderColor);
				tile.setBackColor(backColor);
				tile.setBlankColor(blankColor);
				tiles[row][column] = tile;
				AnimatedTileView back = new AnimatedTileView(context);
				backTiles[row][column] = back;
				// Adding back before tile keeps each moving copy drawn beneath its front tile,
				// since ViewGroup draws children in the order they were added.
				addView(back);
				addView(tile);
			}
		}

		selectedPoints = new ArrayList();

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
	}

	/**
	 * Builds a flip that turns the tile edge-on, swaps in the new letter while it cannot be seen
	 * and turns it back. Steps run in order: colour reset to backColor, first half to ±90°, letter
	 * change, second half from the opposite ±90° to 0. With duration 150 each half lasts 75 ms;
	 * for LEFT the tile goes 0→-90 then 90→0, and RIGHT or UP mirror those signs.
	 */
	private AnimatorSet buildLetterFlip(AnimatedTileView animatedTileView, char value, int duration) {
		String axis = null;
		float secondHalfStart = 90;
		float firstHalfEnd = -90;

		switch (flipDirection) {
		case LEFT:
			axis = "rotationY";
			break;
		case RIGHT:
			axis = "rotationY";
			secondHalfStart = -90;
			firstHalfEnd = 90;
			break;
		case UP:
			secondHalfStart = -90;
			firstHalfEnd = 90;				
		// UP falls through so it shares rotationX with DOWN while keeping its mirrored signs.
		case DOWN:
			axis = "rotationX";
			break;
		default:
			secondHalfStart = -90;
			firstHalfEnd = 90;
			break;
		}

		AnimatorSet set = new AnimatorSet();
		ObjectAnimator colorFirst = ObjectAnimator.ofInt(animatedTileView, "Color", backColor).setDuration(0);
		colorFirst.addUpdateListener(animatedTileView);

		ObjectAnimator firstHalf = ObjectAnimator.ofFloat(animatedTileView, axis, 0f, firstHalfEnd).setDuration(duration / 2);
		// Each rotation frame invalidates the whole board through onAnimationUpdate.
		firstHalf.addUpdateListener(this);
		firstHalf.setInterpolator(new LinearInterpolator());

		// With zero duration only the end value, the new letter, is applied.
		ObjectAnimator changeLetter = ObjectAnimator.ofInt(animatedTileView, "letter", ' ', value).setDuration(0);
		changeLetter.addUpdateListener(animatedTileView);

		ObjectAnimator secondHalf = ObjectAnimator.ofFloat(animatedTileView, axis, secondHalfStart, 0f).setDuration(duration / 2);
		secondHalf.addUpdateListener(this);
		secondHalf.setInterpolator(new LinearInterpolator());

		set.playSequentially(colorFirst, firstHalf, changeLetter, secondHalf);
		return set;
	}
	
	/**
	 * Plays the final board in three sequential phases: slides of moving tiles, then letter and
	 * colour settling, then a flip of every cell. Ordinary cells flip to black with white text,
	 * each delayed by (row + column) × 200 ms so the wave runs diagonally from the top-left; cell
	 * (3,3) starts 1200 ms in. Cells holding the omega character instead show letter code 90, fade
	 * for 2200 ms, turn blank and flip on X to reveal the stored value. The set is started here
	 * and returned so the caller can store it and recognise it in onAnimationEnd.
	 */
	private AnimatorSet animateEndBoard(Tile[][] changed) {
		AnimatorSet animatorSet = new AnimatorSet();
		AnimatorSet slides = new AnimatorSet();
		AnimatorSet letters = new AnimatorSet();
		AnimatorSet flipAll = new AnimatorSet();

		int slideDuration = 50;

		for (int currentRow = 0; currentRow < changed.length; currentRow++) {
			for (int currentColumn = 0; currentColumn < changed.length; currentColumn++) {
				AnimatedTileView current = tiles[currentRow][currentColumn];
				AnimatedTileView back = backTiles[currentRow][currentColumn];
				Tile newValue = changed[currentRow][currentColumn];
				// Merge badges are cleared on the end board, whereas animateMove shows
				// getMergeCount.
				current.setMultiplier(0);

				if (newValue.getMove() != null && (newValue.getMove().action == Movement.Action.SLIDE || newValue.getMove().action == Movement.Action.MERGE)) {
					// The old letter moves to the back copy and the front is blanked, so only the
					// copy is seen travelling.
					back.setLetter(current.getLetter());
					back.invalidate();
					back.setVisibility(View.VISIBLE);
					current.setLetter(' ');
					current.invalidate();

					AnimatorSet slide = new AnimatorSet();
					ObjectAnimator main = null;

					switch (newValue.getMove().direction) {
					case UP:
						main = ObjectAnimator.ofFloat(back, "translationY", 0.0f, - tileStep).setDuration(slideDuration);
						break;
					case DOWN:

						main = ObjectAnimator.ofFloat(back, "translationY", 0.0f, tileStep).setDuration(slideDuration);
						break;
					case LEFT:

						main = ObjectAnimator.ofFloat(back, "translationX", 0.0f, - tileStep).setDuration(slideDuration);
						break;
					case RIGHT:
						main = ObjectAnimator.ofFloat(back, "translationX", 0.0f, tileStep).setDuration(slideDuration);
						break;
					}

					main.setInterpolator(new LinearInterpolator());
					// Hide the sliding copy and move it back into place
					slide.playSequentially(
							ObjectAnimator.ofInt(back, "visibility", View.INVISIBLE).setDuration(0),
							ObjectAnimator.ofPropertyValuesHolder(back,
									PropertyValuesHolder.ofFloat("translationX", 0.0f),
									PropertyValuesHolder.ofFloat("translationY", 0.0f)
									).setDuration(0)
					);
					slides.playTogether(main);
					letters.playTogether(slide);
				}
				
				if (newValue.getValue() != '\u03a9') {
					ObjectAnimator changeLetter = ObjectAnimator.ofInt(current, "letter", newValue.getValue()).setDuration(0);
					changeLetter.addUpdateListener(current);

					letters.playTogether(changeLetter);
					String axis;

					// Cells on or below the main diagonal flip about X, cells above it about Y.
					if (currentRow >= currentColumn) {
						axis = "rotationX";
					} else {
						axis = "rotationY";
					}

					AnimatorSet flip = new AnimatorSet();

					if (newValue.getValue() == ' ') {
						ObjectAnimator colorFirst = ObjectAnimator.ofInt(current, "Color", backColor).setDuration(0);
						colorFirst.addUpdateListener(current);
						letters.play(colorFirst);
					}

					AnimatorSet firstHalfSet = new AnimatorSet();
					ObjectAnimator firstHalf = ObjectAnimator.ofFloat(current, axis, 0f, -90).setDuration(500);
					firstHalf.addUpdateListener(this);
					firstHalf.setInterpolator(new LinearInterpolator());
					firstHalfSet.playTogether(firstHalf);

					ObjectAnimator colorBlack = ObjectAnimator.ofInt(current, "Color", Color.BLACK).setDuration(0);
					colorBlack.addUpdateListener(current);

					ObjectAnimator textWhite = ObjectAnimator.ofInt(current, "textColor", Color.WHITE).setDuration(0);
					textWhite.addUpdateListener(current);

					ObjectAnimator secondHalf = ObjectAnimator.ofFloat(current, axis, 90f, 0f).setDuration(500);
					secondHalf.addUpdateListener(this);
					secondHalf.setInterpolator(new LinearInterpolator());

					// Black and white are applied at the edge-on point, so the recolouring is
					// hidden by the rotation.
					flip.playSequentially(firstHalf, colorBlack, textWhite, secondHalf);
					flip.setStartDelay((currentRow + currentColumn) * 200);
					flipAll.playTogether(flip);
				} else {
					AnimatorSet omegaFlip = new AnimatorSet();
					ObjectAnimator changeToZ = ObjectAnimator.ofInt(current, "letter", 90).setDuration(0);
					changeToZ.addUpdateListener(current);

					ObjectAnimator changeToBlank = ObjectAnimator.ofInt(current, "Color", backColor).setDuration(0);
					changeToBlank.addUpdateListener(current);

					ObjectAnimator firstHalf = ObjectAnimator.ofFloat(current, "rotationX", 0f, -90f).setDuration(500);
					firstHalf.addUpdateListener(this);
					firstHalf.setInterpolator(new LinearInterpolator());

					ObjectAnimator changeLetter = ObjectAnimator.ofInt(current, "letter", newValue.getValue()).setDuration(0);
					changeLetter.addUpdateListener(current);

					AnimatorSet secondHalfSet = new AnimatorSet();
					ObjectAnimator secondHalf = ObjectAnimator.ofFloat(current, "rotationX", 90f, 0f).setDuration(500);
					secondHalf.addUpdateListener(this);
					secondHalfSet.playTogether(secondHalf);
					secondHalf.setInterpolator(new LinearInterpolator());

					omegaFlip.playSequentially(changeToZ, current.createFadeAnimator(2200), changeToBlank, firstHalf, changeLetter, secondHalfSet);

					flipAll.playTogether(omegaFlip);
				}
			}
		}

		animatorSet.playSequentially(slides, letters, flipAll);
		animatorSet.start();
		return animatorSet;
	}

	/**
	 * Builds, without showing, a dialog from layoutId that displays the game's level and score;
	 * the layout has to contain the two text views and two buttons looked up here, since
	 * findViewById gives null otherwise. rateButton goes to TutorialExitListener, likeButton to
	 * TutorialRestartListener and OK to TutorialDismissListener.
	 */
	private AlertDialog.Builder createEndDialog(int layoutId, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ic_launcher);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(layoutId, null);
		TextView levelText = (TextView) v.findViewById(R.id.currentLevelTextView);
		levelText.setText(game.getGameState().getLevel().toString());
		TextView scoreText = (TextView) v.findViewById(R.id.currentScoreTextView);
		scoreText.setText("" + game.getGameState().getScore());
		builder.setTitle(title);
		builder.setView(v);
		Button rateButton = (Button) v.findViewById(R.id.rateButton);
		rateButton.setOnClickListener(new TutorialExitListener(this));
		Button likeButton = (Button) v.findViewById(R.id.likeButton);
		likeButton.setOnClickListener(new TutorialRestartListener(this));

		builder.setPositiveButton(android.R.string.ok, new TutorialDismissListener(this));
		return builder;
	}

	/**
	 * Linear search over the front tiles; returns a Point with x = row and y = column, or null for
	 * any other view, such as a back tile.
	 */
	private Point indexOf(AnimatedTileView tile) {
		for (int row = 0; row < boardSize; row++) {
			for (int col = 0; col < boardSize; col++) {
				if (tiles[row][col] == tile) {
					return new Point(row, col);
				}
			}
		}
		return null;
	}

	/**
	 * Same edge-on rotation as buildLetterFlip but with no letter change: the tile is recoloured
	 * to backColor at the midpoint. The trace calls it with 250, so each half takes 125 ms.
	 */
	private AnimatorSet buildTileFlash(AnimatedTileView tile, char value, int duration) {
		String axis = null;
		float secondHalfStart = 90;
		float firstHalfEnd = -90;

		switch (flipDirection) {
		case LEFT:
			axis = "rotationY";
			break;
		case RIGHT:
			axis = "rotationY";
			secondHalfStart = -90;
			firstHalfEnd = 90;
			break;
		case UP:
			secondHalfStart = -90;
			firstHalfEnd = 90;				
		case DOWN:
			axis = "rotationX";
			break;
		default:
			secondHalfStart = -90;
			firstHalfEnd = 90;
			break;
		}

		AnimatorSet set = new AnimatorSet();
		ObjectAnimator firstHalf = ObjectAnimator.ofFloat(tile, axis, 0f, firstHalfEnd).setDuration(duration / 2);
		firstHalf.addUpdateListener(this);
		firstHalf.setInterpolator(new LinearInterpolator());

		ObjectAnimator colorFirst = ObjectAnimator.ofInt(tile, "Color", backColor).setDuration(0);
		colorFirst.addUpdateListener(tile);

		ObjectAnimator secondHalf = ObjectAnimator.ofFloat(tile, axis, secondHalfStart, 0f).setDuration(duration / 2);
		secondHalf.addUpdateListener(this);
		secondHalf.setInterpolator(new LinearInterpolator());

		set.playSequentially(firstHalf, colorFirst, secondHalf);
		return set;
	}

	/**
	 * Returns the first front tile under the point that is not already selected, or null; skipping
	 * selected tiles keeps a trace from picking the same cell twice.
	 */
	private AnimatedTileView tileAt(float x, float y) {
		for (int row = 0; row < boardSize; row++) {
			for (int col = 0; col < boardSize; col++) {
				if (!tiles[row][col].isSelected() && tiles[row][col].containsPoint(x, y)) {
					return tiles[row][col];
				}
			}
		}
		return null;
	}

	/**
	 * Replays one ordinary move in three sequential phases: 50 ms slides, zero-length letter and
	 * hold-count updates, then 150 ms flips. A new tile flips in its letter, a removed tile flips
	 * to blank, and every other cell just receives its letter and hold count. Each sliding copy
	 * moves exactly one tileStep, for example 166 px to the left on a LEFT move when tileStep is
	 * 166.
	 */
	private void animateMove(Tile[][] changed) {
		AnimatorSet animatorSet = new AnimatorSet();
		AnimatorSet slides = new AnimatorSet();
		AnimatorSet letters = new AnimatorSet();
		AnimatorSet flipAll = new AnimatorSet();
		int slideDuration = 50;
		int flipDuration = 150;

		for (int currentRow = 0; currentRow < changed.length; currentRow++) {
			for (int currentColumn = 0; currentColumn < changed.length; currentColumn++) {
				AnimatedTileView current = tiles[currentRow][currentColumn];
				AnimatedTileView back = backTiles[currentRow][currentColumn];
				Tile newValue = changed[currentRow][currentColumn];
				// The merge count is set at once, before any phase starts.
				current.setMultiplier(newValue.getMergeCount());

				if (newValue.getMove() != null && (newValue.getMove().action == Movement.Action.SLIDE || newValue.getMove().action == Movement.Action.MERGE)) {
					back.setLetter(current.getLetter());
					back.invalidate();
					back.setVisibility(View.VISIBLE);
					current.setLetter(' ');
					current.invalidate();

					AnimatorSet slide = new AnimatorSet();
					ObjectAnimator main = null;

					switch (newValue.getMove().direction) {
					case UP:
						main = ObjectAnimator.ofFloat(back, "translationY", 0.0f, - tileStep).setDuration(slideDuration);
						break;
					case DOWN:

						main = ObjectAnimator.ofFloat(back, "translationY", 0.0f, tileStep).setDuration(slideDuration);
						break;
					case LEFT:

						main = ObjectAnimator.ofFloat(back, "translationX", 0.0f, - tileStep).setDuration(slideDuration);
						break;
					case RIGHT:
						main = ObjectAnimator.ofFloat(back, "translationX", 0.0f, tileStep).setDuration(slideDuration);
						break;
					}

					main.setInterpolator(new LinearInterpolator());
					// Hide the sliding copy and move it back into place
					slide.playSequentially(
							ObjectAnimator.ofInt(back, "visibility", View.INVISIBLE).setDuration(0),
							ObjectAnimator.ofPropertyValuesHolder(back,
									PropertyValuesHolder.ofFloat("translationX", 0.0f),
									PropertyValuesHolder.ofFloat("translationY", 0.0f)
									).setDuration(0)
							);
					slides.playTogether(main);
					letters.playTogether(slide);
				}
				
				if (newValue.isNewTile()) {
					flipAll.playTogether(buildLetterFlip(current, newValue.getValue(), flipDuration));
				} else if (newValue.isRemoveTile()) {
					flipAll.playTogether(current.createBlankFlipAnimator(flipDuration, flipDirection));
				}
				else {
					AnimatorSet original = new AnimatorSet();
					ObjectAnimator changeLetter = ObjectAnimator.ofInt(current, "letter", changed[currentRow][currentColumn].getValue()).setDuration(0);
					changeLetter.addUpdateListener(current);

					ObjectAnimator holdCount = ObjectAnimator.ofInt(current, "holdCount", changed[currentRow][currentColumn].getHoldCount()).setDuration(0);
					holdCount.addUpdateListener(current);

					original.playSequentially(changeLetter, holdCount);

					letters.playTogether(original);
				}
			}
		}

		animatorSet.playSequentially(slides, letters, flipAll);
		animatorSet.start();
	}

	private ZEnd getGame() {
		return game;
	}

	/**
	 * Records the status and picks the input mode: power-tile statuses and all end statuses turn
	 * click mode on, NEW_GAME and IN_GAME turn it off. Any other status leaves click mode
	 * unchanged.
	 */
	private void setStatus(ZEnd.Status newValue) {
		status = newValue;

		switch (status) {
		case HOLD:
		case REMOVE:
		case PLUS_1:
		case BLOCK:
			setClickMode(true);
			break;
		case NEW_GAME:
		case IN_GAME:			
			setClickMode(false);
			break;
		case LOST_GAME:
			setClickMode(true);
			break;
		case WON_GAME_ALMOST:
			setClickMode(true);
			break;
		case WON_GAME:
			setClickMode(true);
			break;
		}
	}

	public void clearSelection() {
		for (int row = 0; row < boardSize; row++) {
			for (int col = 0; col < boardSize; col++) {
				tiles[row][col].setSelected(false);
			}
		}
	}

	public void setAllowedDirection(ZEnd.Direction direction) {
		allowedDirection = direction;
	}

	public void setAllowSpelling(boolean value) {
		allowSpelling = value;
	}

	public void setAllowSwiping(boolean value) {
		allowSwiping = value;
	}

	/**
	 * Enables only the cells marked true; onTouchEvent ignores taps on a disabled tile in click
	 * mode. A smaller array leaves the remaining cells as they were.
	 */
	public void setBoard(boolean[][] enableTiles) {
		for (int row = 0; row < enableTiles.length; row++) {
			for (int col = 0; col < enableTiles[row].length; col++) {
				tiles[row][col].setEnabled(enableTiles[row][col]);
			}
		}
	}

	public void setClickMode(boolean value) {
		clickMode = value;
	}

	public void setListener(TutorialStepListener newListener) {
		listener = newListener;
	}

	AnimatedTileView[][] tiles = new AnimatedTileView[boardSize][boardSize];

	/**
	 * Registers this view for the game's property changes, which drive every animation and status
	 * switch below.
	 */
	public void setGame(ZEnd game) {
		this.game = game;
		game.addChangeListener(this);
	}

	/**
	 * Adds the first unselected, non-blank tile under the point to the trace and records its cell
	 * in selectedPoints; returns true only when a tile was added.
	 */
	public boolean trySelectAt(float x, float y) {			
		boolean added = false;

		for (int row = 0; row < boardSize; row++) {
			for (int col = 0; col < boardSize; col++) {
				if (!tiles[row][col].isSelected() && tiles[row][col].containsPoint(x, y) && !tiles[row][col].isBlank()) {
					added = true;
					tiles[row][col].setSelected(true);
					selectedPoints.add(new Point(row, col));
					return added;
				}
			}
		}

		return added;
	}

	/**
	 * Clearing traceAnimator here keeps the end callback, which Android also sends after a cancel,
	 * from treating the cancelled hold as complete. The pressed tile is laid flat and its letter
	 * set again so it is redrawn mid-flash.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
		if (animation == traceAnimator) {
			traceAnimator = null;
			pressedTile.setRotationX(0);
			pressedTile.setRotationY(0);
			pressedTile.setLetter(pressedTile.getLetter());
			pressedTile.invalidate();
		}
	}

	/**
	 * Dispatches on which stored animator finished. A completed hold selects the pressed tile as
	 * the trace's first cell and sets traceReady; the three end-board animators open their
	 * dialogs; inGameAnimator returns the view and the game to normal play.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		if (animation == traceAnimator) {
			pressedTile.setSelected(true);
			selectedPoints.add(indexOf(pressedTile));
			traceReady = true;
			traceAnimator = null;
		} else if (animation == wonAlmostAnimator) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.ic_launcher);
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.dialog_layout_got_to_z, null);
			builder.setTitle("Z is the END!");
			builder.setView(v);
			builder.setPositiveButton(android.R.string.ok, new TutorialStartListener(this));
			builder.show();
		} else if (animation == wonAnimator) {
			createEndDialog(R.layout.dialog_layout_game_won, "The End!").show();
		} else if (animation == lostAnimator) {
			createEndDialog(R.layout.dialog_layout_game_lost, "Sorry").show();
		} else if (animation == inGameAnimator) {
			setClickMode(false);
			game.setStatus(ZEnd.Status.IN_GAME);
			inGameAnimator = null;
		}
	}

	

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (animation == traceAnimator) {

		}
	}

	final int slideDuration = 50;
	final int baseOffset = 0;
	final int newTileDuration = 150;

	/**
	 * Invalidates the board on each rotation frame so the turning tile is redrawn.
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.invalidate();
	}

	/**
	 * Paints the rounded slots; ViewGroup draws its children after onDraw, so the tiles sit on
	 * top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Iterator iterator = backgrounds.iterator();

		while (iterator.hasNext()) {
			ShapeDrawable shapeDrawable = (ShapeDrawable) iterator.next();
			shapeDrawable.draw(canvas);
		}
	}

	/**
	 * Places each cell on a grid from the margins: cell (row, column) starts at marginLeft +
	 * column × tileStep, marginTop + row × tileStep. With margins 100, tileStep 166 and tileSize
	 * 151, cell (1, 2) spans x 432..583 and y 266..417. The passed bounds are not used.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int offsetHorizontal = marginLeft;
		int offsetVertical = marginTop;

		int xOffset = offsetHorizontal;
		int yOffset = offsetVertical;

		for (int row = 0; row < boardSize; row++) {
			for (int column = 0; column < boardSize; column ++) {
				ShapeDrawable drawable = (ShapeDrawable) backgrounds.get(row * boardSize + column);
				drawable.setBounds(xOffset, yOffset, xOffset + tileSize, yOffset + tileSize);
				tiles[row][column].layout(xOffset, yOffset, xOffset + tileSize, yOffset + tileSize);
				backTiles[row][column].layout(xOffset, yOffset, xOffset + tileSize, yOffset + tileSize);
				xOffset += tileStep;
			}
			xOffset = offsetHorizontal;
			yOffset += tileStep;
		}
	}

	/**
	 * Derives all geometry from the offered width alone: margins are 10 %, gaps 1.5 %, and four
	 * tiles share what remains after reserving 35 % plus three gaps. For width 1000: margin 100,
	 * gap 15, tileSize (1000 − 350 − 45) / 4 = 151, tileStep 166, corner radius 37.75, and the
	 * view measures itself square at 151 × 4 + 45 + 200 = 849. The offered height is stored but
	 * does not change the size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		this.measuredWidth = width;
		this.measuredHeight = height;
		marginTop = (int) (width * 0.10);
		gap = (int) (width * 0.015);
		marginLeft = marginTop;
		int leftoverWidth = measuredWidth - ((int) (measuredWidth * 0.35) + gap * 3);
		leftoverWidth /= 4;
		tileSize = leftoverWidth;
		tileStep = tileSize + gap;
		float tileSmoothRadius = tileSize * 0.25f;
		Arrays.fill(cornerRadii, tileSmoothRadius);
		RoundRectShape roundRectShape = new RoundRectShape(cornerRadii, null, null);
		Iterator iterator = backgrounds.iterator();

		while (iterator.hasNext()) {
			ShapeDrawable shapeDrawable = (ShapeDrawable) iterator.next();
			shapeDrawable.setShape(roundRectShape);
		}

		int totalWidth = tileSize * 4 + gap * 3 + marginTop * 2;
		int desiredSize = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
		setMeasuredDimension(MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), desiredSize);
	}

	/**
	 * Routes each event by mode: taps in click mode, plain gesture handling when spelling is off,
	 * and the traced-word protocol when it is on.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;

		if (clickMode) {
			handled = true;
			AnimatedTileView tile = tileAt(event.getX(), event.getY());

			if (tile != null && tile.isEnabled()) {
				game.applyPowerTile(indexOf(tile));
			} else {
				handled = false;
			}
		} else if (!allowSpelling) {
			handled = gestureDetector.onTouchEvent(event);
		} else {
			// A press on an uppercase letter starts a 250 ms flash after a 100 ms delay; the
			// finger has to stay on that tile until it ends, or the hold fails.
			if (event.getAction() == MotionEvent.ACTION_DOWN && traceAnimator == null) {
				traceLocked = false;
				AnimatedTileView tile = tileAt(event.getX(), event.getY());

				if (tile != null && Character.isUpperCase((char) tile.getLetter())) {
					pressedTile = tile;
					traceAnimator = new AnimatorSet();
					traceAnimator.playSequentially(buildTileFlash(pressedTile, (char) pressedTile.getLetter(), 250));
					traceAnimator.setStartDelay(100);
					traceAnimator.addListener(this);
					traceAnimator.start();
					new DelayedStartTask(this).start();
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE && traceAnimator != null) {
				AnimatedTileView tile = tileAt(event.getX(), event.getY());

				// tileAt also returns null once the finger is over no unselected tile, which
				// counts as leaving the pressed tile.
				if (tile != pressedTile) {
					listener.markWrong("You need to press and hold the first letter longer.");
					traceAnimator.cancel();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && traceAnimator != null) {
				// cancel runs onAnimationCancel, which clears traceAnimator, before the feedback
				// is sent.
				traceAnimator.cancel();
				listener.markWrong("You need to press and hold the first letter longer.");
			}

			// Only after a completed hold: moves extend the trace and lifting submits it, and the
			// early returns keep these events from the gesture detector.
			if (traceReady) {
				switch (event.getAction()&MotionEvent.ACTION_MASK){	
				case MotionEvent.ACTION_UP:
					handled = true;
					traceReady = false;
					traceLocked = false;
					Point points[] = new Point[selectedPoints.size()];
					// The points are copied out and the list cleared, so the next trace starts
					// empty.
					selectedPoints.toArray(points);
					selectedPoints.clear();
					game.submitWord(points);
					clearSelection();
					return handled;
				case MotionEvent.ACTION_MOVE:
					handled = true;
					trySelectAt(event.getX(), event.getY());
					return handled;
				}
			}

			// Events outside a ready trace, including every ACTION_DOWN, still reach the gesture
			// detector.
			handled = gestureDetector.onTouchEvent(event);
		}

		return handled;
	}

	/**
	 * Board changes pick an end animation from the last stored status, else animateMove; each end
	 * animator is kept in a field so onAnimationEnd can recognise it. Word results arrive as "msg"
	 * strings, matched by prefix, and are reported only while spelling is allowed. Several event
	 * names are accepted without any action.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("changed")) {
			if (status == ZEnd.Status.WON_GAME) {
				wonAnimator = animateEndBoard((Tile[][]) evt.getNewValue());
				wonAnimator.addListener(this);
			} else if (status == ZEnd.Status.WON_GAME_ALMOST) {
				// Click mode is set here too, before the animation starts.
				setClickMode(true);
				wonAlmostAnimator = animateEndBoard((Tile[][]) evt.getNewValue());
				wonAlmostAnimator.addListener(this);
			} else if (status == ZEnd.Status.LOST_GAME) {
				lostAnimator = animateEndBoard((Tile[][]) evt.getNewValue());
				lostAnimator.addListener(this);
			} else {
				animateMove((Tile[][]) evt.getNewValue());
			}
		} else if (evt.getPropertyName().equals("msg")) {
			if (allowSpelling) {
				String msg = (String) evt.getNewValue();

				if (msg.startsWith("SPELLED")) {
					listener.markCorrect();
				} else if (msg.startsWith("TOO")) {
					listener.markWrong("You didn't trace out enough letters.");
				} else if (msg.startsWith("NOT")) {
					listener.markWrong("You didn't trace out the correct letters.");
				}
			}
		} else if (evt.getPropertyName().equals("score")) {

		} else if (evt.getPropertyName().equals("undocount")) {

		} else if (evt.getPropertyName().equals("status")) {
			setStatus((ZEnd.Status) evt.getNewValue());
		} else if (evt.getPropertyName().equals("clickme")) {
			setClickMode((Boolean) evt.getNewValue());
		} else if (evt.getPropertyName().equals("clickable")) {
			setBoard((boolean[][]) evt.getNewValue());
		} else if (evt.getPropertyName().equals("safe")) {

		} else if (evt.getPropertyName().equals("letterChanged")) {

		}
	}
}
