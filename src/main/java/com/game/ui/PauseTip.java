/*
 * Draws a full-screen pause overlay with three buttons and offers one hit test per button, so the
 * caller can tell which was touched. The constructor places each button once from
 * Config.GAME_WIDTH, Config.GAME_HEIGHT and the bitmap sizes. draw paints the background first at
 * the origin so the buttons land on top of it. dispose recycles and clears all four bitmaps, so no
 * other method may run afterwards.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.config.Config;
import com.oblario.R;
import com.bravotix.GameScene;

public class PauseTip {

	private Bitmap bgBitmap,continueBtn,exitMainBtn,exitGameBtn;
	private float 
	continueBtnX = 0,
	continueBtnY = 0,
	exit_main_BtnX = 0,
	exit_main_BtnY = 0,
	exit_game_BtnX = 0,
	exit_game_BtnY = 0;
	
	public PauseTip( GameScene myScene ) {
		Context context = myScene.getMainView().getContext();
		bgBitmap = BitmapAdapter.readBitMap(context, R.drawable.bg_scene_pause);
		continueBtn = BitmapAdapter.readBitMap(context, R.drawable.pause_bg);
		exitMainBtn = BitmapAdapter.readBitMap(context, R.drawable.btn_exit_main);
		exitGameBtn = BitmapAdapter.readBitMap(context ,R.drawable.btn_exit_game);
		
		// The continue button is centred on both axes, and the two exit buttons share the same
		// vertical centring.
		continueBtnX = ( Config.GAME_WIDTH - continueBtn.getWidth() )/2f ;
		continueBtnY = ( Config.GAME_HEIGHT - continueBtn.getHeight() )/2f ;
				
		// Dividing the free width by 5.5 puts this button left of centre, and dividing by 1.2 puts
		// the other one right of it: with a width of 800 and 200-wide buttons, the left edges fall
		// at about 109, at 300 for continue, and at 500.
		exit_main_BtnX = (Config.GAME_WIDTH - exitMainBtn.getWidth() )/5.5f ;
		exit_main_BtnY = ( Config.GAME_HEIGHT - exitMainBtn.getHeight() )/2f ;
		
		exit_game_BtnX = (Config.GAME_WIDTH - exitGameBtn.getWidth() )/1.2f ;
		exit_game_BtnY = ( Config.GAME_HEIGHT - exitGameBtn.getHeight() )/2f ;
		
		
	}

	public void draw( Canvas canvas ){
		canvas.drawBitmap( bgBitmap, 0, 0, new Paint());
		canvas.drawBitmap( continueBtn, continueBtnX, continueBtnY, new Paint());
		canvas.drawBitmap( exitMainBtn, exit_main_BtnX, exit_main_BtnY, new Paint());
		canvas.drawBitmap( exitGameBtn, exit_game_BtnX, exit_game_BtnY, new Paint());
		
	}
	
	/**
	 * Bounds are inclusive. Each test is independent, so a point inside two overlapping buttons
	 * would satisfy both.
	 */
	public Boolean checkIsTouchBtn( float x, float y ){
		if ( x >= continueBtnX && x <= continueBtnX + continueBtn.getWidth()){
			if ( y >= continueBtnY && y <= continueBtnY + continueBtn.getHeight()){
				return true;
			}
		}
		return false;
	}
	
	public Boolean checkIsTouchBtnExit( float x, float y ){
		if ( x >= exit_game_BtnX && x <= exit_game_BtnX + exitGameBtn.getWidth()){
			if ( y >= exit_game_BtnY && y <= exit_game_BtnY + exitGameBtn.getHeight()){
				return true;
			}
		}
		return false;
	}
	
	public Boolean checkIsTouchBtnMain( float x, float y ){
		if ( x >= exit_main_BtnX && x <= exit_main_BtnX + exitMainBtn.getWidth()){
			if ( y >= exit_main_BtnY && y <= exit_main_BtnY + exitMainBtn.getHeight()){
				return true;
			}
		}
		return false;
	}
	
	public void dispose(){
		if ( bgBitmap!= null){
			if ( !bgBitmap.isRecycled()){
				bgBitmap.recycle();
			}
			bgBitmap = null;
		}
		if ( continueBtn != null){
			if ( !continueBtn.isRecycled()){
				continueBtn.recycle();
			}
			continueBtn = null;
		}
		if ( exitMainBtn != null){
			if ( !exitMainBtn.isRecycled()){
				exitMainBtn.recycle();
			}
			exitMainBtn = null;
		}
		if ( exitGameBtn != null){
			if ( !exitGameBtn.isRecycled()){
				exitGameBtn.recycle();
			}
			exitGameBtn = null;
		}
		
	}
}
