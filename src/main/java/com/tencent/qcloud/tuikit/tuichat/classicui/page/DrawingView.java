/*
 * Lets the user draw freehand brush strokes or paint a pixelated mosaic over the view, with undo
 * and redo, and can export the marks as a bitmap. Touch events build a live Path. On release it
 * becomes a DrawPath, pushed onto the stack for its mode and onto a shared undo stack that undo
 * and redo move entries between. onDraw paints the mosaic paths, then the brush paths above them,
 * then the stroke in progress. Mosaic strokes draw nothing until setMosaicBitmap has supplied a
 * source image.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DrawingView extends View {

    /**
     * Used twice: it divides the source image size when building the low-resolution mosaic bitmap,
     * and twice its value (40 px) is the mosaic stroke width.
     */
    private static final int MOSAIC_BLOCK_SIZE = 20;

    private Paint mBrushPaint;
    private Paint mMosaicPaint;

    private DrawMode mDrawMode = DrawMode.NONE;
    private int mBrushColor = Color.RED;
    private float mBrushSize = 8f;

    /**
     * Committed strokes of each kind, drawn oldest first, so the top of each stack is the newest
     * stroke of that kind.
     */
    private Stack<DrawPath> mBrushPaths = new Stack<>();
    private Stack<DrawPath> mMosaicPaths = new Stack<>();
    private Stack<DrawPath> mUndoBrushPaths = new Stack<>();
    private Stack<DrawPath> mUndoMosaicPaths = new Stack<>();

    /**
     * Holds one entry per committed stroke of either kind, in commit order. Undo relies on the top
     * of the matching kind stack being the same stroke as the entry it pops.
     */
    private Stack<UndoAction> mUndoStack = new Stack<>();
    private Stack<UndoAction> mRedoStack = new Stack<>();

    private Path mCurrentPath;
    /**
     * Touch points recorded alongside mCurrentPath. Their count decides on ACTION_UP whether the
     * stroke is kept.
     */
    private List<PointF> mCurrentPoints = new ArrayList<>();
    private boolean mIsDrawing = false;

    private Bitmap mOriginalBitmap;
    private Bitmap mMosaicBitmap;
    private int mImageWidth;
    private int mImageHeight;

    private OnDrawCompleteListener mOnDrawCompleteListener;

    public enum DrawMode {
        NONE, BRUSH, MOSAIC
    }

    public enum ActionType {
        BRUSH, MOSAIC
    }

    /**
     * Color and stroke width are copied from the current brush settings even for mosaic strokes,
     * whose drawing ignores them.
     */
    public static class DrawPath {
        Path path;
        int color;
        float strokeWidth;
        List<PointF> points;

        private DrawPath() {}
    }

    public static class UndoAction {
        ActionType type;
        DrawPath path;

        public UndoAction(ActionType type, DrawPath path) {
            this.type = type;
            this.path = path;
        }
    }

    public interface OnDrawCompleteListener {
        void onDrawComplete();
    }

    public DrawingView(Context context) {
        super(context);
        init();
    }

    public DrawingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBrushPaint = new Paint();
        mBrushPaint.setAntiAlias(true);
        mBrushPaint.setStyle(Paint.Style.STROKE);
        mBrushPaint.setStrokeCap(Paint.Cap.ROUND);
        mBrushPaint.setStrokeJoin(Paint.Join.ROUND);
        mBrushPaint.setColor(mBrushColor);
        mBrushPaint.setStrokeWidth(mBrushSize);

        mMosaicPaint = new Paint();
        mMosaicPaint.setAntiAlias(true);
        mMosaicPaint.setStyle(Paint.Style.STROKE);
        mMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mMosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        mMosaicPaint.setStrokeWidth(MOSAIC_BLOCK_SIZE * 2);
    }

    public void setDrawMode(DrawMode mode) {
        mDrawMode = mode;
    }

    public void setBrushColor(int color) {
        mBrushColor = color;
        mBrushPaint.setColor(color);
    }

    public void setBrushSize(float size) {
        mBrushSize = size;
        mBrushPaint.setStrokeWidth(size);
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    public void setMosaicBitmap(Bitmap originalBitmap) {
        if (originalBitmap == null) return;
        mOriginalBitmap = originalBitmap;

        // Shrinks the source so each mosaic pixel stands for a block of the original, with at
        // least 8 pixels per side. A 1080x1920 image gives 54x96, while a 100-pixel-wide image
        // gives 100/20 = 5, raised to 8.
        int blockWidth = Math.max(originalBitmap.getWidth() / MOSAIC_BLOCK_SIZE, 8);
        int blockHeight = Math.max(originalBitmap.getHeight() / MOSAIC_BLOCK_SIZE, 8);
        mMosaicBitmap = Bitmap.createScaledBitmap(originalBitmap, blockWidth, blockHeight, false);
    }

    public void setOnDrawCompleteListener(OnDrawCompleteListener listener) {
        mOnDrawCompleteListener = listener;
    }

    public boolean canUndo() {
        return !mUndoStack.isEmpty();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Mosaic is drawn before brush strokes so strokes stay visible on top. getDrawingBitmap
        // repeats the same order so the export matches the screen.
        super.onDraw(canvas);
        drawMosaicPaths(canvas);
        drawBrushPaths(canvas);

        if (mCurrentPath != null && mIsDrawing) {
            if (mDrawMode == DrawMode.BRUSH) {
                canvas.drawPath(mCurrentPath, mBrushPaint);
            } else if (mDrawMode == DrawMode.MOSAIC) {
                drawMosaicPath(canvas, mCurrentPath);
            }
        }
    }

    private void drawBrushPaths(Canvas canvas) {
        for (DrawPath drawPath : mBrushPaths) {
            // Copies the shared paint so each stroke's own color and width apply without changing
            // mBrushPaint, which still draws the live brush stroke.
            Paint paint = new Paint(mBrushPaint);
            paint.setColor(drawPath.color);
            paint.setStrokeWidth(drawPath.strokeWidth);
            canvas.drawPath(drawPath.path, paint);
        }
    }

    private void drawMosaicPaths(Canvas canvas) {
        if (mMosaicBitmap == null) return;

        // 直接使用 saveLayer 进行遮罩处理
        for (DrawPath drawPath : mMosaicPaths) {
            drawMosaicPath(canvas, drawPath.path);
        }
    }

    private void drawMosaicPath(Canvas canvas, Path path) {
        if (mMosaicBitmap == null) return;

        // 使用 saveLayer 创建一个遮罩层
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        // 在遮罩层上绘制路径
        Paint pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(MOSAIC_BLOCK_SIZE * 2);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        // The default paint is opaque, and only its coverage matters here: it marks which layer
        // pixels the mosaic may fill.
        canvas.drawPath(path, pathPaint);

        // 设置混合模式并绘制马赛克图片
        Paint mosaicPaint = new Paint();
        // SRC_IN keeps the bitmap only where the layer already has the stroke's pixels. Turning
        // filtering off makes the small bitmap stretch across the view as hard-edged blocks rather
        // than a blur.
        mosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mosaicPaint.setFilterBitmap(false); // 关键：关闭过滤实现像素化
        RectF dstRect = new RectF(0, 0, getWidth(), getHeight());
        // The mosaic bitmap is stretched over the whole view, so block size on screen depends on
        // the view size, not only on MOSAIC_BLOCK_SIZE.
        canvas.drawBitmap(mMosaicBitmap, null, dstRect, mosaicPaint);

        // 恢复图层
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while no mode is set lets touches pass through to views underneath.
        if (mDrawMode == DrawMode.NONE) return false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a fresh path and point list, replacing any stroke that was not
                // finished.
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                mCurrentPoints.clear();
                mCurrentPoints.add(new PointF(x, y));
                mIsDrawing = true;
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                    mCurrentPoints.add(new PointF(x, y));
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
                // A tap without movement records only one point and is thrown away instead of
                // being saved as a stroke.
                if (mCurrentPath != null && mCurrentPoints.size() > 1) {
                    DrawPath drawPath = new DrawPath();
                    drawPath.path = new Path(mCurrentPath);
                    drawPath.color = mBrushColor;
                    drawPath.strokeWidth = mBrushSize;
                    drawPath.points = new ArrayList<>(mCurrentPoints);

                    if (mDrawMode == DrawMode.BRUSH) {
                        mBrushPaths.push(drawPath);
                        mUndoBrushPaths.clear();
                        mUndoStack.push(new UndoAction(ActionType.BRUSH, drawPath));
                        // Committing a new stroke empties the redo stack, so undone strokes can no
                        // longer be restored after fresh drawing.
                        mRedoStack.clear();
                    } else if (mDrawMode == DrawMode.MOSAIC) {
                        mMosaicPaths.push(drawPath);
                        mUndoMosaicPaths.clear();
                        mUndoStack.push(new UndoAction(ActionType.MOSAIC, drawPath));
                        mRedoStack.clear();
                    }

                    // The listener is called only when a stroke is actually kept, not for
                    // discarded taps.
                    if (mOnDrawCompleteListener != null) {
                        mOnDrawCompleteListener.onDrawComplete();
                    }
                }
                // Reset after every release, kept or not, so onDraw stops painting a live stroke.
                mCurrentPath = null;
                mCurrentPoints.clear();
                mIsDrawing = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void undo() {
        if (mUndoStack.isEmpty()) return;

        UndoAction action = mUndoStack.pop();
        mRedoStack.push(action);

        // Removes the newest stroke of the popped action's kind. Commits and redos push to both
        // stacks together, so that stroke is the one the action refers to.
        if (action.type == ActionType.BRUSH && !mBrushPaths.isEmpty()) {
            mBrushPaths.pop();
        } else if (action.type == ActionType.MOSAIC && !mMosaicPaths.isEmpty()) {
            mMosaicPaths.pop();
        }
        invalidate();
    }

    public void redo() {
        if (mRedoStack.isEmpty()) return;

        UndoAction action = mRedoStack.pop();
        mUndoStack.push(action);

        if (action.type == ActionType.BRUSH) {
            // Puts back the same DrawPath object that was committed, so its path, color and width
            // return unchanged.
            mBrushPaths.push(action.path);
        } else if (action.type == ActionType.MOSAIC) {
            mMosaicPaths.push(action.path);
        }
        invalidate();
    }

    /**
     * Drops all strokes and all undo and redo history, so nothing can be restored afterwards.
     */
    public void clear() {
        mBrushPaths.clear();
        mMosaicPaths.clear();
        mUndoBrushPaths.clear();
        mUndoMosaicPaths.clear();
        mUndoStack.clear();
        mRedoStack.clear();
        invalidate();
    }

    public Bitmap getDrawingBitmap() {
        // Returns null rather than an empty image when no stroke has been committed. The stroke
        // still being drawn is never part of the result.
        if (mBrushPaths.isEmpty() && mMosaicPaths.isEmpty()) {
            return null;
        }

        // The bitmap is the size of the view and starts transparent, so it holds only the marks,
        // without the image they were drawn over.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 先绘制马赛克路径
        drawMosaicPaths(canvas);

        // 再绘制画笔路径（画笔在上层）
        drawBrushPaths(canvas);

        return bitmap;
    }
}
