package com.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapAdapter {
	/**
	 * Decodes a drawable at its own pixel size: all game coordinates are in 960x540 game pixels,
	 * so no density scaling is applied.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
}
