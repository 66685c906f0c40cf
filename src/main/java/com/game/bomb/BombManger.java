/*
 * Runs every active chain explosion once per game tick and draws them. While the spreading phase
 * lasts, doSth pushes each chain one ring outward and animates it. After Config.BOMB_PERIOD ticks
 * it detonates whatever is still waiting in every chain, then tells the GameScene through
 * bombFinishedCallBack. Adding a chain restarts that phase for all chains.
 */
package com.game.bomb;

import android.graphics.Canvas;
import android.graphics.Point;

import com.config.Config;
import com.bravotix.GameScene;

import java.util.ArrayList;

public class BombManger {
	private ArrayList<BombOneByOne> bombOneByOnesArr = new ArrayList<BombOneByOne>();
	private int bombCount = 0;
	private Boolean isHaveBombNotStart = true;
	private GameScene mGameScene;

	public BombManger(GameScene gameScene) {
		mGameScene = gameScene;
	}

	public void addBombOneByOne(BombOneByOne theOne) {
		bombOneByOnesArr.add(theOne);
		// Resetting the shared tick counter here gives every chain, old and new, a fresh
		// Config.BOMB_PERIOD ticks of spreading.
		bombCount = 0;
		isHaveBombNotStart = true;
	}

	public void doSth() {
		if (bombOneByOnesArr.size() == 0) {
			return;
		}
		if (isHaveBombNotStart) {
			// Going backwards means removing index i does not shift the chains still to be
			// visited.
			for (int i = bombOneByOnesArr.size() - 1; i >= 0; i--) {
				BombOneByOne b = bombOneByOnesArr.get(i);
				b.bombNextBlock();
				b.doSth();
				
				if (b.isCanRemove) {
					bombOneByOnesArr.remove(i);
					b.dispose();
				}
			}
			// This is counted once per tick, not once per chain, and the early return above also
			// stops it while no chain exists.
			bombCount++;
			if (bombCount >= Config.BOMB_PERIOD) {//连锁爆炸步数达到上限时，立即引爆剩余全部方块
				for (int i = bombOneByOnesArr.size() - 1; i >= 0; i--) {
					BombOneByOne b = bombOneByOnesArr.get(i);
					b.bombAllBlock();
				}
				isHaveBombNotStart = false;
				// 通知游戏场景爆炸已全部触发
				dispatchAllBombEvent();
			}
		} else {
			for (int i = bombOneByOnesArr.size() - 1; i >= 0; i--) {
				BombOneByOne b = bombOneByOnesArr.get(i);
				b.doSth();
				if (b.isCanRemove) {
					bombOneByOnesArr.remove(i);
					b.dispose();
				}
			}
		}
	}

	public void draw(Canvas canvas, Point offset) {
		for (int i = 0; i < bombOneByOnesArr.size(); i++) {
			BombOneByOne b = bombOneByOnesArr.get(i);
			b.draw(canvas, offset);
		}
	}

	private void dispatchAllBombEvent() {
		if (mGameScene != null)
			mGameScene.bombFinishedCallBack();
	}

	public void clearAll() {
		while (bombOneByOnesArr.size() > 0) {
			BombOneByOne b = bombOneByOnesArr.remove(bombOneByOnesArr.size() - 1);
			b.dispose();
		}
	}

	public Boolean checkIsEmpty() {
		if (bombOneByOnesArr.size() == 0) {
			return true;
		}
		return false;
	}

	public void dispose() {
		clearAll();
		bombOneByOnesArr.clear();
		bombOneByOnesArr = null;
	}
}
