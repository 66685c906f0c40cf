/*
 * Decodes every diamond animation frame into Android bitmaps once, when built from a GameScene,
 * and hands them out by diamond type and color until dispose frees them. The constructor builds
 * eleven frame arrays plus two single images, in order. It reports 5 units of progress to the
 * scene after each array, 55 in all, and the last report covers the color array and both single
 * images. getBitmaps picks one of the stored arrays from a type string and, for normal diamonds, a
 * color id from Diamond. dispose recycles every bitmap and nulls the fields, so it has to come
 * after the last draw that uses them; later lookups return null.
 */
package com.game.diamond;

import android.content.Context;
import android.graphics.Bitmap;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

/**
 * Owns every bitmap it decodes. The arrays handed out by getBitmaps are these fields themselves,
 * so recycling their contents anywhere but dispose affects every diamond that shares them.
 */
public class DiamondSource {
	
	/**
	 * Each plain color array holds 19 bitmaps, because no frame 02 is loaded. Index 0 holds frame
	 * 01 and each index k from 1 up holds frame k+2, so index 5 of the red array is red07.
	 */
	private Bitmap[] diamonds_red;
	private Bitmap[] diamonds_green;
	private Bitmap[] diamonds_blue;
	private Bitmap[] diamonds_yellow;
	private Bitmap[] diamonds_babyBlue;
	private Bitmap[] diamonds_pink;
	private Bitmap[] diamonds_purple;
	/**
	 * Holds twenty bitmaps, one more than the color arrays. Index 0 is hard01, index 1 is the
	 * break image, and each index k from 2 up is frame k+1. For example, index 2 is hard03 here,
	 * where the same index gives red04 in the red array.
	 */
	private Bitmap[] diamonds_hard;
	/**
	 * Has the same 19-frame layout as the color arrays, with no frame 02; getBitmaps returns it
	 * for type "upDown".
	 */
	private Bitmap[] diamonds_upDown;
	/**
	 * Has the same 19-frame layout; getBitmaps returns it only for the type string "leftRigth",
	 * spelled exactly that way.
	 */
	private Bitmap[] diamonds_leftRight;
	/**
	 * Has the same 19-frame layout, and is also what getBitmaps returns for any type string it
	 * does not match, null included.
	 */
	private Bitmap[] diamonds_color;
	//增加时间的图片
	private Bitmap diamond_add_time;
	
	/**
	 * Single image, decoded after the color array and returned by getGoldBitmap.
	 */
	private Bitmap diamond_gold;
	
	public DiamondSource(GameScene gs) {
		// All decoding goes through the main view's context, so the scene's main view must already
		// exist when this constructor runs.
		Context context = gs.getMainView().getContext();
		// Decoding runs on the calling thread, one resource after another. Construction time
		// therefore grows with every frame added to these lists.
		diamonds_red = new Bitmap[] {
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red01),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red03),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red04),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red05),

			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red06),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red07),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red08),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red09),

			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red10),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red11),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red12),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red13),

			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red14),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red15),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red16),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red17),

			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red18),
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red19), 
			 BitmapAdapter.readBitMap(context, R.drawable.diamond_red20) };
			
		// Progress is reported once after each finished array, in steps of 5. Eleven such calls
		// run before the constructor returns, 55 units in total.
		gs.addProgress(5);
		
		diamonds_green = new Bitmap[] {
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green01),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green03),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green04),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green05),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green06),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green07),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green08),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green09),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green10),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green11),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green12),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green13),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green14),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green15),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green16),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green17),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green18),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green19), 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_green20) };

		gs.addProgress(5);
		diamonds_blue = new Bitmap[] {
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue01),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue03),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue04),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue05),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue06),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue07),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue08),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue09),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue10),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue11),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue12),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue13),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue14),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue15),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue16),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue17),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue18),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue19), 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_blue20) };
		gs.addProgress(5);
		diamonds_yellow = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow01),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow03),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow04),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow05),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow06),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow07),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow08),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow09),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow10),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow11),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow12),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow13),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow14),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow15),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow16),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow17),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow19), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow20) };
		gs.addProgress(5);
		diamonds_babyBlue = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue01),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue03),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue04),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue05),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue06),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue07),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue08),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue09),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue10),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue11),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue12),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue13),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue14),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue15),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue16),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue17),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue19), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue20) };
		gs.addProgress(5);
		diamonds_pink = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink01),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink03),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink04),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink05),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink06),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink07),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink08),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink09),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink10),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink11),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink12),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink13),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink14),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink15),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink16),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink17),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink19), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink20) };
		gs.addProgress(5);
		diamonds_purple = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple01),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple03),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple04),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple05),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple06),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple07),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple08),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple09),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple10),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple11),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple12),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple13),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple14),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple15),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple16),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple17),

				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple20) };
		gs.addProgress(5);
		// The break image sits at index 1, which shifts the remaining hard frames by one slot
		// compared with the other arrays. Any code that picks frames here by index has to allow
		// for that shift.
		diamonds_hard = new Bitmap[]{
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard01),
				 BitmapAdapter.readBitMap(context, R.drawable.diamon_hard_break),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard03),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard04),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard05),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard06),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard07),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard08),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard09),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard10),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard11),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard12),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard13),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard14),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard15),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard16),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard17),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard18),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard19), 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_hard20) };

		// This report follows the hard array, the eighth of the eleven arrays.
		gs.addProgress(5);
		diamonds_upDown = new Bitmap[]{
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down01),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down03),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down04),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down05),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down06),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down07),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down08),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down09),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down10),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down11),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down12),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down13),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down14),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down15),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down16),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down17),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down18),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down19), 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down20) };

		gs.addProgress(5);
		diamonds_leftRight = new Bitmap[]{
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right01),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right03),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right04),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right05),
				 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right06),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right07),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right08),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right09),
				 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right10),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right11),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right12),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right13),
				 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right14),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right15),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right16),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right17),
				 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right18),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right19), 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right20) 
				 
				 };

		// This report follows the left-right array. The color array and the two single images that
		// come next share the final report.
		gs.addProgress(5);
		diamonds_color = new Bitmap[]{
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color01),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color03),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color04),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color05),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color06),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color07),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color08),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color09),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color10),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color11),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color12),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color13),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color14),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color15),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color16),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color17),

				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color18),
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color19), 
				 BitmapAdapter.readBitMap(context, R.drawable.diamond_color20) };
		// Both single images are decoded after the color array and before the last progress
		// report.
		diamond_add_time = BitmapAdapter.readBitMap(context, R.drawable.diamond_add_time);
		diamond_gold = BitmapAdapter.readBitMap(context, R.drawable.diamond_gold);
		// This final report is reached only if every decode above returned without throwing.
		gs.addProgress(5);
	}
	
	
	/**
	 * Maps a type string, and for "normal" a color id, to one of the stored frame arrays. Nothing
	 * is decoded here, so the lookup is cheap enough to run per frame. The result is null only
	 * after dispose has cleared the fields.
	 */
	public Bitmap[] getBitmaps(String type, int diamondId){
		Bitmap[] res = null;
		// Calling equals on the literal makes a null type harmless. A null fails this test, and
		// the else branch below then maps it to diamonds_color.
		if ("normal".equals(type)) {
			switch (diamondId) {
			case Diamond.COLOR_RED:
				res = diamonds_red;
				break;
			case Diamond.COLOR_GREEN:
				res = diamonds_green;
				break;
			case Diamond.COLOR_BLUE:
				res = diamonds_blue;
				break;
			case Diamond.COLOR_YELLOW:
				res = diamonds_yellow;
				break;
			case Diamond.COLOR_BABY_BLUE:
				res = diamonds_babyBlue;
				break;
			case Diamond.COLOR_PINK:
				res = diamonds_pink;
				break;
			case Diamond.COLOR_PURPLE:
				res = diamonds_purple;
				break;
			// Any id outside the seven color constants, such as a negative one, gets the purple
			// frames rather than null.
			default:
				res = diamonds_purple;
				break;
			}
		}else {
			// The chain tests "hard", then "leftRigth", then "upDown", matching each key exactly
			// as written. So "leftRight", an empty string or any other value falls through to
			// diamonds_color.
			res = "hard".equals(type) ? diamonds_hard : 
						"leftRigth".equals(type) ? diamonds_leftRight : 
						"upDown".equals(type) ? diamonds_upDown : diamonds_color;
		}
		// Returns the field itself, not a copy. Writing into the returned array changes the frames
		// that every diamond of that kind draws.
		return res;
	}
	
	/**
	 * @return the diamond_add_time
	 */
	public Bitmap getAddTimeBitmap() {
		// Returns null once dispose has run.
		return diamond_add_time;
	}


	/**
	 * @return the diamond_gold
	 */
	public Bitmap getGoldBitmap() {
		// Returns null once dispose has run.
		return diamond_gold;
	}


	/**
	 * Frees every bitmap this object decoded and clears all thirteen fields, so the memory can go
	 * as soon as no other reference remains. It must run after the last draw, because every getter
	 * returns null afterwards.
	 */
	public void dispose(){
		// Each array is emptied in place before its field is nulled. A caller still holding an
		// array from getBitmaps will then find null entries rather than recycled bitmaps.
		disposeBitmapArr(diamonds_red);
		diamonds_red = null;
		disposeBitmapArr(diamonds_green);
		diamonds_green = null;
		disposeBitmapArr(diamonds_blue);
		diamonds_blue = null;
		disposeBitmapArr(diamonds_yellow);
		diamonds_yellow = null;
		disposeBitmapArr(diamonds_babyBlue);
		diamonds_babyBlue = null;
		disposeBitmapArr(diamonds_pink);
		diamonds_pink = null;
		disposeBitmapArr(diamonds_purple);
		diamonds_purple = null;
		disposeBitmapArr(diamonds_hard);
		diamonds_hard = null;
		disposeBitmapArr(diamonds_leftRight);
		diamonds_leftRight = null;
		disposeBitmapArr(diamonds_upDown);
		diamonds_upDown = null;
		disposeBitmapArr(diamonds_color);
		diamonds_color = null;
		
		// The isRecycled check skips an image that is already recycled. The field is nulled in
		// either case.
		if (diamond_add_time != null && !diamond_add_time.isRecycled()) {
			diamond_add_time.recycle();
		}
		diamond_add_time = null;
		if (diamond_gold != null && !diamond_gold.isRecycled()) {
			diamond_gold.recycle();
		}
		diamond_gold = null;
		
		// This only asks the VM to run a collection. The call gives no promise that memory is
		// freed before it returns.
		System.gc();
	}
	
	/**
	 * Recycles and clears each slot of the given array in place. The array itself must not be
	 * null, since its length is read without a check. Because dispose nulls the fields, a second
	 * dispose on the same instance throws NullPointerException at the red array.
	 */
	private void disposeBitmapArr(Bitmap[] bitmapArr) {
		for (int i = 0;i < bitmapArr.length; i++) {
			// Null slots are skipped, so an array that is already partly cleared can be passed
			// again without error.
			if (bitmapArr[i] != null) {
				if (!bitmapArr[i].isRecycled()) {
					bitmapArr[i].recycle();
				}
				bitmapArr[i] = null;
			}
		}
	}
}
