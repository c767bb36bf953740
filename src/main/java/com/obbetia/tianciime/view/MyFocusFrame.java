/*
 * Draws a focus highlight that slides and resizes from one rectangle to another by rewriting its
 * FrameLayout.LayoutParams margins and size on each draw. changeFocusPos takes the previous target
 * as the start, sets a new target and starts a timed animation; onDraw then interpolates with
 * updateRect and invalidates itself until the elapsed time reaches timeTotal. initStartPosition
 * instead jumps straight to a target with no animation. The view must sit in a FrameLayout,
 * because its layout params are cast to FrameLayout.LayoutParams, and shaderSize widens the
 * rectangle on every side around a target view.
 */
package com.obbetia.tianciime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.obbetia.framework.skysdk.logger.SkyLogger;

import java.util.Date;

public class MyFocusFrame extends View {

    /**
     * 记录当前焦点的位置
     */
    private int[] location = new int[2];

    /**
     * Cached on first use from getLayoutParams and changed in place; setLayoutParams in onDraw
     * applies the changes.
     */
    private FrameLayout.LayoutParams frame_p; // 焦点背景相关参数值
    private long animStart; // 焦点动画起始时间
    /**
     * Milliseconds, since it is compared with differences of Date.getTime().
     */
    private long animDuration = 120; // 动画的持续时长
    private long timePassed = 0; // 焦点动画已播放时间
    private long timeTotal; // 焦点动画总时长
    private boolean isAnimOn = true; // 焦点动画是否开启
    private boolean isAnimPlaying = false; // 焦点动画是否正在播放
    /**
     * Cached 1/animDuration so updateRect multiplies instead of dividing; 120 ms gives about
     * 0.00833.
     */
    private float mDurationReciprocal = 1.0f / animDuration;

    private Interpolator mInterpolator;

    private int srcLeft; // 滑动前的X坐标
    private int srcTop; // 滑动前的Y坐标
    private int srcWidth; // 焦点滑动前的width
    private int srcHeight; // 焦点滑动前的height

    private int desLeft; // 滑动后的X坐标
    private int desTop; // 滑动后的Y坐标
    private int desWidth;// 焦点滑动后的width
    private int desHeight; // 焦点滑动后的height

    /**
     * Extra pixels added on each side of a target view: a 100x40 view with shaderSize 10 gets a
     * 120x60 frame starting 10 left of and 10 above it.
     */
    private int shaderSize = 0;

    public MyFocusFrame(Context context, int shaderSize) {
        super(context);
        this.shaderSize = shaderSize;
    }

    /**
     * 设置焦点样式
     *
     * @param img_id
     */
    public void setImgResource(int img_id) {
        this.setBackgroundResource(img_id);
        mDurationReciprocal = 1.0f / animDuration;
    }

    /**
     * @param time
     *            设置动画时长
     */
    public void setAnimDuration(long time) {
        animDuration = time;
        // Keeps the reciprocal in step; the new length takes effect at the next changeFocusPos,
        // which copies animDuration into timeTotal.
        mDurationReciprocal = 1.0f / animDuration;
    }

    public long getAnimDuration() {
        return animDuration;
    }

    /**
     * 是否开启焦点动画： ture 开启动画 false 关闭动画
     *
     * @param need
     */
    public void needAnimation(boolean need) {
        isAnimOn = need;
    }

    /**
     * @param v
     *            根据控件确定焦点的初始位置
     */
    public void initStartPosition(View v) {
        // Stops any running animation so onDraw does not overwrite the jump.
        isAnimPlaying = false;
        v.getLocationInWindow(location);
        // Window coordinates are used directly as margins, offset outward by shaderSize.
        desLeft = location[0] - shaderSize;
        desTop = location[1] - shaderSize;
        desWidth = v.getWidth() + shaderSize * 2;
        desHeight = v.getHeight() + shaderSize * 2;

        if (frame_p == null)
            frame_p = (FrameLayout.LayoutParams) this.getLayoutParams();
        frame_p.leftMargin = desLeft;
        frame_p.topMargin = desTop;
        frame_p.width = desWidth;
        frame_p.height = desHeight;
        // postInvalidate may be called from any thread; onDraw then applies frame_p through
        // setLayoutParams.
        this.postInvalidate();
    }

    /**
     * @param posX
     *            X坐标
     * @param posY
     *            Y坐标
     * @param destWidth
     *            控件的宽度
     * @param destHeight
     *            控件的高度
     *
     *            根据坐标确定焦点初始位置
     */
    public void initStartPosition(int posX, int posY, int destWidth,
                                 int destHeight) {
        isAnimPlaying = false;
        desLeft = posX;
        desTop = posY;
        desWidth = destWidth;
        desHeight = destHeight;

        if (frame_p == null)
            frame_p = (FrameLayout.LayoutParams) this.getLayoutParams();
        frame_p.leftMargin = desLeft;
        frame_p.topMargin = desTop;
        frame_p.width = desWidth;
        frame_p.height = desHeight;
        this.postInvalidate();
    }

    /**
     * @param interpolator
     *            设置焦点动画
     */
    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;

    }

    /**
     * 绘制焦点
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw is the animation loop: each frame it updates frame_p, applies it, and schedules
        // another draw while isAnimPlaying stays true.
        if (frame_p == null)
            frame_p = (FrameLayout.LayoutParams) this.getLayoutParams();
        if (isAnimPlaying) {
            if (isAnimOn) {
                updateRect();
            } else {
                // With animation off, the frame snaps to the target in a single frame.
                frame_p.leftMargin = desLeft;
                frame_p.topMargin = desTop;
                frame_p.width = desWidth;
                frame_p.height = desHeight;
                isAnimPlaying = false;
            }
        }

        this.setLayoutParams(frame_p);
        if (isAnimPlaying)
            this.invalidate();
    }

    private void updateRect() {
        timePassed = new Date().getTime() - animStart;
        // Once elapsed time reaches timeTotal, the frame lands exactly on the target, so no
        // rounding is left from the last step.
        if ((double) timePassed / timeTotal >= 1) {
            isAnimPlaying = false;
            frame_p.leftMargin = desLeft;
            frame_p.topMargin = desTop;
            frame_p.width = desWidth;
            frame_p.height = desHeight;
        } else {
            // Progress fraction: with a 120 ms duration and 60 ms passed, x is 0.5, so moving left
            // from 100 to 300 gives 100 + round(200*0.5) = 200.
            float x = timePassed * mDurationReciprocal;
            if (mInterpolator != null) {
                // An interpolator reshapes the progress curve; without one, motion is linear.
                x = mInterpolator.getInterpolation(x);
            }
            int nl = Math.round((desLeft - srcLeft) * x);
            int nt = Math.round((desTop - srcTop) * x);
            int nr = Math.round((desWidth - srcWidth) * x);
            int nb = Math.round((desHeight - srcHeight) * x);
            frame_p.leftMargin = srcLeft + nl;
            frame_p.topMargin = srcTop + nt;
            frame_p.width = srcWidth + nr;
            frame_p.height = srcHeight + nb;
        }
    }

    /**
     * 刷新焦点
     *
     * @param v
     */
    public void changeFocusPos(View v) {
        if (v != null) {
            if (frame_p == null) {
                frame_p = (FrameLayout.LayoutParams) this.getLayoutParams();
            }
            v.getLocationInWindow(location);
            // The previous target becomes the start, so a move that interrupts an animation starts
            // from the old target, not from the position drawn at that moment.
            srcLeft = desLeft;
            srcTop = desTop;
            srcWidth = desWidth;
            srcHeight = desHeight;

            desLeft = location[0] - shaderSize;
            desTop = location[1] - shaderSize;

            desWidth = v.getWidth() + shaderSize * 2;
            desHeight = v.getHeight() + shaderSize * 2;
            SkyLogger.i("tianciime", "desLeft====" + desLeft + ",desTop===="
                    + desTop + ",,desWidth=====" + desWidth + ",,desHeight==="
                    + desHeight);
            timeTotal = animDuration;
            timePassed = 0;
            animStart = new Date().getTime();
            startFocus();
        }

    }

    /**
     * @param posX
     *            X坐标
     * @param posY
     *            Y坐标
     * @param destWidth
     *            控件宽度
     * @param destHeight
     *            控件高度 刷新焦点坐标
     */
    public void changeFocusPos(int posX, int posY, int destWidth, int destHeight) {
        if (frame_p == null) {
            frame_p = (FrameLayout.LayoutParams) this.getLayoutParams();
        }
        // A negative posX is ignored, leaving the frame and any running animation unchanged.
        if (posX >= 0) {
            srcLeft = desLeft;
            srcTop = desTop;
            srcWidth = desWidth;
            srcHeight = desHeight;

            desLeft = posX;
            desTop = posY;

            desWidth = destWidth;
            desHeight = destHeight;

            timeTotal = animDuration;
            timePassed = 0;
            animStart = new Date().getTime();
            startFocus();
        }
    }

    /**
     * 开始焦点动画
     */
    private void startFocus() {
        // Setting the flag before postInvalidate makes the next onDraw begin interpolating.
        isAnimPlaying = true;
        this.postInvalidate();
    }

}
