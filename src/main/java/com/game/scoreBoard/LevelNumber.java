/*
 * Two-slot board number that blinks after being set to a value above 1.
 */
package com.game.scoreBoard;

import android.graphics.Canvas;

public class LevelNumber extends ScoreBasic {
	private Boolean isFlashing = false;
	private int flashCountTime = 0;
	public LevelNumber(NumberSource numberSource, float x, float y) {
		super(2, numberSource, x, y);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// While flashing, the counter rises on each draw and only even counts paint, so the number
		// shows on 15 of the next 30 draw calls and then stays visible.
		if(this.isFlashing){
			this.flashCountTime += 1;
			if(this.flashCountTime % 2 == 0){
				super.draw(canvas);	
			}
			if(this.flashCountTime >= 30){
				this.flashCountTime = 0;
				this.isFlashing = false;
			}
		}else{
			super.draw(canvas);
		}
		
	}
	@Override
	public void setNum(int num) {
		super.setNum(num);
		if(num > 1){
			this.isFlashing = true;
		}
	}
}
