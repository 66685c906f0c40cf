/*
 * Holds static level settings and generates new rows of diamonds. initLevelData sets the colour
 * count, raises the cumulative target and unlocks special blocks by level. creatLineOfDiamond then
 * builds one row per call from those settings and the previous row. It keeps counters between
 * calls that space out bonus items and special blocks.
 */
package com.game;

import android.util.Log;

import com.config.Config;
import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;

import java.util.ArrayList;

public class LevelManger {
	
	public static final int   period = 10;
	
	//颜色个数
	public static int colors;
	//将要到达的目标
	public static int levelTarget;
	
	private static int notCreateContentDiamondCount;
	
	//是否出现各类特殊品，由等级控制
	private static Boolean is_hard = false;
	private static Boolean is_leftRight = false;
	private static Boolean is_up = false;
	private static Boolean is_allColor = false;
	
	private static Boolean lastLineHaveSpecial = false;
	
	//每个砖块出现各类特殊品的概率（百分比）
	private final static int hardRate = 2;
	private final static int leftRightRate = 1;
	private final static int upRate = 1;
	private final static int allColorRate = 2;
	
	
	
	
	
	
	
	/*
	 * 根据等级设置金刚石的颜色和特殊品
	 */
	public static void initLevelData(int level ){
		//设置color
		int deltaC = level/2; 
		// colors works out to 3 + min(level/2, 4): level 3 gives 4 colours, and level 8 and above
		// give 7.
		int colorDelta = deltaC;
		if(colorDelta > 4)  colorDelta = 4;
		colors = 3+colorDelta;
		
		// The target accumulates over the levels of one game, since the cleared count does too,
		// e.g. level 3 adds 30 + 10 = 40 to the previous value. GameScene.initLevel resets it.
		levelTarget += 30 + 10*deltaC;
		Log.d("", "levleTarget的值是: "+levelTarget);
		
		
		//设置特殊品
		is_hard = false;
		is_allColor = false;
		is_up = false;
		is_leftRight = false;
		
		// Each threshold unlocks one more special kind, so from level 7 all four can appear.
		if(level >= 4 ){
			is_hard = true;
		}
		if(level >= 5 ){
			is_leftRight = true;
		}
		if(level >= 6 ){
			is_up = true;
		}
		if(level >= 7 ){
			is_allColor = true;
		}
		
	
	}
	
	
	
	
	
	
	
	
	
	/*
	 * 创建一行金刚石
	 */
	public static  Diamond[] creatLineOfDiamond(Diamond[] lastLine,DiamondSource ds){
		Diamond [] arr = new Diamond[Config.COL];	
		int continueSameColor = 0;
		int lastColor = 0;
		for(int i = 0 ; i< Config.COL ; i++){
			ArrayList<Integer> colorArr = new ArrayList<Integer>();
			int colorNum = 0;
			while(colorNum < colors){
				colorArr.add(++colorNum);
			}
			
			//从可选颜色中移除上一行同列的颜色
			if(lastLine[i] != null){
				Diamond diamond = lastLine[i];
				if(diamond.getType() == "normal"){
					// The candidate list is still 1..colors in order at this point, so colour c
					// sits at index c-1.
					colorArr.remove(diamond.getColor()-1);
				}
			}

			//不允许出现连续三个同色
			if(continueSameColor >= 3){
				for(int j = colorArr.size()-1 ;j >= 0; j--){
					if(colorArr.get(j).intValue() == lastColor){
						colorArr.remove(j);
						break;
					}
				}
			}
			
			double r = Math.random()*100;
			// With 3 candidates, r = 57.3 gives 57.3 % 3 = 0.3, which truncates to index 0.
			int index= (int)(r % colorArr.size());
			int c  = colorArr.get(index);
			arr[i] = new Diamond(c,i,0,ds);
			
			if(c == lastColor){
				continueSameColor++;
			}else{
				continueSameColor = 1;
				lastColor = c;
			}
			
			
			// The counter persists across rows: once 10 diamonds pass without a bonus, each
			// further one has a 4% chance of getting one, split evenly between gold and added
			// time.
			if(notCreateContentDiamondCount >= 10){
				if(Math.random() < 0.04){
					if(Math.random() < 0.5) arr[i].setGoldBitmap(ds.getGoldBitmap());
					else  arr[i].setAddTimeBitmap(ds.getAddTimeBitmap());
					notCreateContentDiamondCount = 0;
				}
				
			}
			
			notCreateContentDiamondCount++;
			colorArr.clear();
		}
		
		
		
		// At most one special per row, tried column by column from the left in the order hard,
		// left-right, up, all-colour. A row that follows a row with a special gets none, and the
		// flag is cleared.
		if(lastLineHaveSpecial == false){
			for(int i = 0 ; i < Config.COL; i++){
				if(is_hard && Math.random()*100 < hardRate){
					arr[i].setToHardBlock(ds);
					lastLineHaveSpecial = true;
					break;
				}else if(is_leftRight && Math.random()*100 < leftRightRate){
					arr[i].setToLeftAndRight(ds);
					lastLineHaveSpecial = true;
					break;
				}else if(is_up && Math.random()*100 < upRate){
					arr[i].setToUp(ds);
					lastLineHaveSpecial = true;
					break;
				}else if(is_allColor && Math.random()*100 < allColorRate){
					arr[i].setToAllColor(ds);
					lastLineHaveSpecial = true;
					break;
				}
			}
		}else{
			lastLineHaveSpecial = false;
		}
		
		
		return arr;	
	}
	

	


}
