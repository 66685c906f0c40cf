/*
 * Three-slot board number with ScoreBasic's behaviour unchanged.
 */
package com.game.scoreBoard;

public class PercentNumber extends ScoreBasic {
	public PercentNumber(NumberSource numberSource, float x, float y) {
		super(3, numberSource, x, y);
	}
}
