/*
 * Draws a row of tower icon, sign image and current tower number, and blinks the number for 30
 * draw calls each time it grows. Its own icon and sign are loaded and recycled here, while the
 * digit images come from a NumberSource that keeps ownership of them.
 */
package com.game.scoreBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;
import com.tool.NumberAdapter;

import java.util.ArrayList;

public class TowerInfor {
	private Bitmap[] numberBitmaps = null;
	private Bitmap towerBitmap;
	private Bitmap signBitmap;
	private int towerNumber = 0;
	private boolean isFlashing = false;
	private int flashTimeCount;
	private float signSkewingY;
	private float numberSkewingY;
	protected float x;
	protected float y;
	
	public TowerInfor(GameScene gs, NumberSource numberSource, float x, float y) {
		this.flashTimeCount = 0;
		this.numberBitmaps = numberSource.getBitmaps();
		this.x = x;
		this.y = y;
		
		Context context = gs.getMainView().getContext();
		this.towerBitmap = BitmapAdapter.readBitMap(context, R.drawable.towerinfor_icon);
		this.signBitmap = BitmapAdapter.readBitMap(context, R.drawable.towerinfor_sign);
		// Vertical offsets centre the sign and the digits on the icon: a 40 px icon and a 20 px
		// sign give an offset of 10.
		this.signSkewingY = (float)(this.towerBitmap.getHeight()-this.signBitmap.getHeight())/2;
		this.numberSkewingY = (float)(this.towerBitmap.getHeight() - this.numberBitmaps[0].getHeight())/2;
	}
	
	public void setNumber(int number){
		// Values under 10 are ignored; otherwise the tower number becomes the value divided by 10,
		// so 37 gives 3, and it only ever increases, starting a blink when it does.
		if(number < 10){
			return ;
		}
		int newTowerNumber = number/10;
		if(newTowerNumber > this.towerNumber){
			this.towerNumber = newTowerNumber;
			this.isFlashing = true; 
		}
	}
	
	public void draw(Canvas canvas){
		float nextWidth = this.x;
		// tower icon
		canvas.drawBitmap(this.towerBitmap, this.x, this.y,new Paint());
		nextWidth += this.towerBitmap.getWidth() +2;
		// sign
		canvas.drawBitmap(this.signBitmap, nextWidth, this.y + this.signSkewingY, new Paint());
		nextWidth += this.signBitmap.getWidth() + 5;
		// tower number digits, blinking while flashing
		ArrayList<Integer> digitalFactor = NumberAdapter.numberToArrayList(this.towerNumber);
		// The icon and sign always draw; the digits draw only on even counts, so they appear on 15
		// of 30 calls before flashing stops.
		if(this.isFlashing){
			this.flashTimeCount += 1;
			if(this.flashTimeCount % 2 == 0){
				while (digitalFactor.size() > 0) {
					int i = digitalFactor.remove(digitalFactor.size()-1).intValue();
					canvas.drawBitmap(numberBitmaps[i], nextWidth, this.y + this.numberSkewingY , new Paint());
					nextWidth += this.numberBitmaps[i].getWidth();
				}
			}
			if(this.flashTimeCount >= 30){
				this.isFlashing = false;
				this.flashTimeCount = 0;
			}
		}else{
			while (digitalFactor.size() > 0) {
				int i = digitalFactor.remove(digitalFactor.size()-1).intValue();
				canvas.drawBitmap(numberBitmaps[i], nextWidth, this.y+ this.numberSkewingY, new Paint());
				nextWidth += this.numberBitmaps[i].getWidth();
			}
		}
	}
	
	
	public void dispose(){
		if(this.towerBitmap != null){
			if(this.towerBitmap.isRecycled() == false){
				this.towerBitmap.recycle();
			}
			this.towerBitmap = null;
		}
		if(this.signBitmap != null){
			if(this.signBitmap.isRecycled() == false){
				this.signBitmap.recycle();
			}
			this.signBitmap = null;
		}
		// Only the reference is dropped, since NumberSource recycles the shared digit images.
		this.numberBitmaps = null;
	}
}
