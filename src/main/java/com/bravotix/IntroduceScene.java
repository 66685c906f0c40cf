/*
 * Shows the introduction screen: it loads its background and two button bitmaps once, and on each
 * loop pass paints the background and the back button onto the main view's scene canvas. Touches
 * are matched against two 185×90 rectangles, and the back rectangle returns to the menu. dispose
 * recycles the bitmaps and clears mainView, after which the scene can neither draw nor handle
 * touches.
 */
package com.bravotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.config.BitmapAdapter;
import com.oblario.MainView;
import com.oblario.R;

public class IntroduceScene extends BasicScene {
    private Bitmap btnStart, btnBack;
            /**
             * Both buttons share y = 430; with the 185×90 hit size the back area spans x 725–910
             * and y 430–520.
             */
            private int btnStart_x = 50, btn_y = 430, btnBack_x = 725;

    public IntroduceScene(MainView mainView) {
        super(mainView);
        //加载背景大图
        bgBitmap = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.bg_scene_introduce);
        btnStart = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.btn_start_game);
        btnBack = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.btn_introduce_back);
    }

    /**
     * The full background is painted first so it covers the previous frame before the button goes
     * on top.
     */
    @Override
    protected void doSth() {
        //随着画面的刷新：

        Canvas mCanvas = mainView.getSceneCanvas();
        //刷背景
        mCanvas.drawBitmap(bgBitmap, 0, 0, myPaint);
        //画返回按钮
        mCanvas.drawBitmap(btnBack, btnBack_x, btn_y, myPaint);

    }

    @Override
    public void dispose() {
        //回收位图
        if (!bgBitmap.isRecycled()) {
            bgBitmap.recycle();
        }
        if (!btnStart.isRecycled()) {
            btnStart.recycle();
        }
        if (!btnBack.isRecycled()) {
            btnBack.recycle();
        }

        bgBitmap = null;
        btnStart = null;
        btnBack = null;

        // Clearing the view means touchEventHandle must not be called after dispose, since its
        // back branch uses mainView.
        mainView = null;
    }

    @Override
    public void touchEventHandle(float X, float Y){
        // Only this start area logs without changing screens; the two areas do not overlap, so at
        // most one branch fires.
        if (checkTouch(X, Y, btnStart_x, btn_y, btnStart_x + 185, btn_y + 90)) {
            Log.d("menuScene", "startBtn被点击！");
        } else if (checkTouch(X, Y, btnBack_x, btn_y, btnBack_x + 185, btn_y + 90)) {
            Log.d("menuScene", "introduceBtn被点击！");
            mainView.introduceToMenu();
        }
    }
}
