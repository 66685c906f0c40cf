/*
 * Draws a loading bar whose filled length follows the public percentage press. Callers set press
 * and call update to draw, or reset to start from zero and push the frame at once. Each draw
 * paints the background, the empty track press0, then a left slice of press1 sized to the
 * percentage. When press reaches 100 it sends an empty message with what = 1 on mainView.mHandler.
 */
package com.bravotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.config.BitmapAdapter;
import com.oblario.MainView;
import com.oblario.R;

public class LoadingScene extends BasicScene {
    private Bitmap press0, press1;
    private int press0_x = 263, press0_y = 251;
    private int press1_x = 269, press1_y = 256;
    private final int press1_height = 22, press1_width = 422;
    /**
     * Public so callers can set it directly; values outside 0–100 are clamped at the next draw.
     */
    public int press = 0;

    public LoadingScene(MainView mainView) {
        super(mainView);
        //加载背景大图
        bgBitmap = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.bg_scene_pause);
        press0 = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.load_press0);
        press1 = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.load_press1);
    }

    /**
     * Unlike update, this also calls updateCanvasView, so the empty bar is shown straight away
     * rather than on a later refresh.
     */
    public void reset() {
        press = 0;
        doSth();
        mainView.updateCanvasView();
    }
    public void update()
    {
        doSth();
    }
    @Override
    protected void doSth() {
        //随着画面的刷新：

        Canvas mCanvas = mainView.getSceneCanvas();
        //刷背景
        mCanvas.drawBitmap(bgBitmap, 0, 0, myPaint);
        mCanvas.drawBitmap(press0, press0_x, press0_y, myPaint);

        // Clamping writes back into press, so the stored value stays within 0–100 afterwards.
        if (press < 0)
            press = 0;
        if (press > 100)
            press = 100;
        // Multiplying before dividing keeps small percentages from truncating to zero: press 37
        // gives 422 * 37 / 100 = 15614 / 100 = 156 px.
        int currentWidth = press1_width * press / 100;
        //剪切得到的图片
        Rect src = new Rect(0, 0, currentWidth, press1_height);
        //显示位置
        Rect dst = new Rect(press1_x, press1_y, press1_x + currentWidth, press1_y + press1_height);
        //画出剪切得到的图片
        mCanvas.drawBitmap(press1, src, dst, myPaint);
        // Fires on every draw while press stays at 100, so repeated update calls send the message
        // repeatedly.
        if (press >= 100) {
            mainView.mHandler.sendEmptyMessage(1);
        }


    }

    @Override
    public void dispose() {
        //回收位图
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
        }
        if (press0 != null && !press0.isRecycled()) {
            press0.recycle();
        }
        if (press1 != null && !press1.isRecycled()) {
            press1.recycle();
        }
        bgBitmap = null;
        press0 = null;
        press1 = null;
        mainView = null;
    }
}
