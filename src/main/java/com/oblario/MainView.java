/*
 * Draws every scene into a fixed-size off-screen bitmap and scales it, with black bars, onto this
 * SurfaceView while keeping its aspect ratio. Touches are mapped back into bitmap coordinates
 * before they reach the current scene. getSceneCanvas exposes the bitmap's canvas, and
 * updateCanvasView copies that bitmap to the screen. A small state machine in switchState swaps
 * scenes: each accepted move stops and disposes the old scene's thread before the next scene's
 * thread starts. The loading path builds the GameScene on a worker thread while the loading scene
 * runs, and mHandler finishes the switch to the game.
 */
package com.oblario;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.config.Config;
import com.bravotix.BasicScene;
import com.bravotix.GameScene;
import com.bravotix.LoadingScene;
import com.bravotix.MenuScene;
import com.bravotix.IntroduceScene;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {

	// 表示当前状态的常量
	private static final int STATE_MENU = 1;
	private static final int STATE_INTRODUCE = 2;
	private static final int STATE_GAME = 3;
	private static final int STATE_PAUSE_GAME = 4;
	private static final int STATE_SHOP = 5;
	private static final int STATE_LOADING = 6;
	/**
	 * Chooses which transitions switchState accepts; only menu, introduce, game and loading states
	 * have any.
	 */
	private int currState;
	/**
	 * Receives touches; during loading it is first the loading scene, then the GameScene assigned
	 * by the worker thread.
	 */
	private BasicScene currentScene;
	public LoadingScene loadingScene;

	private int windowWidth = Config.GAME_WIDTH, windowHeight = Config.GAME_HEIGHT;
	/**
	 * One factor for both axes, so the aspect ratio holds; the positionAdapt methods divide by it.
	 */
	private float scaleSeed = 0; // 游戏画面的缩放比例
	private Point point = new Point();
	private int targetWidth = 0, targetHeight = 0; // 经过缩放后的画面的宽度和高度
	private Rect orgRect;// 游戏画面的原始区域
	private Rect targetRect; // 经过缩放后在屏幕上的绘制区域
	private Paint mPaint = new Paint();

	private Canvas sceneCanvas;
	private Bitmap sceneBitmap;


	// 初始化,创建Bitmap 以及Bitmap对应的Canvas，它们使我们绘图的直接对象
	public MainView(Context context, int widthPixels, int heightPixels) {
		super(context);
		windowWidth = widthPixels;
		windowHeight = heightPixels;
		getHolder().addCallback(this);

		// 初始化创建一块宽高为960x540的图片
		sceneBitmap = Bitmap.createBitmap(Config.GAME_WIDTH, Config.GAME_HEIGHT,
				Bitmap.Config.ARGB_8888);
		sceneCanvas = new Canvas();
		sceneCanvas.setBitmap(sceneBitmap);// 构建新的Canvas与Bitmap联系起来

		// 初始化游戏需要的缩放比例
		initLayout();
		Log.d("View", "屏幕宽为：" + windowWidth);
		Log.d("View", "屏幕高为：" + windowHeight);
		Log.d("View", "经缩放后的画面宽为：" + targetWidth);
		Log.d("View", "经缩放后的画面高为：" + targetHeight);
		Log.d("View", "游戏画面X坐标为：" + point.x);
		Log.d("View", "游戏画面y坐标为：" + point.y);
	}

	private void initLayout() {
		// Example: a 2400x1080 screen gives widthScale 2.5 and heightScale 2.0.
		float widthScale = windowWidth / (1.0f * Config.GAME_WIDTH); // 得到宽度缩放比例
		float heightScale = windowHeight / (1.0f * Config.GAME_HEIGHT); // 得到高度缩放比例
		Log.d("View", "widthScale的值是: " + widthScale);
		Log.d("View", "heightScale的值是: " + heightScale);
		// heightScale < widthScale
		if (heightScale < widthScale) {
			Log.d("View", "heightScale < widthScale");
			scaleSeed = heightScale;// scaleSeed（缩放步长）取高度
			targetHeight = windowHeight;// 修改高度为屏幕的高
			targetWidth = Math.round(Config.GAME_WIDTH * heightScale); // 四舍五入
			point.x = (windowWidth - targetWidth) / 2;// 左右居中
			point.y = 0;
		} else if (widthScale == heightScale){
			Log.d("View", "heightScale == widthScale");
			scaleSeed = widthScale;// 缩放步长设为宽度的放大比例
			targetHeight = windowHeight;// 修改高度为屏幕的高
			targetWidth = windowWidth; // 修改宽度为屏幕的宽
			point.x = 0;
			point.y = 0;
		}
		else {
			// Example: a 1080x1920 portrait screen gives widthScale 1.125, targetHeight
			// round(607.5) = 608 and point.y (1920-608)/2 = 656.
			Log.d("View", "heightScale > widthScale");
			scaleSeed = widthScale;// 缩放步长设为宽度的放大比例
			targetHeight = Math.round(Config.GAME_HEIGHT * widthScale);
			targetWidth = windowWidth; // 修改宽度为屏幕的宽
			point.x = 0;
			point.y = Math.round((windowHeight - targetHeight) / 2);// 上下居中
		}
		// The source is the whole bitmap and the destination is the centred scaled area.
		orgRect = new Rect(0, 0, Config.GAME_WIDTH,	Config.GAME_HEIGHT);
		targetRect = new Rect(point.x, point.y, point.x + targetWidth, point.y	+ targetHeight);
	}
	
	public Canvas getSceneCanvas() {
		return sceneCanvas;
	}

	/**
	 * If lockCanvas yields null, the synchronized block throws, the empty catch swallows it and
	 * the frame is skipped; finally posts only a canvas that was actually locked.
	 */
	public void updateCanvasView() {
		Canvas canvas = null;
		try {
			canvas = this.getHolder().lockCanvas();
			synchronized (canvas) {
				// Clearing to black paints the bars the scaled bitmap does not cover.
				canvas.drawColor(Color.BLACK);
				canvas.drawBitmap(sceneBitmap, orgRect, targetRect, mPaint);
			}

		} catch (Exception e) {
		} finally {
			if (canvas != null) {
				this.getHolder().unlockCanvasAndPost(canvas);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is forwarded; currentScene is set in surfaceCreated, so touches need
		// the surface to exist.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float positionX = positionAdaptX(event.getX());
			float positionY = positionAdaptY(event.getY());
			currentScene.touchEventHandle(positionX, positionY);
		}
		return super.onTouchEvent(event);
	}

	// 传进一个点的屏幕x坐标，返回该点对应的游戏中的x坐标
	private float positionAdaptX(float x) {
		// Example: point.x 240, scale 2.0, screen x 1200 gives (1200-240)/2 = 480; touches on a
		// bar give values outside 0 to 960 and pass on unchanged.
		return (x - point.x) / scaleSeed;
	}

	// 传进一个点的屏幕y坐标，返回该点对应的游戏中的y坐标
	private float positionAdaptY(float y) {
		return (y - point.y) / scaleSeed;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		// Each new surface starts a fresh menu, whatever state came before.
		currentScene = new MenuScene(MainView.this);
		currentScene.startThread();
		currState = STATE_MENU;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loading scene is held in its own field, so it is stopped and disposed separately.
		if(currentScene != null) {
			currentScene.stopThread();
			currentScene.dispose();
		}
		if(loadingScene != null) {
			loadingScene.stopThread();
			loadingScene.dispose();
		}
	}
	
	/** 主界面按钮响应*/
 	public void menuToIntroduce() {
		switchState(STATE_INTRODUCE);
	}
	
	/** 游戏说明按钮响应*/
 	public void introduceToMenu() {
		switchState(STATE_MENU);
	}

 	/** 主界面按钮加载响应*/
 	public void menuToLoad() {
		switchState(STATE_LOADING);
	}

	/** 加载界面完成后GAME*/
 	public void loadToGame() {
		switchState(STATE_GAME);
	}

 	/** GAME结束后回到主界面*/
 	public void gameToMenu() {
		switchState(STATE_MENU);
	}

	/**
	 * Requests not listed for the current state are ignored without effect.
	 */
	private void switchState(int state) {
		switch (currState) {
		case STATE_MENU:
			if (state == STATE_INTRODUCE) {
				currState = state;
				currentScene.stopThread();
				currentScene.dispose();
				currentScene = new IntroduceScene(MainView.this);
				currentScene.startThread();
			}else if(state == STATE_LOADING){
				currState = state;
				currentScene.stopThread();
				currentScene.dispose();
				// 显示加载界面，同时在新线程中创建游戏场景
				loadingScene = new LoadingScene(MainView.this);
				loadingScene.startThread();
				// Touches during loading reach the loading scene, not the disposed menu.
				currentScene = loadingScene;
				// Building the GameScene off this thread lets the loading scene keep running; its
				// thread is not started here but in the loading-to-game transition.
				new Thread(new Runnable(){
					public void run(){
						// Looper.prepare lets code on this thread create Handlers; Looper.loop
						// then serves the messages posted so far and returns, ending the thread.
						Looper.prepare();
						currentScene = new GameScene(MainView.this);
						Looper.myLooper().quitSafely();
						Looper.loop();

					}
				}).start();

			}
			break;
		case STATE_INTRODUCE:
			if (state == STATE_MENU) {
				currState = state;
				currentScene.stopThread();
				currentScene.dispose();
				currentScene = new MenuScene(MainView.this);
				currentScene.startThread();
			}
			break;
		case STATE_GAME:
			if (state == STATE_MENU) {
				currState = state;
				currentScene.stopThread();
				currentScene.dispose();
				currentScene = new MenuScene(MainView.this);
				currentScene.startThread();
			}
			break;
		case STATE_PAUSE_GAME:
			break;
		case STATE_SHOP:
			break;
		case STATE_LOADING:
			// Starts whatever currentScene holds, which the worker thread sets to the GameScene
			// once it is built.
			if(state == STATE_GAME){
				currState = state;
				loadingScene.stopThread();
				loadingScene.dispose();
				loadingScene = null;
				currentScene.startThread();
			} 
			break;
		}

	}

	// 收到消息1时切换到游戏状态
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what ==1){
				switchState(STATE_GAME);
			}
		}
		
	};
	
}
