/*
 * Shows a tower drawn from one of eleven frames over a background image, with the frame chosen
 * from a number passed to setGoldNumber. The constructor aligns the background to the first
 * frame's size. draw paints the background and then the chosen frame at the same origin, and
 * dispose recycles every bitmap and drops the references.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class Tower {

	private Bitmap[] towersBitmaps;
	private Bitmap towerBg;
	private int x,y;
	/**
	 * Index into towersBitmaps, from 0 to 10; it starts at 10 so the full tower shows before any
	 * setGoldNumber call.
	 */
	private int currIndex = 10;
	
	private float towerBgSkewingX = 0;
	private float towerBgSkewingY = 0;
	
	public Tower(GameScene myScene, int x, int y) {
		Context context = myScene.getMainView().getContext();
		towersBitmaps = new Bitmap[]{
				BitmapAdapter.readBitMap(context, R.drawable.tower00),
				BitmapAdapter.readBitMap(context, R.drawable.tower01),
				BitmapAdapter.readBitMap(context, R.drawable.tower02),
				BitmapAdapter.readBitMap(context, R.drawable.tower03),
				BitmapAdapter.readBitMap(context, R.drawable.tower04),
				BitmapAdapter.readBitMap(context, R.drawable.tower05),
				BitmapAdapter.readBitMap(context, R.drawable.tower06),
				BitmapAdapter.readBitMap(context, R.drawable.tower07),
				BitmapAdapter.readBitMap(context, R.drawable.tower08),
				BitmapAdapter.readBitMap(context, R.drawable.tower09),
				BitmapAdapter.readBitMap(context, R.drawable.tower10),
		};
		this.towerBg = BitmapAdapter.readBitMap(context, R.drawable.tower_bg);
		this.x = x;
		this.y = y;
		int towerBitmapWidth = towersBitmaps[0].getWidth();
		int towerBitmapHeight = towersBitmaps[0].getHeight();
		int towerBgWidth = towerBg.getWidth();
		int towerBgHeight = towerBg.getHeight();
		towerBgSkewingX = (towerBitmapWidth - towerBgWidth )/2f;
		// Centres the background on the first frame and moves it 40 lower: a 120x200 frame with a
		// 100x150 background gives offsets 10 and 65.
		towerBgSkewingY = (towerBitmapHeight - towerBgHeight )/2f + 40;
	}
	
	
	public void draw( Canvas canvas ){
		canvas.drawBitmap( towerBg, this.x + towerBgSkewingX, this.y + towerBgSkewingY, new Paint() );
		canvas.drawBitmap( towersBitmaps[currIndex], this.x, this.y, new Paint() );
	}
	
	
	
	// multiples of 10 show the full tower, other values the last digit
	public void setGoldNumber(int left ){
		// Negative input counts as zero, so the index never drops below 0. Examples: 7 gives 7, 23
		// gives 3, 30 gives 10, and 0 gives 0 because the under-10 branch is checked first.
		if ( left < 0 ){
			left = 0;
		}
		if ( left < 10){
			currIndex = left;
		}
		else if ( left % 10 == 0){
			currIndex = 10;
			
		}
		else{
			currIndex = left % 10;
		}
		
	}
	
	
	public void dispose(){
		disposeBitmapArr( towersBitmaps );
		towersBitmaps = null;
		if ( towerBg != null ){
			if ( !towerBg.isRecycled()){
				towerBg.recycle();
			}
			towerBg=  null;
		}
		
	}


	private void disposeBitmapArr(Bitmap[] bitmaps) {
		for ( int i = 0; i < bitmaps.length; i++){
			if ( bitmaps[i] != null ){
				if( !bitmaps[i].isRecycled() ){
					bitmaps[i].recycle();
				}
				bitmaps[i] = null;
			}
		}
	}
}
