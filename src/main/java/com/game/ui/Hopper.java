/*
 * Draws a two-layer gauge: press0 at a fixed position and press1 centred over it, with press1
 * cropped from the top by the percentage set through setPercent. The constructor works out the
 * centring offsets once from both bitmap sizes. Each frame, draw combines those offsets with the
 * stored percent, and dispose recycles both bitmaps.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class Hopper {

	private Bitmap press0,press1;
	private int x,y;
	private int percent;
	private int press1TranslateX;
	private int press1TranslateY;
	
	public Hopper(GameScene myScene, int x, int y) {
		Context context = myScene.getMainView().getContext(); 
		press0 = BitmapAdapter.readBitMap(context, R.drawable.hopper_press0);
		press1 = BitmapAdapter.readBitMap(context, R.drawable.hopper_press1);
		this.x = x;
		this.y = y;
		// Half the size difference centres press1 on press0; for example, press0 100 wide and
		// press1 80 wide give an offset of 10.
		press1TranslateX = (press0.getWidth() - press1.getWidth())/2;
		press1TranslateY = (press0.getHeight() - press1.getHeight())/2;
		setPercent( 0 );
		
	}

	public void setPercent(int percent){
		this.percent = percent;
	}
	
	public void draw( Canvas canvas ){
		canvas.drawBitmap( press0, this.x, this.y, new Paint() );
		
		// only the lower part of press1 is drawn; the cut-off grows with percent
		int press1Height = press1.getHeight();
		// Multiplying before dividing keeps integer precision: height 200 and percent 25 give 50,
		// so source rows 50 to 200 are copied and the destination top moves down the same 50 rows,
		// keeping the remaining part in place.
		int numberHeight = percent * press1Height / 100; 
		Rect src = new Rect( 0, numberHeight, press1.getWidth(), press1.getHeight());
		Rect dst = new Rect( this.x + press1TranslateX,
				this.y + press1TranslateY + numberHeight,
				this.x + press1TranslateX + press1.getWidth(),
				this.y + press1TranslateY + press1.getHeight());
		canvas.drawBitmap(press1, src, dst, new Paint());
	}

	public void dispose(){
		if ( press0 != null && !press0.isRecycled()){
			press0.recycle();
		}
		if ( press1 != null && !press1.isRecycled()){
			press1.recycle();
		}
	}
	
}
