/*
 * Shows a number as a fixed row of NumberElement slots spaced NUMBER_SMALL_WIDTH apart, drawn
 * relative to x and y.
 */
package com.game.scoreBoard;

import android.graphics.Canvas;

import com.config.Config;
import com.tool.NumberAdapter;

import java.util.ArrayList;

public class ScoreBasic {
	protected NumberSource numberSource;
	protected NumberElement[] numberElements;
	protected float x;
	protected float y;
	
	public ScoreBasic(int count, NumberSource numberSource, float x, float y) {
		super();
		this.x = x;
		this.y = y;
		this.numberSource = numberSource;
		this.numberElements = new NumberElement[count];
		this.initNumberElements();
	}
	
	private void initNumberElements() {
		for(int i = 0; i < this.numberElements.length; i++){
			// Every slot starts at 10, NumberElement's image for values of 10 or more, until
			// setNum runs.
			this.numberElements[i] = new NumberElement(this.numberSource, 10, i*Config.NUMBER_SMALL_WIDTH, 0);
		}
	}
	
	public void draw(Canvas canvas) {
		for(int i = 0; i < this.numberElements.length; i++){
			this.numberElements[i].draw(canvas, this.x,this. y);
		}
	}
	
	public void setNum(int num){
		ArrayList<Integer> recodeNum = NumberAdapter.numberToArrayList(num);
		// Fills slots from the rightmost, taking list entries from the front; leftover slots get
		// 10 and entries beyond the slot count are ignored. With three slots and entries a, b:
		// slot 2 gets a, slot 1 gets b, slot 0 gets 10.
		for(int i = this.numberElements.length - 1; i >= 0; i--){
			if(recodeNum.size() > 0){
				Integer number = recodeNum.remove(0);
				this.numberElements[i].setNumber(number.intValue());
			}else{
				this.numberElements[i].setNumber(10);
			}
		}
	}
	
	public void dispose(){
		this.numberSource = null;
		for(int i = 0; i < this.numberElements.length; i++){
			this.numberElements[i].dispose();
			this.numberElements[i] = null;
		}
		this.numberElements = null;
	}
}
