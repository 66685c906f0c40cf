/*
 * Holds one bitmap and an offset, and draws it at that offset plus the position of the tip that
 * owns it.
 */
package com.game.score;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Element {
	private Bitmap myBitmap;
	private float x;
	private float y;
	//=============================================
	public Element(Bitmap bitmap, float startX, float startY){
		this.myBitmap = bitmap;
		this.x = startX;
		this.y = startY;
	}
	//=============================================
	public int getHeight(){
		return this.myBitmap.getHeight();
	}
	//=============================================
	public void setX(float x){
		this.x = x;
	}
	public void setY(float y){
		this.y = y;
	}
	//=============================================
	public void draw(Canvas canvas, float factorX, float factorY){
		canvas.drawBitmap(this.myBitmap, this.x  +factorX, this.y + factorY, new Paint());
	}
	//=============================================
	public void dispose(){
		// Drops only the reference; the bitmap is shared and is recycled by ScoreAnimation, not
		// here.
		this.myBitmap = null;
	}
}
