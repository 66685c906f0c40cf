package com.oblario;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The game's start: shows MainView over the whole screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		setContentView(new MainView(this, metrics.widthPixels, metrics.heightPixels));
	}
}
