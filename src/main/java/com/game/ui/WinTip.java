/*
 * Shows a win message and a next-level button, each centred horizontally in a 660-wide area at
 * fixed heights and shifted by the point given to draw. It tests touches against the button and
 * writes debug log lines under the tag aa.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.config.BitmapAdapter;
import com.oblario.R;

public class WinTip {

	private Bitmap winChar, nextLevelBtn;
	private float winCharX = 0, winCharY = 0;
	private float nextBtnX ,nextBtnY; 
	
	
	public WinTip( Context context ) {
		winChar = BitmapAdapter.readBitMap(context, R.drawable.win_char);
		winCharX = (660f - winChar.getWidth())/2f ;
		winCharY = 165;
		
		nextLevelBtn = BitmapAdapter.readBitMap(context, R.drawable.win_btn);
		nextBtnX = ( 660f - nextLevelBtn.getWidth())/2f ;
		nextBtnY = 248;
	}
	
	public void draw( Canvas canvas,Point point ){
		canvas.drawBitmap(winChar, winCharX + point.x, winCharY + point.y, new Paint());
		canvas.drawBitmap(nextLevelBtn, nextBtnX + point.x, nextBtnY + point.y, new Paint());
	}
	
	public Boolean checkIsTouchBtnNext( float x, float y ){
		Log.d("aa", "\u05b4\ufffd\ufffdcheckIsTouchBtnNext : " );
		// Bounds are inclusive and use the unshifted button position, so x and y must be relative
		// to the same point used in draw; one log line marks entry and another marks the hit or
		// miss.
		if( x >= nextBtnX && x <= nextBtnX + nextLevelBtn.getWidth() ){
			if ( y >= nextBtnY && y <= nextBtnY + nextLevelBtn.getHeight()){
				Log.d("aa", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd : " );
				return true;
			}
		}
		Log.d("aa", "\ufffd\ufffd\ufffd\u063c\ufffd : " );
		return false;
	}
	
	public void dispose(){
		if ( winChar != null && !winChar.isRecycled()){
			winChar.recycle();
		}
		if ( nextLevelBtn != null && !nextLevelBtn.isRecycled()){
			nextLevelBtn.recycle();
		}
	}
	
	
	
}
