/*
 * Holds one tile's color, grid position, variant type and bitmap frames, and draws it at its cell
 * shifted by a caller offset. Position is kept as row and column plus pixel x, y0 (rest) and y
 * (drawn), and every setter keeps these in step. doSth plays a short up or down bounce started by
 * upForce or downForce. nextFrame steps through the type's frame array for explosions or
 * hard-block damage, and isLastFrame reports when the last frame is reached. The setTo methods
 * swap type and frames from a DiamondSource.
 */
package com.game.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.config.Config;

public class Diamond {
	public static final int COLOR_RED = 1;
	public static final int COLOR_GREEN = 2;
	public static final int COLOR_BLUE = 3;
	public static final int COLOR_YELLOW = 4;
	public static final int COLOR_BABY_BLUE = 5;
	public static final int COLOR_PINK = 6;
	public static final int COLOR_PURPLE = 7;

	public static final String TYPE_NORMAL = "normal";
	public static final String TYPE_UP_DOWN = "upDown";
	public static final String TYPE_LEFT_RIGHT = "leftRigth";
	public static final String TYPE_COLOR = "color";
	public static final String TYPE_HARD = "hard";

	/**
	 * Only hurt uses this, and only for hard blocks: the first hit drops it to 1 and shows the
	 * next frame.
	 */
	public int life = 2;

	/**
	 * These are pixel offsets from y0 indexed by stepIndex, where index 0 is the rest position.
	 */
	private static final int[] upSteps = { 0, -3, -6 };
	private static final int[] downSteps = { 0, 3, 6 };

	private String type;
	private Bitmap[] bitmaps;
	private int m_color;
	private int m_row;
	private int m_col;
	private float x;
	private float y0;
	private float y;
	private Boolean isUpForce = false;
	private Boolean isDownForce = false;
	private Boolean isUpMove = false;
	private Boolean isDownMove = false;
	private int stepIndex = 0;

	private Bitmap diamond_add_time = null;
	private Bitmap diamond_gold = null;

	public Diamond(int theColor, int col, int row, DiamondSource diamondSource) {
		this.x = 0;
		this.y0 = 0;
		this.y = 0;

		// Colors outside 1..7 are clamped, so 0 becomes 1 and 9 becomes 7.
		if (theColor < 1)
			theColor = 1;
		if (theColor > 7)
			theColor = 7;
		this.m_color = theColor;

		type = TYPE_NORMAL;
		bitmaps = diamondSource.getBitmaps(type, theColor);

		this.m_row = row;
		this.m_col = col;
		this.x = this.m_col * Config.TILE_WIDTH;
		this.y = this.y0 = this.m_row * Config.TILE_HEIGHT;
	}

	public void setAddTimeBitmap(Bitmap add_bmp) {
		diamond_add_time = add_bmp;
	}

	public Boolean getIsHaveAddTime() {
		// type is compared by reference, which matches because it is only ever assigned the TYPE
		// constants.
		if (type == TYPE_NORMAL && diamond_add_time != null)
			return true;
		return false;
	}

	public void setGoldBitmap(Bitmap gold_bmp) {
		diamond_gold = gold_bmp;
	}

	public Boolean getIsHaveGold() {
		if (type == TYPE_NORMAL && diamond_gold != null)
			return true;
		return false;
	}

	private int bitmapIndex = 0;
	private boolean isEndFrame = false;

	/**
	 * Advancing stops at the last index: four frames reach index 3 and set isEndFrame on the third
	 * call, while a one-frame array never sets it.
	 */
	public void nextFrame() {
		if (bitmaps != null) {
			if (bitmapIndex < bitmaps.length - 1) {
				bitmapIndex++;
				if (bitmapIndex >= bitmaps.length - 1) {
					isEndFrame = true;
				}
			}
		}
	}

	public boolean isLastFrame() {
		return isEndFrame;
	}

	public void upForce() {
		stepIndex = 0;
		isUpForce = true;
		isDownForce = false;
		isUpMove = true;
		isDownMove = false;
	}

	public void downForce() {
		stepIndex = 0;
		isUpForce = false;
		isDownForce = true;
		isUpMove = false;
		isDownMove = true;
	}

	public void doSth() {
		// The up bounce from upForce takes one call per tick and gives y offsets of -3, -6, then
		// -6 while turning round, -6, -3 and finally back to y0, six calls in all. The down bounce
		// mirrors this with +3 and +6.
		if (isUpForce) {
			if (isUpMove) {
				stepIndex++;
				if (stepIndex < upSteps.length) {

					y = y0 + upSteps[stepIndex];

				} else {
					isUpMove = false;
					isDownMove = true;
				}
			} else if (isDownMove) {
				stepIndex--;
				if (stepIndex > 0) {
					y = y0 + upSteps[stepIndex];
				} else {
					isDownMove = false;
					isUpForce = false;
					y = y0;
				}
			}
		} else if (isDownForce) {
			if (isDownMove) {
				stepIndex++;
				if (stepIndex < downSteps.length) {

					y = y0 + downSteps[stepIndex];

				} else {
					isDownMove = false;
					isUpMove = true;
				}
			} else if (isUpMove) {
				stepIndex--;
				if (stepIndex > 0) {
					y = y0 + downSteps[stepIndex];
				} else {
					isUpMove = false;
					isDownForce = false;
					y = y0;
				}
			}
		}
	}

	public void draw(Canvas canvas, Point offset) {
		// Overlays are shown only on normal tiles and only while on frame 0, so they vanish once
		// an explosion starts.
		canvas.drawBitmap(bitmaps[bitmapIndex], x + offset.x, y + offset.y, new Paint());
		if (type == TYPE_NORMAL) {
			if (diamond_add_time != null && bitmapIndex == 0) {
				// The overlay is centred horizontally at the top of the tile, and dividing by 2.0F
				// keeps a half pixel instead of truncating.
				canvas.drawBitmap(diamond_add_time, x + offset.x + (Config.TILE_WIDTH - diamond_add_time.getWidth()) / 2.0F, y + offset.y, new Paint());
			}

			if (diamond_gold != null && bitmapIndex == 0) {
				canvas.drawBitmap(diamond_gold, x + offset.x + (Config.TILE_WIDTH - diamond_gold.getWidth()) / 2.0F, y + offset.y
						+ (Config.TILE_HEIGHT - diamond_gold.getHeight()) / 2.0F, new Paint());
			}
		}
	}

	/**
	 * Only type and frames change here, while bitmapIndex and isEndFrame keep their values.
	 */
	public void setToUp(DiamondSource diamondSource) {
		type = TYPE_UP_DOWN;
		bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToLeftAndRight(DiamondSource diamondSource) {
		type = TYPE_LEFT_RIGHT;
		bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToAllColor(DiamondSource diamondSource) {
		type = TYPE_COLOR;
		bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToHardBlock(DiamondSource diamondSource) {
		type = TYPE_HARD;
		bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToNormal(DiamondSource diamondSource, int theColor) {
		if (theColor < 1)
			theColor = 1;
		if (theColor > 7)
			theColor = 7;
		this.m_color = theColor;

		type = TYPE_NORMAL;
		bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void goUp(int rowSpace) {
		m_row -= rowSpace;
		// The row is clamped at 0, whereas goDown applies no limit.
		if (m_row < 0) {
			m_row = 0;
		}
		y0 = m_row * Config.TILE_HEIGHT;
		// Setting y to y0 drops any bounce offset in progress.
		y = y0;
	}

	public void goDown(int rowSpace) {
		m_row += rowSpace;
		y0 = m_row * Config.TILE_HEIGHT;
		y = y0;
	}

	public void hurt() {
		if (type == TYPE_HARD) {
			life--;
			if (life == 1) {
				nextFrame();
			}
		}
	}

	public String getType() {
		return type;
	}

	public int getColor() {
		return m_color;
	}

	public Integer getColorInteger() {
		return m_color;
	}

	public int getRow() {
		return m_row;
	}

	public int getCol() {
		return m_col;
	}

	public void setRow(int m) {
		m_row = m;
		y0 = m_row * Config.TILE_HEIGHT;
		y = y0;
	}

	public void setCol(int m) {
		m_col = m;
		x = m_col * Config.TILE_WIDTH;
	}

	public void dispose() {
		this.bitmaps = null;
		this.type = null;
		diamond_add_time = null;
		diamond_gold = null;
	}
}
