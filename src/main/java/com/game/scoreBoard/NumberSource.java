/*
 * Loads eleven small number images once and hands the same array to every NumberElement and
 * TowerInfor that draws with it. Those users keep the array reference, so dispose, which recycles
 * each image, must come after they stop drawing.
 */
package com.game.scoreBoard;

import android.content.Context;
import android.graphics.Bitmap;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class NumberSource {
	private Bitmap[] numbers;
	public NumberSource(GameScene gs) {
		super();
		Context context = gs.getMainView().getContext();
		// Slots 0 to 9 are indexed by digit; slot 10 is the image NumberElement shows for any
		// value of 10 or more.
		this.numbers = new Bitmap[11];
		this.numbers[0] = BitmapAdapter.readBitMap(context, R.drawable.number_small_00);
		this.numbers[1] = BitmapAdapter.readBitMap(context, R.drawable.number_small_01);
		this.numbers[2] = BitmapAdapter.readBitMap(context, R.drawable.number_small_02);
		this.numbers[3] = BitmapAdapter.readBitMap(context, R.drawable.number_small_03);
		this.numbers[4] = BitmapAdapter.readBitMap(context, R.drawable.number_small_04);
		this.numbers[5] = BitmapAdapter.readBitMap(context, R.drawable.number_small_05);
		this.numbers[6] = BitmapAdapter.readBitMap(context, R.drawable.number_small_06);
		this.numbers[7] = BitmapAdapter.readBitMap(context, R.drawable.number_small_07);
		this.numbers[8] = BitmapAdapter.readBitMap(context, R.drawable.number_small_08);
		this.numbers[9] = BitmapAdapter.readBitMap(context, R.drawable.number_small_09);
		this.numbers[10] = BitmapAdapter.readBitMap(context, R.drawable.number_small_10);
	}
	
	
	public Bitmap[] getBitmaps(){
		return this.numbers;
	}
	
	public void dispose(){
		this.disposeBitmapArr(this.numbers);
		this.numbers = null;
		// Asks the runtime to collect the released memory; the request may be ignored.
		System.gc();
	}
	//========================================================
	private void disposeBitmapArr(Bitmap[] arr){
		for(int i = 0; i < arr.length; i++){
			if(arr[i] != null){
				if(arr[i].isRecycled() == false){
					arr[i].recycle();
				}
				arr[i] = null;
			}
		}
	}
}
