/*
 * Full-screen image editor that loads a bitmap from a local path, or through Glide from a URL. The
 * user can draw brush or mosaic strokes on a DrawingView overlay, add draggable text labels, flip
 * the image horizontally and crop it with UCrop. At the end everything is flattened onto a copy of
 * the current bitmap, which is either returned as a cached JPEG or saved to the gallery.
 * mCurrentBitmap is the shared base image that flip, crop, mosaic and export all read or replace.
 * mUndoStack records drawing, text and flip actions so that undo reverses them newest first.
 * Callers launch the editor with startForResult and read EXTRA_EDITED_PATH from the result when
 * the code is RESULT_SEND_TO_FRIEND.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class ImageEditActivity extends AppCompatActivity {

    private static final String TAG = "ImageEditActivity";
    /**
     * Request code passed to UCrop's start and matched again in onActivityResult to recognise the
     * crop result.
     */
    private static final int REQUEST_CROP = 1002;

    /**
     * Result code set by saveAndReturn together with EXTRA_EDITED_PATH, which holds the absolute
     * path of the exported JPEG in the app cache directory.
     */
    public static final int RESULT_SEND_TO_FRIEND = 100;
    public static final int RESULT_SAVE = 102;
    /**
     * Intent extra keys. When both input extras are present, a non-empty image path wins over the
     * URL in loadImage.
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_EDITED_PATH = "edited_path";

    private FrameLayout mImageContainer;
    private ImageView mImageView;
    private DrawingView mDrawingView;
    private LinearLayout mToolBar;
    private TextView mBtnDone;
    private ImageView mBtnClose;
    private ImageView mBtnBrush;
    private ImageView mBtnCrop;
    private ImageView mBtnText;
    private ImageView mBtnFlip;
    private ImageView mBtnMosaic;
    private ImageView mBtnUndo;

    private String mImagePath;
    private String mImageUrl;
    /**
     * mOriginalBitmap is the image as decoded or downloaded. mCurrentBitmap is a mutable ARGB_8888
     * copy that flip and crop replace and that export draws onto. Both stay null if decoding fails
     * or the download has not arrived, and flipImage and generateFinalBitmap then return early.
     */
    private Bitmap mOriginalBitmap;
    private Bitmap mCurrentBitmap;

    /**
     * Only read after a crop, to decide whether the mosaic source must be refreshed immediately.
     */
    private EditTool mCurrentTool = EditTool.NONE;
    /**
     * Brush colour and size are kept here so that reselecting the brush restores the last colour
     * the user picked.
     */
    private int mBrushColor = Color.RED;
    private float mBrushSize = 8f;
    /**
     * Toggled by every flip and every flip undo, so its value is the parity of the flips still
     * applied.
     */
    private boolean mIsFlippedHorizontal = false;

    /**
     * One entry per added label, each recorded at the fixed relative position 0.5, 0.5. Export
     * reads positions from the views themselves; this list is only kept in step with undo and
     * clear.
     */
    private List<TextOverlay> mTextOverlays = new ArrayList<>();
    /**
     * Newest action on top. DRAWING entries carry no data and rely on DrawingView's own history.
     * TEXT entries carry the TextView to remove. FLIP entries carry nothing because flipping again
     * restores the image.
     */
    private Stack<EditAction> mUndoStack = new Stack<>();

    /**
     * selectTool treats every value other than BRUSH and MOSAIC as "no drawing".
     */
    public enum EditTool {
        NONE, BRUSH, EMOJI, TEXT, MOSAIC
    }

    public enum EditActionType {
        DRAWING, TEXT, FLIP
    }

    /**
     * The meaning of data depends on type: it is a TextView for TEXT and null for the other types.
     */
    public static class EditAction {
        EditActionType type;
        Object data;

        public EditAction(EditActionType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public static class TextOverlay {
        String text;
        float x, y;

        public TextOverlay(String text, float x, float y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_edit);

        // Order matters. initData fills the path and URL that loadImage reads, and initViews binds
        // mDrawingView before loadImage registers its listener.
        initData();
        initViews();
        loadImage();
    }

    private void initData() {
        Intent intent = getIntent();
        mImagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        mImageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
    }

    private void initViews() {
        mImageContainer = findViewById(R.id.image_container);
        mImageView = findViewById(R.id.image_view);
        mDrawingView = findViewById(R.id.drawing_view);
        mToolBar = findViewById(R.id.tool_bar);
        mBtnDone = findViewById(R.id.btn_done);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnBrush = findViewById(R.id.btn_brush);
        mBtnCrop = findViewById(R.id.btn_crop);
        mBtnText = findViewById(R.id.btn_text);
        mBtnFlip = findViewById(R.id.btn_flip);
        mBtnMosaic = findViewById(R.id.btn_mosaic);
        mBtnUndo = findViewById(R.id.btn_undo);

        mBtnClose.setOnClickListener(v -> finish());
        mBtnDone.setOnClickListener(v -> showCompleteDialog());
        mBtnBrush.setOnClickListener(v -> selectTool(EditTool.BRUSH));
        mBtnCrop.setOnClickListener(v -> startCrop());
        mBtnText.setOnClickListener(v -> showTextInput());
        mBtnFlip.setOnClickListener(v -> flipImage());
        mBtnMosaic.setOnClickListener(v -> selectTool(EditTool.MOSAIC));
        mBtnUndo.setOnClickListener(v -> performUndo());
    }

    private void loadImage() {
        // 设置绘制完成回调
        mDrawingView.setOnDrawCompleteListener(() -> {
            mUndoStack.push(new EditAction(EditActionType.DRAWING, null));
        });

        // decodeFile returns null for a missing or unreadable file. In that case nothing is shown
        // and no error is reported.
        if (mImagePath != null && !mImagePath.isEmpty()) {
            mOriginalBitmap = BitmapFactory.decodeFile(mImagePath);
            if (mOriginalBitmap != null) {
                mCurrentBitmap = mOriginalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                mImageView.setImageBitmap(mCurrentBitmap);
                mDrawingView.setImageSize(mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight());
            }
        } else if (mImageUrl != null && !mImageUrl.isEmpty()) {
            // Glide delivers the bitmap later on the main thread, and mCurrentBitmap stays null
            // until then. The copy gives the editor its own mutable ARGB_8888 bitmap, separate
            // from the one Glide handed over.
            Glide.with(this).asBitmap().load(mImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mOriginalBitmap = resource;
                    mCurrentBitmap = mOriginalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    mImageView.setImageBitmap(mCurrentBitmap);
                    mDrawingView.setImageSize(mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight());
                }
            });
        }
    }

    private void selectTool(EditTool tool) {
        mCurrentTool = tool;
        // Both buttons are cleared first, so at most one of brush and mosaic shows as selected.
        mBtnBrush.setSelected(false);
        mBtnMosaic.setSelected(false);

        switch (tool) {
            case BRUSH:
                mBtnBrush.setSelected(true);
                mDrawingView.setDrawMode(DrawingView.DrawMode.BRUSH);
                mDrawingView.setBrushColor(mBrushColor);
                mDrawingView.setBrushSize(mBrushSize);
                // The colour picker opens every time the brush is chosen.
                showBrushColorPicker();
                break;
            case MOSAIC:
                mBtnMosaic.setSelected(true);
                mDrawingView.setDrawMode(DrawingView.DrawMode.MOSAIC);
                // The mosaic samples from the current base image, which is why flip and crop also
                // refresh this source.
                mDrawingView.setMosaicBitmap(mCurrentBitmap);
                break;
            default:
                mDrawingView.setDrawMode(DrawingView.DrawMode.NONE);
                break;
        }
    }

    private void showBrushColorPicker() {
        // Six preset swatches. Tapping one applies the colour at once, and the OK button has no
        // listener and only closes the dialog.
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.BLACK, Color.WHITE};

        new AlertDialog.Builder(this)
            .setTitle("选择画笔颜色")
            .setView(createColorPickerView(colors))
            .setPositiveButton("确定", null)
            .show();
    }

    private View createColorPickerView(int[] colors) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(20, 20, 20, 20);

        for (int i = 0; i < colors.length; i++) {
            final int color = colors[i];
            View colorView = new View(this);
            // Swatch size and margins are raw pixels, not density-independent units.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 80);
            params.setMargins(10, 0, 10, 0);
            colorView.setLayoutParams(params);
            colorView.setBackgroundColor(color);
            colorView.setOnClickListener(v -> {
                mBrushColor = color;
                mDrawingView.setBrushColor(color);
            });
            layout.addView(colorView);
        }
        return layout;
    }

    private void flipImage() {
        if (mCurrentBitmap == null) return;

        Matrix matrix = new Matrix();
        // preScale(-1, 1) mirrors across the vertical axis. createBitmap with this matrix yields a
        // new, filtered bitmap of the same width and height, mirrored left to right.
        matrix.preScale(-1f, 1f);

        Bitmap flippedBitmap = Bitmap.createBitmap(mCurrentBitmap, 0, 0,
                mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight(), matrix, true);

        mCurrentBitmap = flippedBitmap;
        mImageView.setImageBitmap(mCurrentBitmap);
        mIsFlippedHorizontal = !mIsFlippedHorizontal;
        mDrawingView.setMosaicBitmap(mCurrentBitmap);

        // 记录操作到撤销栈
        mUndoStack.push(new EditAction(EditActionType.FLIP, null));

        Toast.makeText(this, "图片已翻转", Toast.LENGTH_SHORT).show();
    }

    private void showTextInput() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加文字");

        EditText input = new EditText(this);
        input.setHint("请输入文字");
        builder.setView(input);

        builder.setPositiveButton("确定", (dialog, which) -> {
            String text = input.getText().toString();
            // Empty input is ignored, so a blank label is never added. Whitespace-only text still
            // passes.
            if (!text.isEmpty()) {
                addTextOverlay(text);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void addTextOverlay(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(24);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setPadding(16, 8, 16, 8);
        // Half-transparent black background. drawTextOverlaysToCanvas paints the same colour
        // behind the text at export.
        textView.setBackgroundColor(Color.parseColor("#80000000"));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A label starts centred in the container. Dragging changes its getX and getY, which
        // export reads.
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);

        makeDraggable(textView);
        mImageContainer.addView(textView);

        TextOverlay overlay = new TextOverlay(text, 0.5f, 0.5f);
        mTextOverlays.add(overlay);

        // The view itself is stored so that undo removes exactly this label.
        mUndoStack.push(new EditAction(EditActionType.TEXT, textView));
    }

    /**
     * On ACTION_DOWN the offset between the view origin and the raw finger position is stored. On
     * ACTION_MOVE the view is placed at finger plus offset, so it does not jump. Example: with the
     * view at x=100 and the finger at raw 300, dX=-200; when the finger reaches 350 the view moves
     * to x=150. Returning true keeps the whole gesture on this view.
     */
    private void makeDraggable(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            float dX, dY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setX(event.getRawX() + dX);
                        v.setY(event.getRawY() + dY);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void performUndo() {
        // With an empty stack, the method still asks DrawingView whether it holds strokes of its
        // own before reporting that nothing can be undone.
        if (mUndoStack.isEmpty()) {
            if (mDrawingView.canUndo()) {
                mDrawingView.undo();
            } else {
                Toast.makeText(this, "没有可撤销的操作", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        EditAction lastAction = mUndoStack.pop();
        switch (lastAction.type) {
            case DRAWING:
                mDrawingView.undo();
                break;
            case TEXT:
                if (lastAction.data instanceof TextView) {
                    TextView textView = (TextView) lastAction.data;
                    mImageContainer.removeView(textView);
                    // Removes the last entry rather than a matching one. Every entry has the same
                    // position, so only the count matters.
                    if (!mTextOverlays.isEmpty()) {
                        mTextOverlays.remove(mTextOverlays.size() - 1);
                    }
                }
                break;
            case FLIP:
                // 翻转撤销
                if (mCurrentBitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1f, 1f);
                    Bitmap flippedBitmap = Bitmap.createBitmap(mCurrentBitmap, 0, 0,
                            mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight(), matrix, true);
                    mCurrentBitmap = flippedBitmap;
                    mImageView.setImageBitmap(mCurrentBitmap);
                    mIsFlippedHorizontal = !mIsFlippedHorizontal;
                    mDrawingView.setMosaicBitmap(mCurrentBitmap);
                }
                break;
        }
    }

    private void startCrop() {
        // 保存当前绘制内容到文件
        Bitmap bitmapForCrop = generateFinalBitmap();
        if (bitmapForCrop == null) {
            bitmapForCrop = mCurrentBitmap;
        }
        if (bitmapForCrop == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // 将Bitmap保存到临时文件
            File tempFile = new File(getCacheDir(), "crop_temp_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(tempFile);
            // Saved as JPEG at quality 95, so any transparency is lost.
            bitmapForCrop.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            fos.close();

            // 使用UCrop进行裁剪
            Uri sourceUri = Uri.fromFile(tempFile);
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));

            UCrop.Options options = new UCrop.Options();
            options.setFreeStyleCropEnabled(true); // 允许自由裁剪
            options.setShowCropGrid(true); // 显示裁剪网格
            options.setShowCropFrame(true); // 显示裁剪框
            options.setHideBottomControls(false); // 显示底部控制按钮
            options.setCropFrameColor(Color.WHITE);
            options.setCropGridColor(Color.parseColor("#80FFFFFF"));
            options.setToolbarColor(Color.BLACK);
            options.setStatusBarColor(Color.BLACK);
            options.setToolbarWidgetColor(Color.WHITE);

            // The output size is capped at the source dimensions, so a crop never enlarges the
            // image.
            UCrop.of(sourceUri, destinationUri)
                    .withOptions(options)
                    .withMaxResultSize(bitmapForCrop.getWidth(), bitmapForCrop.getHeight())
                    .start(this, REQUEST_CROP);

        } catch (Exception e) {
            TUIChatLog.e(TAG, "Start crop failed: " + e.getMessage());
            Toast.makeText(this, "启动裁剪失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showCompleteDialog() {
        // Builds a transparent, bottom-anchored dialog offering send, save and cancel.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_edit_complete, null);
        AlertDialog dialog = new AlertDialog.Builder(this,
                R.style.TransparentDialog).setView(dialogView).create();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomAnim);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialogView.findViewById(R.id.btn_send_to_friend).setOnClickListener(v -> {
            dialog.dismiss();
            // Sending exports the image and finishes with a result. Saving to the gallery leaves
            // the editor open.
            saveAndReturn(RESULT_SEND_TO_FRIEND);
        });

        dialogView.findViewById(R.id.btn_save_image).setOnClickListener(v -> {
            dialog.dismiss();
            saveToGallery();
        });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();

        if (window != null) {
            // The full-width layout is set after show(), once the dialog window exists, so it
            // takes effect.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void saveAndReturn(int resultCode) {
        // Both failure cases show the same message and keep the activity open.
        Bitmap finalBitmap = generateFinalBitmap();
        if (finalBitmap == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        String savedPath = saveBitmapToFile(finalBitmap);
        if (savedPath != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_EDITED_PATH, savedPath);
            setResult(resultCode, resultIntent);
            finish();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps overlay content from view coordinates into bitmap pixels, using the same fit-centre
     * letterboxing the math computes. Example: a 2000x1000 bitmap in a 1000x1000 view gives
     * imageAspect 2 > viewAspect 1, so scale=0.5, offsetX=0 and offsetY=(1000-500)/2=250. A view
     * point at (500, 500) then maps to (500/0.5, (500-250)/0.5) = (1000, 500), the bitmap centre.
     */
    private Bitmap generateFinalBitmap() {
        if (mCurrentBitmap == null) return null;

        // 创建一个新的Bitmap用于绘制
        Bitmap resultBitmap = mCurrentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(resultBitmap);

        // 获取ImageView的尺寸
        int viewWidth = mImageView.getWidth();
        int viewHeight = mImageView.getHeight();
        int bitmapWidth = mCurrentBitmap.getWidth();
        int bitmapHeight = mCurrentBitmap.getHeight();

        // 计算坐标转换比例和偏移
        float scaleX, scaleY, offsetX, offsetY;
        float imageAspect = (float) bitmapWidth / bitmapHeight;
        float viewAspect = (float) viewWidth / viewHeight;

        if (imageAspect > viewAspect) {
            // 图片更宽，以宽度为准
            scaleX = scaleY = (float) viewWidth / bitmapWidth;
            offsetX = 0;
            offsetY = (viewHeight - bitmapHeight * scaleY) / 2;
        } else {
            // 图片更高，以高度为准
            scaleX = scaleY = (float) viewHeight / bitmapHeight;
            offsetX = (viewWidth - bitmapWidth * scaleX) / 2;
            offsetY = 0;
        }

        // 获取绘制层的位图
        Bitmap drawingBitmap = mDrawingView.getDrawingBitmap();
        if (drawingBitmap != null) {
            // 创建一个变换后的绘制层位图
            Bitmap scaledDrawning = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas drawingCanvas = new Canvas(scaledDrawning);

            // 应用变换
            Matrix matrix = new Matrix();
            matrix.postTranslate(-offsetX, -offsetY);
            matrix.postScale(1f / scaleX, 1f / scaleY);
            drawingCanvas.drawBitmap(drawingBitmap, matrix, null);

            canvas.drawBitmap(scaledDrawning, 0, 0, null);
            scaledDrawning.recycle();
        }

        // 绘制文字
        drawTextOverlaysToCanvas(canvas, scaleX, offsetX, offsetY);

        return resultBitmap;
    }

    private void drawTextOverlaysToCanvas(Canvas canvas, float scale, float offsetX, float offsetY) {
        // Any TextView child other than the image and drawing views counts as a label and is drawn
        // at its current dragged position.
        for (int i = 0; i < mImageContainer.getChildCount(); i++) {
            View child = mImageContainer.getChildAt(i);
            if (child instanceof TextView && child != mImageView && child != mDrawingView) {
                TextView textView = (TextView) child;
                float textX = (child.getX() - offsetX) / scale;
                float textY = (child.getY() - offsetY) / scale;

                Paint paint = new Paint();
                paint.setColor(textView.getCurrentTextColor());
                // Dividing by the scale keeps the label the same size relative to the image as it
                // appears on screen. With scale 0.5, a 48-pixel text becomes 96 bitmap pixels.
                paint.setTextSize(textView.getTextSize() / scale);
                paint.setAntiAlias(true);

                // 绘制背景
                Paint bgPaint = new Paint();
                bgPaint.setColor(Color.parseColor("#80000000"));

                String text = textView.getText().toString();
                float textWidth = paint.measureText(text);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float textHeight = fontMetrics.descent - fontMetrics.ascent;
                // Sixteen view pixels of padding, converted to bitmap pixels, are applied on every
                // side of the background box.
                float padding = 16 / scale;

                canvas.drawRect(new RectF(textX, textY,
                        textX + textWidth + padding * 2,
                        textY + textHeight + padding * 2), bgPaint);

                // drawText takes a baseline. Since ascent is negative, top plus padding minus
                // ascent places the glyph tops at the padded top edge.
                canvas.drawText(text, textX + padding, textY + padding - fontMetrics.ascent, paint);
            }
        }
    }

    /**
     * Returns the absolute path of a new cache JPEG, or null after logging any exception.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        try {
            File cacheDir = getCacheDir();
            String filename = "edited_" + System.currentTimeMillis() + ".jpg";
            File file = new File(cacheDir, filename);

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            fos.close();

            return file.getAbsolutePath();
        } catch (Exception e) {
            TUIChatLog.e(TAG, "Save bitmap failed: " + e.getMessage());
            return null;
        }
    }

    private void saveToGallery() {
        Bitmap finalBitmap = generateFinalBitmap();
        if (finalBitmap == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            String filename = "IMG_EDIT_" + System.currentTimeMillis() + ".jpg";

            // From Android 10 on, the image is inserted through MediaStore under Pictures, and the
            // stream comes from the content resolver. If the insert returns null, nothing is
            // written and no message appears.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore
                String relativePath = Environment.DIRECTORY_PICTURES;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);

                Uri uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    OutputStream fos = getContentResolver().openOutputStream(uri);
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    if (fos != null) fos.close();
                    Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Android 9 及以下
                File directory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                File file = new File(directory, filename);
                FileOutputStream fos = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                fos.close();

                // 通知相册更新
                Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file));
                // The media scanner broadcast asks the system to index the new file so the gallery
                // shows it.
                sendBroadcast(intent);

                Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            TUIChatLog.e(TAG, "Save to gallery failed: " + e.getMessage());
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK && data != null) {
                // 裁剪成功
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try {
                        // 加载裁剪后的图片
                        Bitmap croppedBitmap = BitmapFactory.decodeFile(
                            resultUri.getPath());

                        if (croppedBitmap != null) {
                            // 清除之前的绘制内容
                            mDrawingView.clear();

                            // 清空文字叠层
                            clearTextOverlays();

                            // 更新图片
                            mCurrentBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            mImageView.setImageBitmap(mCurrentBitmap);
                            // The mosaic source is refreshed at once only while mosaic is active.
                            // Otherwise selectTool sets it the next time mosaic is chosen.
                            if (mCurrentTool == EditTool.MOSAIC) mDrawingView.setMosaicBitmap(mCurrentBitmap);
                            mDrawingView.setImageSize(
                                mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight());

                            Toast.makeText(this, "裁剪完成", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        TUIChatLog.e(TAG, "Load cropped image failed: " + e.getMessage());
                        Toast.makeText(this, "加载裁剪图片失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // 裁剪出错
                Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    TUIChatLog.e(TAG, "Crop error: " + cropError.getMessage());
                }
                Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void clearTextOverlays() {
        // 移除所有文字叠层
        List<View> childrenToRemove = new ArrayList<>();
        // Views are collected first and removed afterwards, because removing while iterating by
        // index would shift the children and skip some.
        for (int i = 0; i < mImageContainer.getChildCount(); i++) {
            View child = mImageContainer.getChildAt(i);
            if (child instanceof TextView) {
                childrenToRemove.add(child);
            }
        }
        for (View child : childrenToRemove) {
            mImageContainer.removeView(child);
        }
        mTextOverlays.clear();
    }

    /**
     * Either argument may be null. loadImage prefers a non-empty path over the URL.
     */
    public static void startForResult(Activity activity, String imagePath, String imageUrl, int requestCode) {
        Intent intent = new Intent(activity, ImageEditActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        activity.startActivityForResult(intent, requestCode);
    }
}
