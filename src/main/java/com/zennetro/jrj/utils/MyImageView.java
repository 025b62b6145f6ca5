/*
 * Image view that supports pinch zoom, dragging and double-tap zoom, all by editing one Matrix
 * applied with ScaleType.MATRIX. On the first layout with a drawable, onGlobalLayout fits and
 * centers the image and records that scale in initScale and originScale. onTouchEvent gives each
 * event to the double-tap detector first, handles drags itself, then passes the event to the scale
 * detector. Each change is followed by checkBorderAndCenterWhenScale, which keeps an image larger
 * than the view against its edges and centers a smaller one. originScale is the base that pinch
 * factors multiply.
 */
package com.zennetro.jrj.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class MyImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Upper bound for pinch zoom and the double-tap target. MIN_SCALE is the lower bound unless
     * the fit scale is smaller.
     */
    public final float MAX_SCALE = 3.0f;
    public float MIN_SCALE = 0.6f;

    private float mLastTouchX;
    private float mLastTouchY;
    //判断多指触控的id
    private int mActivePointerId;

    private float downX;
    private float downY;

    /**
     * Updated at the end of each pinch, each double-tap animation and the first fit.
     */
    private float originScale = 1.0f;
    /**
     * Fit scale from onGlobalLayout; a double tap returns to it.
     */
    private float initScale = 1.0f;

    /**
     * Reused buffer, so getScale allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    private ScaleGestureDetector mScaleGestureDetector;

    private final Matrix mScaleMatrix = new Matrix();

    private GestureDetector mGestureDetector;

    public MyImageView(Context context) {
        super(context);
        initValue(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValue(context);
    }


    /**
     * init
     *
     * @param context
     */
    public void initValue(Context context) {
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        //监听双击事件
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float tarScale;
                // && binds tighter than ||. The tap zooms back to the fit scale when the scale is
                // between MIN_SCALE and the fit scale, or within 0.01 of MAX_SCALE; otherwise it
                // zooms to MAX_SCALE.
                if (getScale() >= MIN_SCALE && getScale() < initScale || Math.abs(getScale() - MAX_SCALE) < 0.01f) {
                    tarScale = initScale;
                } else {
                    tarScale = MAX_SCALE;
                }
                // Animates in steps 10 ms apart, zooming around the tap point.
                new ZoomImgTask(tarScale, e.getX(), e.getY()).execute(10);
                return true;
            }
        });
        // The fit needs getWidth and getHeight, which are known only once layout has run.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mGestureDetector.onTouchEvent(event)) {
            final int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    final int pointerIndex = MotionEventCompat.getActionIndex(event);
                    final float x = MotionEventCompat.getX(event, pointerIndex);
                    final float y = MotionEventCompat.getY(event, pointerIndex);

                    // Remember where we started (for dragging)
                    mLastTouchX = x;
                    downX = x;
                    mLastTouchY = y;
                    downY = y;
                    // Save the ID of this pointer (for dragging)
                    mActivePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                    // Keeps the parent from intercepting while the image may be dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                    final float x = MotionEventCompat.getX(event, pointerIndex);
                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    // Drag only when not scaling and the finger has moved past a small threshold
                    if (!mScaleGestureDetector.isInProgress() && (Math.abs(x - downX) > 5 || Math.abs(y - downY) > 5)) {
                        final float dx = x - mLastTouchX;
                        final float dy = y - mLastTouchY;
                        // Left edge after this move. If it would leave a gap on either side, the
                        // parent may intercept again, so a drag at the edge can pass to it.
                        // Example: left -50 and width 1200 in a view 1080 wide, with dx 80, give
                        // left 30, so the parent may intercept.
                        float tempLeft = getMatrixRectF().left + dx;
                        float tempRight = tempLeft + getMatrixRectF().width();
                        if (tempLeft > 0 || tempRight < getWidth()) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        // The move is applied first and then corrected, so a drag past an edge is
                        // clamped back rather than dropped.
                        mScaleMatrix.postTranslate(dx, dy);
                        checkBorderAndCenterWhenScale();
                        setImageMatrix(mScaleMatrix);
                    }
                    // Remember this touch position for the next move event
                    mLastTouchX = x;
                    mLastTouchY = y;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerIndex = MotionEventCompat.getActionIndex(event);
                    final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = MotionEventCompat.getX(event, newPointerIndex);
                        mLastTouchY = MotionEventCompat.getY(event, newPointerIndex);
                        mActivePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                    }
                    break;
                }
            }
            return mScaleGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null)
            return false;
        float currentScale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // The factor is relative to the start of the gesture, because onScale returns false.
        // Example: originScale 1.0 and a span grown by 1.5 give a target of 1.5; at a current 1.4
        // the step is about 1.071.
        scaleFactor = originScale * scaleFactor;
        float deltaScale = scaleFactor / currentScale;
        // Takes the smaller of MIN_SCALE and the fit scale, so an image fitted at 0.4 can still be
        // shown at 0.4.
        float minScale = MIN_SCALE < initScale ? MIN_SCALE : initScale;
        // A target out of range is ignored rather than clamped, so the image stays at its last
        // allowed scale.
        if (scaleFactor >= minScale && scaleFactor <= MAX_SCALE) {
            // 最大最小缩放比例设置
            mScaleMatrix.postScale(deltaScale, deltaScale, detector.getFocusX(), detector.getFocusY());
            checkBorderAndCenterWhenScale();

            setImageMatrix(mScaleMatrix);
        }
        // Returning false keeps the detector from moving its reference span, which keeps
        // getScaleFactor cumulative from the start of the gesture.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // The next pinch multiplies from the scale reached now.
        originScale = getScale();
    }

    /**
     * get Scale value
     *
     * @return
     */
    private float getScale() {
        mScaleMatrix.getValues(matrixValues);
        // All scaling here is uniform, so the X scale stands for both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * local match border
     */
    private void checkBorderAndCenterWhenScale() {

        // Builds one correction from the mapped bounds: an image at least as large as the view
        // closes gaps at its edges, and a smaller one is centered. Example: view width 1080 and an
        // image 800 wide with right edge 900 give deltaX = 540 - 900 + 400 = 40, which moves the
        // left edge from 100 to the centered 140.
        RectF rect = getMatrixRectF();

        float deltaX = 0;
        float deltaY = 0;

        int width = getWidth();
        int height = getHeight();

        if (rect.width() >= width) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < width) {
                deltaX = width - rect.right;
            }
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }
        }
        if (rect.width() < width) {
            deltaX = width * 0.5f - rect.right + 0.5f * rect.width();
        }
        if (rect.height() < height) {
            deltaY = height * 0.5f - rect.bottom + 0.5f * rect.height();
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * get Matrix  RectF
     *
     * @return
     */
    private RectF getMatrixRectF() {
        // With no drawable it returns an empty rect, so callers see zero size.
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mScaleMatrix.mapRect(rectF);
        }
        return rectF;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        // Returns before the listener is removed, so a drawable set later still gets its fit on a
        // later layout.
        if (d == null)
            return;

        int screenWidth = getWidth();
        int screenHeight = getHeight();
        // image size
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();

        //图片宽度大于屏幕，高度小于屏幕，网上折腾
        if (width > screenWidth && height <= screenHeight)
            originScale = screenWidth * 1.0f / width;

        //图片宽度小于屏幕，高度大于屏幕，左右折腾
        if (width <= screenWidth && height > screenHeight)
            originScale = screenHeight * 1.0f / height;

        //图片高度和宽度都大于屏幕
        if (width > screenWidth && height > screenHeight)
            originScale = Math.max(screenWidth * 1.0f / width,
                    screenHeight * 1.0f / height);

        initScale = originScale;

        // image move to center
        mScaleMatrix.postTranslate((screenWidth - width) / 2,
                (screenHeight - height) / 2);

        mScaleMatrix.postScale(originScale, originScale);
        checkBorderAndCenterWhenScale();
        setImageMatrix(mScaleMatrix);
        // Removed after the first fit, so later layouts do not undo the user's zoom.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    /**
     * Background loop that publishes a progress update every params[0] ms until one more step
     * would pass the target. Each update, run on the UI thread, scales about the tap point by 1.07
     * or 0.93.
     */
    private class ZoomImgTask extends AsyncTask<Integer, Void, Void> {

        static final float BIGGER = 1.07f;
        static final float SMALLER = 0.93f;
        private float x;
        private float y;
        /**
         * volatile because onProgressUpdate writes it on the UI thread while the loop reads it in
         * the background.
         */
        private volatile float currentScale;
        private float tmpScale;
        private float mTargetScale;

        public ZoomImgTask(float targetScale, float x, float y) {
            mTargetScale = targetScale;
            this.x = x;
            this.y = y;
            currentScale = getScale();
            if (getScale() < mTargetScale)
                tmpScale = BIGGER;
            else
                tmpScale = SMALLER;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            if (tmpScale == BIGGER) {
                // start double click
                while (currentScale * tmpScale < mTargetScale) {
                    publishProgress();
                    try {
                        Thread.sleep(params[0]);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // correct
                tmpScale = mTargetScale / currentScale;
                publishProgress();
            } else {
                // start double zero click
                while (currentScale * tmpScale > mTargetScale) {
                    publishProgress();
                    try {
                        Thread.sleep(params[0]);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // correct
                tmpScale = mTargetScale / currentScale;
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            checkBorderAndCenterWhenScale();
            // Steps that queued up while the UI thread was busy stop at the target instead of
            // passing it, and the last one lands on it from the scale shown now.
            float step = tmpScale > 1 ? Math.min(tmpScale, mTargetScale / getScale()) : Math.max(tmpScale, mTargetScale / getScale());
            mScaleMatrix.postScale(step, step, x, y);
            setImageMatrix(mScaleMatrix);
            currentScale = getScale();
        }

        @Override
        protected void onPostExecute(Void result) {
            // A pinch that follows starts from the scale this zoom reached.
            originScale = getScale();
            checkBorderAndCenterWhenScale();
            setImageMatrix(mScaleMatrix);
        }
    }
}
