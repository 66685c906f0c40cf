/*
 * Five-slot board number with ScoreBasic's behaviour unchanged.
 */
package com.game.scoreBoard;

public class ScoreNumber extends ScoreBasic {
	public ScoreNumber(NumberSource numberSource, float x, float y) {
		super(5, numberSource, x, y);
	}
}
