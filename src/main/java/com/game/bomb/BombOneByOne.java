/*
 * Animates one chain explosion over grid diamonds. Diamonds wait in bombEffectArr, are queued in
 * nextBombArr and play their explosion frames in bombingArr. bombNextBlock spreads the chain one
 * ring of orthogonal neighbours per call, bombAllBlock moves all waiting and queued diamonds
 * straight to bombingArr, and doSth advances frames. isCanRemove turns true once all three lists
 * are empty.
 */
package com.game.bomb;

import android.graphics.Canvas;
import android.graphics.Point;

import com.game.diamond.Diamond;

import java.util.ArrayList;

/**
 * One chain reaction. A diamond only moves from bombEffectArr (waiting) to nextBombArr (exploding
 * next step) to bombingArr (animating).
 */
public class BombOneByOne {
	private ArrayList<Diamond> bombEffectArr = new ArrayList<Diamond>();
	private ArrayList<Diamond> bombingArr = new ArrayList<Diamond>();
	private ArrayList<Diamond> nextBombArr = new ArrayList<Diamond>();
	public Boolean isCanRemove = false;

	/**
	 * When not forced, the caller's list itself becomes the waiting list, so removing nextDiamond
	 * also changes the caller's list. When forced, the whole list animates at once and nothing
	 * waits.
	 */
	public BombOneByOne(ArrayList<Diamond> listOfDiamond, Diamond nextDiamond, Boolean isForce) {
		if (!isForce) {
			bombEffectArr = listOfDiamond;
			bombEffectArr.remove(nextDiamond);
			nextBombArr.add(nextDiamond);
		} else {
			bombingArr = listOfDiamond;
		}
	}

	public Boolean isHaveBombNotStart() {
		if (bombEffectArr.size() == 0 && nextBombArr.size() == 0) {
			return false;
		}
		return true;
	}

	public void bombNextBlock() {
		// 引爆nextBombArr中所有的方块
		ArrayList<Diamond> nextNextArr = new ArrayList<Diamond>();
		// Example: with diamonds at (0,0), (0,1) and (0,2) and (0,0) queued, the first call
		// explodes (0,0) and queues (0,1), the second explodes (0,1) and queues (0,2), and the
		// third explodes (0,2). Waiting diamonds not connected to the chain stay put until
		// bombAllBlock.
		while (nextBombArr.size() > 0) {
			Diamond mc = nextBombArr.remove(nextBombArr.size() - 1);
			bombingArr.add(mc);
			findTheNextBombMc(mc, bombEffectArr, nextNextArr);
		}
		nextBombArr = nextNextArr;
	}

	/**
	 * 在bombEffList里寻找和theMc相邻的元素，移入nextList
	 * 
	 * @param theMc
	 * @param bombEffList
	 * @param nextList
	 */
	private void findTheNextBombMc(Diamond theMc, ArrayList<Diamond> bombEffList, ArrayList<Diamond> nextList) {
		for (int i = bombEffList.size() - 1; i >= 0; i--) {
			Diamond b = bombEffList.get(i);
			if (checkTwoBombIsNear(b, theMc)) {
				// Taking a match out of the waiting list keeps it from being queued twice by two
				// exploding neighbours.
				bombEffList.remove(b);
				nextList.add(b);
			}
		}
	}

	private Boolean checkTwoBombIsNear(Diamond a, Diamond b) {
		Boolean v = false;
		int i = a.getRow();
		int j = a.getCol();
		int k = b.getRow();
		int l = b.getCol();
		// Only the four orthogonal neighbours count, so a diagonal or the same cell gives false.
		if (i == k && Math.abs(j - l) == 1) {
			v = true;
		}
		if (j == l && Math.abs(i - k) == 1) {
			v = true;
		}
		return v;
	}

	public void bombAllBlock() {
		while (bombEffectArr.size() > 0) {
			bombingArr.add(bombEffectArr.remove(bombEffectArr.size() - 1));
		}
		while (nextBombArr.size() > 0) {
			bombingArr.add(nextBombArr.remove(nextBombArr.size() - 1));
		}
	}

	public void doSth() {
		for (int i = bombingArr.size() - 1; i >= 0; i--) {
			Diamond b = bombingArr.get(i);
			// A diamond that reached its last frame is dropped on the following call, not on the
			// call that reached it.
			if (b.isLastFrame()) {
				bombingArr.remove(i);
			} else {
				b.nextFrame();
			}
		}
		if (bombingArr.size() == 0 && bombEffectArr.size() == 0 && nextBombArr.size() == 0) {
			if (isCanRemove == false) {
				isCanRemove = true;
			}
		}
	}

	public void draw(Canvas canvas, Point offset) {
		for (int i = 0; i < bombEffectArr.size(); i++) {
			Diamond bomb = bombEffectArr.get(i);
			bomb.draw(canvas, offset);
		}
		for (int i = 0; i < bombingArr.size(); i++) {
			Diamond bomb = bombingArr.get(i);
			bomb.draw(canvas, offset);
		}
		for (int i = 0; i < nextBombArr.size(); i++) {
			Diamond bomb = nextBombArr.get(i);
			bomb.draw(canvas, offset);
		}
	}

	public void dispose() {
		bombEffectArr.clear();
		bombEffectArr = null;
		bombingArr.clear();
		bombingArr = null;
		nextBombArr.clear();
		nextBombArr = null;
	}

}
