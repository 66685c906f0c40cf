/*
 * Animates and draws the player figure, which stands on one column at the bottom of the board and
 * carries a stack of caught diamonds. The constructor loads five frame sets, each with per-frame
 * hold counts, and then enters the stand state. changeState picks a frame set and resets the
 * counters, and nextFrame, called once per tick, steps through that set. draw anchors the current
 * frame at the position that setCol derives, while addDiamonds and pushDiamonds hand the carried
 * stack in and out. dispose recycles every loaded bitmap, after which the figure can no longer be
 * animated or drawn.
 */
package com.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.config.BitmapAdapter;
import com.config.Config;
import com.oblario.R;
import com.game.diamond.Diamond;

import java.util.ArrayList;

public class Character{
	
	
	//台子上的角色
	public static final int STATE_STAND  = 1; 
	//上下移动时蹲着的角色
	public static final int STATE_CATCH  = 2;
	//推动金钢石的角色
	public static final int STATE_PUSH   = 3;
	//胜利
	public static final int STATE_WIN    = 4; 
	//失败
	public static final int STATE_LOSE   = 5;
	
	
	/**
	 * Baseline: draw puts the bottom edge of the frame and of the column tip at this height,
	 * before dOffset is added.
	 */
	private final float y = 515;
	/**
	 * Horizontal centre of the figure; setCol keeps it in the middle of a tile, so column 2 gives
	 * 2.5 tile widths.
	 */
	public float x = 0;
	private int  col = 0;
	
	private Bitmap currentBitmap;
	/**
	 * Caught diamonds; addDiamonds gives the first one row 13 and each later one the next lower
	 * row number.
	 */
	private ArrayList<Diamond> hadDiamondsArr = new ArrayList<Diamond>();
	
	
	
	private int currentState;
	private Bitmap colTipBitmap;
	private Bitmap [] standBitmaps;
	/**
	 * Parallel to standBitmaps: entry k is how many extra ticks frame k stays before nextFrame
	 * moves on, and the other period arrays work the same way for their sets.
	 */
	private int[] standPeriod;
	
	private Bitmap [] catchBitmaps;
	private int [] catchPeriod;
	
	private Bitmap [] pushBitmaps;
	private int [] pushPeriod;
	
	private Bitmap [] winBitmaps;
	private int []    winPeriod;
	
	private Bitmap [] loseBitmaps;
	private int []     losePeriod;
	
	/**
	 * Ticks already spent on the current frame, compared against bitmapPeriod in nextFrame.
	 */
	private int periodCount = 0;
	private int bitmapPeriod = 4;
	/**
	 * Position of currentBitmap within the active state's frame array.
	 */
	private int bitmapIndex = 0;
	
	
	
	
	
	
	
	
	

	public Character(Context context){
	        colTipBitmap = BitmapAdapter.readBitMap(context, R.drawable.character_col_tip);
			
			standBitmaps = new Bitmap [2];
			standBitmaps[0] = BitmapAdapter.readBitMap(context,R.drawable.character_stand01);
		    standBitmaps[1] = BitmapAdapter.readBitMap(context, R.drawable.character_stand02);
		    
		    standPeriod = new int[]{4,4};
			
			catchBitmaps = new Bitmap [2];
			catchBitmaps[0] = BitmapAdapter.readBitMap(context, R.drawable.character_catch01);
			catchBitmaps[1] = BitmapAdapter.readBitMap(context, R.drawable.character_catch02);
			
			catchPeriod = new int []{4,4};
			
			pushBitmaps = new Bitmap [5];
			pushBitmaps[0] = BitmapAdapter.readBitMap(context, R.drawable.character_push01);
			pushBitmaps[1] = BitmapAdapter.readBitMap(context, R.drawable.character_push02);
			pushBitmaps[2] = BitmapAdapter.readBitMap(context, R.drawable.character_push03);
			pushBitmaps[3] = BitmapAdapter.readBitMap(context, R.drawable.character_push04);
			pushBitmaps[4] = BitmapAdapter.readBitMap(context, R.drawable.character_push05);
			
			pushPeriod = new int []{2,2,2,2,2};
			
			winBitmaps = new Bitmap [13];
			winBitmaps[0] = BitmapAdapter.readBitMap(context, R.drawable.character_win01);
			winBitmaps[1] = BitmapAdapter.readBitMap(context, R.drawable.character_win02);
			winBitmaps[2] = BitmapAdapter.readBitMap(context, R.drawable.character_win03);
			winBitmaps[3] = BitmapAdapter.readBitMap(context, R.drawable.character_win04);
			winBitmaps[4] = BitmapAdapter.readBitMap(context, R.drawable.character_win05);
			winBitmaps[5] = BitmapAdapter.readBitMap(context, R.drawable.character_win06);
			winBitmaps[6] = BitmapAdapter.readBitMap(context, R.drawable.character_win07);
			winBitmaps[7] = BitmapAdapter.readBitMap(context, R.drawable.character_win08);
			winBitmaps[8] = BitmapAdapter.readBitMap(context, R.drawable.character_win09);
			winBitmaps[9] = BitmapAdapter.readBitMap(context, R.drawable.character_win10);
			winBitmaps[10] = BitmapAdapter.readBitMap(context, R.drawable.character_win11);
			winBitmaps[11] = BitmapAdapter.readBitMap(context, R.drawable.character_win12);
			winBitmaps[12] = BitmapAdapter.readBitMap(context, R.drawable.character_win13);
			
			// The seventh win frame holds for 2 instead of 4, so it shows for 3 calls of nextFrame
			// rather than 5.
			winPeriod = new int[]{4,4,4,4,4,4,2,4,4,4,4,4,4};
			
			
			loseBitmaps = new Bitmap [2];
			loseBitmaps[0] = BitmapAdapter.readBitMap(context, R.drawable.character_lose01);
			loseBitmaps[1] = BitmapAdapter.readBitMap(context, R.drawable.character_lose02);
			
			
			losePeriod = new int []{4,4};
			
			
			
			// currentState starts at 0, which matches no constant, so the same-state check in
			// changeState does not skip this call and the first stand frame is set.
			changeState(STATE_STAND);
			
			
		
	}
	
	
	
	
	
	
	/*
	 * 改变角色的状态
	 */
	public void changeState(int state){
		// Asking for the state already active leaves the animation running instead of restarting
		// it at frame 0, so callers may set the state on every tick.
		if(currentState == state) return;
		currentState = state;
		bitmapIndex = 0;
		periodCount = 0;
		switch (currentState) {
		case STATE_CATCH:
			currentBitmap = catchBitmaps[0];
			bitmapPeriod = catchPeriod[0];
			break;
		case STATE_PUSH:
			currentBitmap = pushBitmaps[0];
			bitmapPeriod = pushPeriod[0];
			break;
		case STATE_STAND:
			currentBitmap = standBitmaps[0];
			bitmapPeriod = standPeriod[0];
			break;
		case STATE_WIN:
			currentBitmap = winBitmaps[0];
			bitmapPeriod = winPeriod[0];
			break;
		case STATE_LOSE:
			currentBitmap = loseBitmaps[0];
			bitmapPeriod = losePeriod[0];
			break;
		default:
			break;
		}
		
	}
	
	
	
	/**
	 * A frame with hold count n stays for n+1 calls: with n = 4, periodCount climbs from 0 to 4
	 * over four calls and the fifth call switches frames.
	 */
	public void nextFrame(){
		if(periodCount < bitmapPeriod) {
			periodCount++;
			return;
		}
		periodCount = 0;
		switch (currentState) {
		case STATE_CATCH:
			int catchLong = catchBitmaps.length;
			// Catch stops on its last frame and keeps showing it until the state changes.
			if(bitmapIndex < catchLong-1) bitmapIndex++;
			bitmapPeriod = catchPeriod[bitmapIndex];
			currentBitmap = catchBitmaps[bitmapIndex];
			break;
		case STATE_PUSH:
			int pushLong = pushBitmaps.length;
			if(bitmapIndex < pushLong-1) {
				bitmapIndex++;
				bitmapPeriod = pushPeriod[bitmapIndex];
				currentBitmap = pushBitmaps[bitmapIndex];
			}
			else{
				// Push plays once; after the hold on the fifth frame the figure goes back to
				// standing, which resets the counters.
				changeState(STATE_STAND);
			}
			break;
		case STATE_STAND:
			int standLong = standBitmaps.length;
			// Stand, win and lose wrap back to frame 0, so they loop for as long as the state
			// lasts.
			if(bitmapIndex < standLong-1) bitmapIndex++;
			else{
				bitmapIndex = 0;
			}
			bitmapPeriod = standPeriod[bitmapIndex];
			currentBitmap = standBitmaps[bitmapIndex];
			break;
		case STATE_WIN:
			int winLong = winBitmaps.length;
			if(bitmapIndex < winLong-1) bitmapIndex++;
			else{
				bitmapIndex = 0;
			}
			bitmapPeriod = winPeriod[bitmapIndex];
			currentBitmap = winBitmaps[bitmapIndex];
			break;
		case STATE_LOSE:
			int loseLong = loseBitmaps.length;
			if(bitmapIndex < loseLong-1) bitmapIndex++;
			else{
				bitmapIndex = 0;
			}
			bitmapPeriod = losePeriod[bitmapIndex];
			currentBitmap = loseBitmaps[bitmapIndex];
			break;
			
		default:
			break;
		}

		
	}
	
	
	
	
	
	/*
	 * 在窗口打印角色以及它所接到的砖块
	 */
	public void draw(Canvas canvas,Point dOffset){
		float ctX = 0 ; float ctY = 0;
		// The column tip is drawn only in the playing states; win and lose frames appear without
		// it.
		if(currentState == STATE_STAND ||currentState == STATE_CATCH || currentState == STATE_PUSH  ){
		    // Both bitmaps are anchored bottom-centre on (x, y), then shifted by dOffset.
		    ctX = x - colTipBitmap.getWidth()/2.0f + dOffset.x;
		    ctY = y - colTipBitmap.getHeight() + dOffset.y;
			canvas.drawBitmap(colTipBitmap, ctX ,ctY, new Paint());
		}
		
		//画角色
		float x = this.x - currentBitmap.getWidth()/2.0f + dOffset.x;
		float y = this.y - currentBitmap.getHeight() + dOffset.y;
		canvas.drawBitmap(currentBitmap,x ,y , new Paint());

		// 画角色接到的砖块
		if (hadDiamondsArr.size() == 0)
			return;
		// Turns the centre back into a column: 3.5 tile widths truncates to 3. Each carried
		// diamond is moved onto that column before drawing, so the stack follows the figure.
		int col = (int) (this.x / Config.TILE_WIDTH);
		for (int i = 0; i < hadDiamondsArr.size(); i++) {
			hadDiamondsArr.get(i).setCol(col);
			hadDiamondsArr.get(i).draw(canvas,dOffset);
		}
	
	}
	
	
	
	
	
	
	
	
	
	

	

	/*
	 * 角色接到砖块
	 */
	public void addDiamonds(ArrayList<Diamond> arr){
		
		// A new stack is taken only while nothing is held; otherwise the call is ignored. The
		// given list is kept as the held list, and its diamonds get rows 13, 12, 11 and so on by
		// index.
		if(hadDiamondsArr.size() > 0) return;		
		hadDiamondsArr = arr;

		for(int i =0; i<hadDiamondsArr.size();i++){
			hadDiamondsArr.get(i).setRow(13-i);
		}	
	}
	
	
	/*
	 * 角色把砖块推出去
	 */
	public ArrayList<Diamond> pushDiamonds(){
		// Returns a shallow copy, so clearing the held list afterwards leaves the returned
		// diamonds with the caller.
		ArrayList<Diamond> arr = (ArrayList<Diamond>) hadDiamondsArr.clone();
		hadDiamondsArr.clear();
		return arr;
		
	}
	
	
	public int getBlocksNum(){
		return hadDiamondsArr.size();
	}
	
	
	/*
	 * 设置角色在第几列
	 */
	public void setCol(int col){
		this.col  = col ;
		// Sets the centre to the middle of the column; draw relies on this to recover the same
		// column for the carried diamonds.
		x =(col + 0.5f) * Config.TILE_WIDTH;
	}
	public  int getCol(){
		return col ;
	}
	
	
	
	
	
	
	
	
	/*
	 * 释放资源
	 */
	public void dispose(){
		// Recycles every bitmap and drops the arrays.
		currentBitmap = null;
		
		if(colTipBitmap != null && !colTipBitmap.isRecycled()){
			colTipBitmap.recycle(); 
		}
		disposeBitmapArr(standBitmaps);
		standBitmaps = null;
		standPeriod = null;
		
		disposeBitmapArr(catchBitmaps);
		catchBitmaps = null;
		catchPeriod = null;
		
		disposeBitmapArr(pushBitmaps);
		pushBitmaps = null;
		pushPeriod = null;
		
		disposeBitmapArr(winBitmaps);
		winBitmaps = null;
		winPeriod = null;
		
		disposeBitmapArr(loseBitmaps);
		loseBitmaps = null;
		losePeriod = null;
		
		
		
		
	}
	
	private void disposeBitmapArr(Bitmap [] arr){
		// Skips null slots, recycles a bitmap only if it is not already recycled, and nulls each
		// slot so the array holds no references.
		for(int i = 0 ; i< arr.length;i++){
			if(arr[i] != null){
				if(!arr[i].isRecycled()) arr[i].recycle();
				arr[i] = null;
			}
		}
	}
	
	

}
