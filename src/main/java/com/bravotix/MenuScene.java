/*
 * Shows the main menu: it loads a background and three button bitmaps, and on each loop pass draws
 * the background and two buttons onto the scene canvas. Touches are tested against three 185×90
 * rectangles on y = 430; the start area calls menuToLoad, the sort area calls menuToIntroduce, and
 * the introduce area only logs. dispose recycles all four bitmaps and clears mainView.
 */
package com.bravotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.config.BitmapAdapter;
import com.oblario.MainView;
import com.oblario.R;

public class MenuScene extends BasicScene {
    private Bitmap startBtn,
            introduceBtn,
            sortBtn;

    /**
     * With the 185 px width these give hit areas x 50–235, 387–572 and 725–910, none overlapping.
     */
    private int startBtn_x = 50,
            btn_y = 430,
            introduceBtn_x = 387,
            sortBtn_x = 725;



    public MenuScene(MainView mainView)
    {
        super(mainView);
        //加载背景大图
        bgBitmap = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.bg_scene_menu);
        startBtn = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.btn_start_game);
        introduceBtn = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.btn_introduce);
        sortBtn = BitmapAdapter.readBitMap(mainView.getContext(), R.drawable.btn_sort);
    }
    @Override
    protected void doSth() {
        //随着画面的刷新：

        Canvas mCanvas = mainView.getSceneCanvas();
        //刷背景
        mCanvas.drawBitmap(bgBitmap, 0, 0, myPaint);
        //画开始和制作游戏介绍按钮
        mCanvas.drawBitmap(startBtn, startBtn_x, btn_y, myPaint);
        // The introduceBtn picture is placed at sortBtn_x (725), over the rectangle whose touch
        // calls menuToIntroduce.
        mCanvas.drawBitmap(introduceBtn, sortBtn_x, btn_y, myPaint);

    }

    @Override
    public void dispose()
    {
        //回收位图
        if(!bgBitmap.isRecycled()){
            bgBitmap.recycle();
        }
        if(!startBtn.isRecycled()){
            startBtn.recycle();
        }
        if(!introduceBtn.isRecycled()){
            introduceBtn.recycle();
        }
        if(!sortBtn.isRecycled()){
            sortBtn.recycle();
        }
        bgBitmap = null;
        startBtn = null;
        introduceBtn=null;
        sortBtn=null;
        // After this the scene cannot handle touches, since every navigation branch uses mainView.
        mainView = null;
    }
    @Override
    public void touchEventHandle(float X,float Y){
        // Areas are tested in order start, introduce, sort, and the first match wins.
        if (checkTouch(X,Y,startBtn_x,btn_y,startBtn_x+185,btn_y+90)) {
            Log.d("menuScene","startBtn被点击！");

            mainView.menuToLoad();

        } else if (checkTouch(X, Y, introduceBtn_x, btn_y, introduceBtn_x + 185,btn_y+ 90)) {
            Log.d("menuScene","introduceBtn被点击！");
        } else if (checkTouch(X, Y, sortBtn_x, btn_y, sortBtn_x + 185,  btn_y+90)) {
            Log.d("menuScene","sortBtn被点击！");
            mainView.menuToIntroduce();
        }
    }

}
