/*
 * Draws a pause button at a fixed position and reports whether a touch falls inside its bitmap's
 * bounds; dispose recycles and clears the bitmap, after which draw and checkIsTouchBtn cannot be
 * used.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class PauseBtn {

	private Bitmap myBitmap;
	private float myX,myY;
	
	
	public PauseBtn( GameScene myScene,float myX,float myY ) {
		Context context = myScene.getMainView().getContext();
		myBitmap = BitmapAdapter.readBitMap(context, R.drawable.btn_pause);
		this.myX = myX;
		this.myY = myY;
	}
	
	public Boolean checkIsTouchBtn( float x, float y ){
		// Bounds are inclusive, so a touch exactly on the right or bottom edge still counts.
		if ( x >= myX && x <= myX + myBitmap.getWidth()){
			if ( y >= myY && y <= myY + myBitmap.getHeight()){
				return true;
			}
		}
		return false;
	}
	
	public void draw( Canvas canvas ){
		canvas.drawBitmap( myBitmap, myX, myY, new Paint());
	}
	
	public void dispose(){
		if ( myBitmap!= null){
			if ( !myBitmap.isRecycled()){
				myBitmap.recycle();
			}
			myBitmap = null;
		}
		
	}

}
