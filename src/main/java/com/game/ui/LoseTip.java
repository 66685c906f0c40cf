/*
 * Shows a lose message and a back button, each centred horizontally in a 660-wide area at fixed
 * heights and shifted by the point passed to draw; checkIsTouchBtnBack tests a touch against the
 * button.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.config.BitmapAdapter;
import com.oblario.R;

public class LoseTip {

	private Bitmap loseChar,backBtn;
	private float loseCharX = 0, loseCharY = 0;
	private float backBtnX ,backBtnY; 
	
	public LoseTip( Context context ) {
		loseChar = BitmapAdapter.readBitMap(context, R.drawable.lose_char);
		loseCharX = (660f -  loseChar.getWidth())/2f ;
		loseCharY = 165;
		
		backBtn = BitmapAdapter.readBitMap(context, R.drawable.btn_back);
		backBtnX = (660f -  backBtn.getWidth())/2f ;
		backBtnY = 248;
	}
	
	public void draw( Canvas canvas,Point point ){
	
		canvas.drawBitmap(loseChar, loseCharX + point.x, loseCharY + point.y , new Paint());
		canvas.drawBitmap(backBtn, backBtnX + point.x, backBtnY + point.y, new Paint());
	}
	
	/**
	 * Edges count as hits. The test uses the button position without draw's point offset, so x and
	 * y must be given relative to that point.
	 */
	public Boolean checkIsTouchBtnBack( float x, float y ){
		if( x >= backBtnX && x <= backBtnX + backBtn.getWidth() ){
			if ( y >= backBtnY && y <= backBtnY + backBtn.getHeight()){
				return true;
			}
		}
		return false;
	}
	

	public void dispose(){
		if ( loseChar != null && !loseChar.isRecycled()){
			loseChar.recycle();
		}
		if ( backBtn != null && !backBtn.isRecycled()){
			backBtn.recycle();
		}
	}
}
