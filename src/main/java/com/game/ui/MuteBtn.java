/*
 * Draws a sound button whose image follows the state set through setMute, and tests touches
 * against its rectangle at the position given to the constructor. dispose recycles and clears both
 * bitmaps, so draw and checkIsTouchBtn must not run after it.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class MuteBtn {

	private Bitmap soundOffBitmap,soundOnBitmap;
	private float myX,myY;
	/**
	 * Starts unmuted, so the sound-on image shows until setMute is called.
	 */
	private Boolean isMute = false;
	
	public MuteBtn(GameScene myScene,float myX,float myY ) {
		Context context = myScene.getMainView().getContext();
		this.myX = myX;
		this.myY = myY;
		soundOnBitmap = BitmapAdapter.readBitMap(context, R.drawable.btn_sound_on);
		soundOffBitmap = BitmapAdapter.readBitMap(context, R.drawable.btn_sound_off);
	}

	public void setMute( Boolean isMute ){
		this.isMute = isMute;
	}
	
	public void draw( Canvas canvas ){
		if ( isMute ){
			canvas.drawBitmap( soundOffBitmap, myX, myY, new Paint());
		}
		else{
			canvas.drawBitmap( soundOnBitmap, myX, myY, new Paint());
		}
	}
	
	public Boolean checkIsTouchBtn( float x, float y ){
		// Both states use the sound-on bitmap's width and height as the hit area, with inclusive
		// edges.
		if ( x >= myX && x <= myX + soundOnBitmap.getWidth()){
			if ( y >= myY && y <= myY + soundOnBitmap.getHeight()){
				return true;
			}
		}
		return false;
	}
	
	public void dispose(){
		if ( soundOffBitmap!= null){
			if ( !soundOffBitmap.isRecycled()){
				soundOffBitmap.recycle();
			}
			soundOffBitmap = null;
		}
		if ( soundOnBitmap!= null){
			if ( !soundOnBitmap.isRecycled()){
				soundOnBitmap.recycle();
			}
			soundOnBitmap = null;
		}
		
	}
}
