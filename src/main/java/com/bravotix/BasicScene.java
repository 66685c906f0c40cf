/*
 * Runs a background loop for a game screen: each pass calls doSth to update or draw, asks the main
 * view to refresh, then sleeps so a pass takes about span milliseconds. The thread is built in the
 * constructor but only runs once startThread sets flag, and stopThread clears flag and waits for
 * the loop to end. Subclasses override doSth, touchEventHandle and dispose, and use checkTouch as
 * an inclusive rectangle hit test.
 */
package com.bravotix;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.oblario.MainView;

import java.util.Date;

public class BasicScene {
    protected MainView mainView;//游戏主类
    protected Bitmap bgBitmap = null;//场景背景
    protected Paint myPaint;//画笔
    protected Thread myThread;//绘图线程
    /**
     * 33 ms per pass gives about 30 passes per second (1000 / 33 ≈ 30.3).
     */
    protected int span = 33;//线程循环的间隔时间for画面刷新

    /**
     * Volatile so the loop thread is guaranteed to see the false written by stopThread from
     * another thread.
     */
    protected volatile boolean flag = false;  //线程运行标志位

    public BasicScene(MainView mainView) {
        this.mainView = mainView;
        //后端线程
        initThread();

        //画图对象
        myPaint = new Paint();

    }

    private void initThread() {

        //绘图线程
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Checked once per pass, so after stopThread the current pass still finishes its
                // work, refresh and sleep before the loop exits.
                while (flag) {
                    //保存当前时间：游戏数据处理前的时间
                    Date nowTime = new Date(System.currentTimeMillis());

                    //游戏数据处理
                    doSth();

                    //保存游戏数据处理后时间
                    Date endTime = new Date(System.currentTimeMillis());

                    //刷新画面
                    mainView.updateCanvasView();

                    //获取刷新画面后时间
                    Date sleepAfterTime = new Date(System.currentTimeMillis());

                    //获取处理数据时间差与刷新画面后时间差（显示一帧画面）
                    long processDataSpan = endTime.getTime() - nowTime.getTime();
                    // Measured from before doSth to after the refresh, so it covers both data work
                    // and drawing.
                    long showSpan = sleepAfterTime.getTime() - nowTime.getTime();


                    //控制循环时间
                    long showFrameSpan = showSpan < span ? span - showSpan : 0;

                    try {
                        // Exceptions are swallowed, so an interrupt only cuts this wait short and
                        // the loop keeps going while flag is true.
                        Thread.sleep(showFrameSpan);
                    } catch (Exception e) {
                    }

                }//end while

            }//end run

        });
    }

    /**
     * A Java Thread can be started only once, so a second call, or a call after stopThread, throws
     * IllegalThreadStateException.
     */
    public void startThread() {
        flag = true;
        myThread.start();
    }

    /**
     * 停止线程
     */
    public void stopThread() {
        //终止线程thread
        flag = false;
        // join is retried until it returns normally, so an interrupt of the caller cannot let
        // stopThread return while the loop is still running.
        boolean retry = true;
        while (retry) {
            try {
                myThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    //检测触摸
    protected boolean checkTouch(float touchX, float touchY,
                                 float areaX1, float areaY1, float areaX2, float areaY2) {
        // All four bounds are inclusive: for the area (50,430)-(235,520) a touch at (235,520)
        // counts as a hit.
        return touchX >= areaX1 && touchX <= areaX2 &&
                touchY >= areaY1 && touchY <= areaY2;
    }
    public void dispose(){}
    /**
     * Empty by default, so a scene that does not override it draws nothing on each pass.
     */
    protected void doSth() {
     }
    public void touchEventHandle(float X,float Y){

    }
}
