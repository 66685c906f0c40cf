/*
 * Owns the digit, sign and comb bitmaps used by the floating score and comb tips, and keeps a list
 * of live tips of each kind. addScore and addCombTip create a tip at a fixed start point; doSth
 * changes each remaining tip's y by Config.SPEED per call and removes a tip once its y falls below
 * its limit; draw paints all live tips. Tips take references to these bitmaps through the getters
 * while being built, so the bitmaps must outlive every tip, which dispose respects by disposing
 * the tips before recycling the bitmaps.
 */
package com.game.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.config.BitmapAdapter;
import com.config.Config;
import com.oblario.R;
import com.bravotix.GameScene;

import java.util.ArrayList;

public class ScoreAnimation {
	/**
	 * Index n holds the image for digit n, for n from 0 to 9.
	 */
	private Bitmap[] numberBitmaps;
	//add Score Str "+"
	private Bitmap addSignBitmap;
	//multiply Str  "x"
	private Bitmap mulSignBitmap;
	//comb Tip Str
	private Bitmap combBitmap;
	//add Score animation Tip Arr
	private ArrayList<AddScoreTip> scoreArr;
	//comb Tip Arr
	private ArrayList<CombTip> combArr;
	//=======================================================
	public ScoreAnimation(GameScene gs){
		this.scoreArr = new ArrayList<AddScoreTip>();
		this.combArr = new ArrayList<CombTip>();
		Context context = gs.getMainView().getContext();
		this.numberBitmaps = new Bitmap[10];
		this.numberBitmaps[0] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num00);
		this.numberBitmaps[1] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num01);
		this.numberBitmaps[2] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num02);
		this.numberBitmaps[3] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num03);
		this.numberBitmaps[4] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num04);
		this.numberBitmaps[5] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num05);
		this.numberBitmaps[6] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num06);
		this.numberBitmaps[7] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num07);
		this.numberBitmaps[8] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num08);
		this.numberBitmaps[9] = BitmapAdapter.readBitMap(context, R.drawable.score_animation_num09);

		this.mulSignBitmap = BitmapAdapter.readBitMap(context, R.drawable.score_animation_sign01);
		this.addSignBitmap = BitmapAdapter.readBitMap(context, R.drawable.score_animation_sign02);
		this.combBitmap = BitmapAdapter.readBitMap(context, R.drawable.score_animation_comb);
	}
	//=======================================================
	public void doSth(){
		scoreMove();
		combMove();
	}
	//---------------------------------------
	private void scoreMove(){
		// Walking backwards lets remove(i) run inside the loop without skipping the next tip.
		for(int i = this.scoreArr.size()-1; i >= 0; i--){
			AddScoreTip scoreTip = this.scoreArr.get(i);
			// A tip whose y is below SCORE_HIGHT_Y is removed and disposed on this call without
			// moving again; otherwise its y changes by Config.SPEED.
			if(scoreTip.getY() < Config.SCORE_HIGHT_Y){
				this.scoreArr.remove(i).dispose();
			}else{
				scoreTip.moveUp(Config.SPEED);
			}
		}
	}
	//---------------------------------------
	private void combMove(){
		for(int i = this.combArr.size()-1; i >= 0; i--){
			CombTip combTip = this.combArr.get(i);
			// Same rule as scoreMove, with COMB_HIGHT_Y as the limit.
			if(combTip.getY() < Config.COMB_HIGHT_Y){
				this.combArr.remove(i).dispose();
			}else{
				combTip.moveUp(Config.SPEED);
			}
		}
	}
	//=======================================================
	public void draw(Canvas canvas){
		// Newest tips are painted first, so older tips end up on top where they overlap.
		for(int i = this.scoreArr.size()-1; i >= 0; i--){
			this.scoreArr.get(i).draw(canvas);
		}
		for(int i = this.combArr.size()-1; i >= 0; i--){
			this.combArr.get(i).draw(canvas);
		}
	}
	//=======================================================
	public void addScore(int score, int multiple){
		// Score tips always start at x 280; comb tips start at x 260.
		AddScoreTip tip = new  AddScoreTip(this, score, multiple, 280, Config.SCORE_LOW_Y);
		this.scoreArr.add(tip);
	}
	//=======================================================
	public void addCombTip(int comb){
		CombTip tip = new  CombTip(this, comb, 260, Config.COMB_LOW_Y);
		this.combArr.add(tip);
	}
	//=======================================================
	public Boolean checkIsEmpty(){
		// True only when no score tip and no comb tip is still alive.
		Boolean result = false;
		if(this.combArr.size() == 0 && this.scoreArr.size() == 0){
			result = true;
		}
		return result;
	}
	//=======================================================
	public Bitmap[] getNumbers(){
		return this.numberBitmaps;
	}
	public Bitmap getNumberBitmap(int number){
		// Out-of-range values are clamped, so -3 yields the 0 image and 12 yields the 9 image
		// instead of indexing outside the array.
		if(number < 0){
			number = 0;
		}else if(number > 9){
			number = 9;
		}
		return this.numberBitmaps[number];
	}
	//=======================================================
	public Bitmap getAddSignBitmap(){
		return this.addSignBitmap;
	}
	public Bitmap getMulSignBitmap(){
		return this.mulSignBitmap;
	}
	public Bitmap getCombBitmap(){
		return this.combBitmap;
	}
	
	//=======================================================
	public void dispose(){
		// Tips go first because they only drop their references, while the bitmaps below are
		// recycled here; afterwards both lists are null, so no other method can be called.
		while (this.scoreArr.size() > 0) {
			AddScoreTip atip = this.scoreArr.remove(0);
			atip.dispose();
		}
		this.scoreArr.clear();
		this.scoreArr = null;

		while (this.combArr.size() > 0) {
			CombTip tip = this.combArr.remove(0);
			tip.dispose();
		}
		this.combArr.clear();
		this.combArr = null;

		// Each non-null bitmap is recycled unless already recycled, then its slot is cleared.
		for(int i = this.numberBitmaps.length-1; i >= 0; i--){
			Bitmap bitmap = this.numberBitmaps[i];
			if(bitmap != null){
				if(bitmap.isRecycled() == false){
					bitmap.recycle();
				}
				this.numberBitmaps[i] = null;
			}
		}
		if(this.addSignBitmap != null){
			if(this.addSignBitmap.isRecycled() == false){
				this.addSignBitmap.recycle();
			}
			this.addSignBitmap = null;
		}
		if(this.mulSignBitmap != null){
			if(this.mulSignBitmap.isRecycled() == false){
				this.mulSignBitmap.recycle();
			}
			this.mulSignBitmap = null;
		}
		if(this.combBitmap != null){
			if(this.combBitmap.isRecycled() == false){
				this.combBitmap.recycle();
			}
			this.combBitmap = null;
		}
	}
}
