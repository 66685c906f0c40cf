/*
 * Builds a floating tip of the comb image, a multiply sign and the comb number, as Elements offset
 * from a shared x and y that ScoreAnimation moves, draws and disposes the same way as AddScoreTip.
 */
package com.game.score;

import android.graphics.Canvas;

import com.tool.NumberAdapter;

import java.util.ArrayList;

public class CombTip {
	private ArrayList<Element> elementArr;
	private float x;
	private float y;

	public CombTip(ScoreAnimation scoreAnimation, int combNumber, float x, float y){
		this.elementArr = new ArrayList<Element>();
		this.x = x;
		this.y = y;
		int numberHeight = scoreAnimation.getNumberBitmap(0).getHeight();
		int factorX = 0;
		//comb Text, vertically centred on the number height
		Element comb = new Element(scoreAnimation.getCombBitmap(), 0, 0);
		// Centres the comb image on the digit height: 40 px digits and a 30 px comb image give
		// combY 5, and a taller comb image gives a negative offset.
		float combY = (numberHeight - comb.getHeight())/2.0f;
		comb.setY(combY);
		this.elementArr.add(comb);
		// Subtracting 16 makes the multiply sign start 16 px inside the comb image's right edge,
		// so a 100 px wide comb image puts the sign at x 84.
		factorX += scoreAnimation.getCombBitmap().getWidth() - 16;
		//x Sign 
		this.elementArr.add(new Element(scoreAnimation.getMulSignBitmap(), factorX, 0));
		factorX += scoreAnimation.getMulSignBitmap().getWidth() + 2;
		//comb number
		ArrayList<Integer> combNumberArr = NumberAdapter.numberToArrayList(combNumber);
		while(combNumberArr.size()>0){
			int i = combNumberArr.remove(combNumberArr.size()-1).intValue();
			this.elementArr.add(new Element(scoreAnimation.getNumberBitmap(i), factorX, 0));
			factorX += scoreAnimation.getNumberBitmap(i).getWidth() + 2;
		}
	}
	//-------------------------------------------
	public void setX(float x){
		this.x = x;
	}
	public void setY(float y){
		this.y = y;
	}
	public float getX(){
		return this.x;
	}
	public float getY(){
		return this.y;
	}
	//-------------------------------------------
	public void moveUp(int stepPx){
		this.y += stepPx;
	}
	public void draw(Canvas canvas){
		for(int i = 0; i < this.elementArr.size(); i++){
			this.elementArr.get(i).draw(canvas, this.x, this.y);
		}
	}
	//-------------------------------------------
	public void dispose(){
		while (this.elementArr.size() > 0) {
			Element e = this.elementArr.remove(0);
			e.dispose();
		}
		this.elementArr = null;
	}
}
