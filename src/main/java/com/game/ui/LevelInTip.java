/*
 * Draws a text tip offset from the given point, showing the first text and switching to the second
 * once draw has run more than 20 times.
 */
package com.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class LevelInTip {

	private int level = 0;
	private int timeCount = 0;
	Paint paint ;
	public LevelInTip() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(100);
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public void draw( Canvas canvas,Point point ){
		// timeCount counts draw calls, so the switch happens on the 21st frame.
		timeCount++;
		if ( timeCount <= 20){
			canvas.drawText( "准备!", point.x+250, point.y+280, paint );
		}
		else{
			canvas.drawText( "开始!", point.x+250, point.y+280, paint );
		}
	}
	
	
	
	public void dispose(){
		paint = null;
	}
	
}
