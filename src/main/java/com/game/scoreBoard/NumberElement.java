/*
 * Shows one image from a NumberSource's shared array at an offset from the position its owner
 * passes to draw.
 */
package com.game.scoreBoard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class NumberElement {
	private Bitmap currentBitmap;
	private float x;
	private float y;
	private Bitmap[] bitmaps;
	
	public NumberElement(NumberSource numberSource, int num, float x, float y ) {
		super();
		this.bitmaps = numberSource.getBitmaps();
		this.setNumber(num);
		this.x  = x;
		this.y = y;
	}
	//================================================================
	public void setNumber(int num){
		// Negatives show image 0, 0 to 9 show their own image, and 10 or more show image 10, which
		// ScoreBasic uses for unused slots.
		if(num <0){
			this.currentBitmap = this.bitmaps[0];
		}else if(num < 10){
			this.currentBitmap = this.bitmaps[num];
		}else {
			this.currentBitmap = this.bitmaps[10];
		}
	}
	//================================================================
	public void draw(Canvas canvas, float offsetX, float offsetY){
		canvas.drawBitmap(this.currentBitmap, offsetX + this.x, offsetY + this.y, new Paint());
	}
	//================================================================
	public void dispose(){
		// Only references are dropped; NumberSource recycles the shared bitmaps.
		this.currentBitmap = null;
		this.bitmaps = null;
	}
}
