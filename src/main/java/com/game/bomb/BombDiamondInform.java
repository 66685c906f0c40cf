package com.game.bomb;

import com.game.diamond.Diamond;

import java.util.ArrayList;

/**
 * One clear waiting to explode: the diamonds to remove and the one the explosion starts from.
 */
public class BombDiamondInform {
	public ArrayList<Diamond> diamondArr;
	public Diamond startDiamond;

	public BombDiamondInform(ArrayList<Diamond> diamondArr, Diamond startDiamond) {
		this.diamondArr = diamondArr;
		this.startDiamond = startDiamond;
	}

	/**
	 * Drops the references only; the list itself is handed on to the explosion.
	 */
	public void dispose() {
		diamondArr = null;
		startDiamond = null;
	}
}
