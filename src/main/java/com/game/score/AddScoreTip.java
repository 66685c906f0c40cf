/*
 * Builds a floating score tip from shared ScoreAnimation bitmaps: a plus sign, the score digits, a
 * multiply sign and the multiplier times ten, laid out in one row. Each piece is an Element with
 * an offset from the tip's x and y, so moving the tip changes only those two fields, and draw adds
 * them to every offset. ScoreAnimation creates tips, calls moveUp each frame, draws them and
 * disposes them when it drops them.
 */
package com.game.score;

import android.graphics.Canvas;

import com.tool.NumberAdapter;

import java.util.ArrayList;

public class AddScoreTip {
	private ArrayList<Element> elementArr;
	private float x;
	private float y;

	public AddScoreTip(ScoreAnimation scoreAnimation, int score, int multiplySign, float startX, float startY){
		this.elementArr = new ArrayList<Element>();
		this.x = startX;
		this.y = startY;
		// Running left edge for the next piece; each piece advances it by its own width plus a 2
		// px gap, so a 20 px wide plus sign puts the first digit at x 22.
		int factorX = 0;
		//+  Sign
		this.elementArr.add(new Element(scoreAnimation.getAddSignBitmap(), 0, 0));
		factorX += scoreAnimation.getAddSignBitmap().getWidth() + 2;
		//score
		ArrayList<Integer> scoreNumberArr = NumberAdapter.numberToArrayList(score);
		while(scoreNumberArr.size()>0){
			int i = scoreNumberArr.remove(scoreNumberArr.size()-1).intValue();
			this.elementArr.add(new Element(scoreAnimation.getNumberBitmap(i), factorX, 0));
			factorX += scoreAnimation.getNumberBitmap(i).getWidth() + 2;
		}
		//x Sign 
		this.elementArr.add(new Element(scoreAnimation.getMulSignBitmap(), factorX, 0));
		factorX += scoreAnimation.getMulSignBitmap().getWidth() + 2;
		//multiplySign
		int multiple = multiplySign * 10;
		ArrayList<Integer> multipleNumberArr = NumberAdapter.numberToArrayList(multiple);
		while(multipleNumberArr.size()>0){
			int i = multipleNumberArr.remove(multipleNumberArr.size()-1).intValue();
			this.elementArr.add(new Element(scoreAnimation.getNumberBitmap(i), factorX, 0));
			factorX += scoreAnimation.getNumberBitmap(i).getWidth() + 2;
		}
	}
	//===========================================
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
	//===========================================
	public void moveUp(int stepPx){
		this.y += stepPx;
	}
	public void draw(Canvas canvas){
		for(int i = 0; i < this.elementArr.size(); i++){
			this.elementArr.get(i).draw(canvas, this.x, this.y);
		}
	}
	//===========================================
	public void dispose(){
		while (this.elementArr.size() > 0) {
			Element e = this.elementArr.remove(0);
			e.dispose();
		}
		this.elementArr = null;
	}
}
