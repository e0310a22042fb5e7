/*
 * Shows a list of menu actions in a `PopupWindow` just below an anchor view. The window is drawn
 * as a white bubble whose arrow points at the anchor's center. `setActions` and an optional
 * `footerView` must be set before `show()`, which builds the window, list, adapter and background
 * from scratch on every call. `dismiss()` works only after `show()` has created the window.
 */
package com.welvozo.lanma.main;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmezo.lanma.R;
import com.tencent.qcloud.tuikit.timcommon.component.action.PopMenuAction;
import com.tencent.qcloud.tuikit.timcommon.component.action.PopMenuAdapter;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionPopupMenu {
    public Activity activity;
    public PopupWindow popupWindow;
    public PopMenuAdapter adapter;
    public List<PopMenuAction> actions = new ArrayList<PopMenuAction>();
    public ListView listView;
    /**
     * The view the bubble is positioned under and pointed at.
     */
    public View anchorView; // 锚点View
    public View footerView;

    public ActionPopupMenu(Activity activity,View anchorView){
        this.activity = activity;
        this.anchorView = anchorView;
    }

    // 创建 BubbleDrawable 的方法
    public Drawable createBubbleDrawable(final float arrowX, final float arrowSize, final float arrowRadius) {
        return new Drawable() {
            private final Paint paint = new Paint();
            private final Path path = new Path();

            @Override
            public void draw(@NonNull Canvas canvas) {
                Rect bounds = getBounds();
                float width = bounds.width();
                float height = bounds.height();
                // A fixed 10px inset on every side leaves room for the shadow blur.
                float margin = 10;

                paint.setColor(0xFFFFFFFF); // 白色背景
                paint.setStyle(Paint.Style.FILL);
                // The shadow layer is drawn only because the content view is switched to a
                // software layer in `show()`.
                paint.setShadowLayer(10, 0, 0, 0xFFAAAAAA); // 轻微阴影

                path.reset();

                // 气泡主体（避让三角形高度）
                RectF bodyRect = new RectF(margin, margin + arrowSize, width - margin, height - margin);
                path.addRoundRect(bodyRect, arrowRadius, arrowRadius, Path.Direction.CW);

                // 三角形指示器（向上）
                float triangleBase = arrowSize;
                float triangleHeight = arrowSize;
                // The arrow's base spans `arrowX ± arrowSize` on the body's top edge and its apex
                // touches the top inset. Example: `arrowX` = 60 and `arrowSize` = 8 give base
                // points (52, 18) and (68, 18) with apex (60, 10).
                path.moveTo(arrowX - triangleBase, margin + triangleHeight); // 从三角形底部开始
                path.lineTo(arrowX, margin); // 三角形顶点
                path.lineTo(arrowX + triangleBase, margin + triangleHeight); // 三角形底部
                path.close();

                canvas.drawPath(path, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setActions(List<PopMenuAction> actions) {
        // Copies into the existing list, so later changes to the caller's list do not affect the
        // menu.
        this.actions.clear();
        this.actions.addAll(actions);
    }
    public void show() {
        // With no actions the window is never created.
        if (this.actions == null || this.actions.size() == 0) {
            return;
        }


        // 创建 PopupWindow
        popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the outside-touch setting below dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // 创建适配器
        adapter = new PopMenuAdapter();
        adapter.setDataSource(this.actions);

        // 加载自定义布局
        View customView = LayoutInflater.from(activity).inflate(R.layout.core_pop_menu, null);
        customView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 禁用硬件加速
        popupWindow.setContentView(customView);

        // 初始化 ListView
        listView = customView.findViewById(R.id.menu_pop_list);
        // The footer is added as non-selectable, so taps on it never reach the item click
        // listener.
        if (footerView != null) {
            listView.addFooterView(footerView, null, false);
        }

        listView.setAdapter(adapter);

        // 动态计算 ListView 宽度
        Resources res = customView.getResources();
        int textSize = res.getDimensionPixelSize(R.dimen.core_pop_menu_text_size);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float maxWidth = 0;
        // The list width is the widest action label plus the icon margin and icon size, widened to
        // the footer's own width when a footer is present.
        for (PopMenuAction action : this.actions) {
            float textWidth = paint.measureText(action.getActionName());
            maxWidth = Math.max(textWidth, maxWidth);
        }

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        float width = maxWidth
                + res.getDimensionPixelSize(R.dimen.core_pop_menu_icon_margin)
                + res.getDimensionPixelSize(R.dimen.core_pop_menu_icon_size);

        if (footerView != null) {
            footerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(width, footerView.getMeasuredWidth());
        }

        lp.width = (int) width;
        listView.setLayoutParams(lp);

        // 设置列表项点击事件
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into `actions`, since the footer only ever follows
                // the items.
                PopMenuAction action = (PopMenuAction) adapter.getItem(position);
                if (action != null && action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, actions.get(position));
                }
            }
        });

        // 气泡气泡样式计算
        int arrowHeight = activity.getResources().getDimensionPixelOffset(R.dimen.core_pop_menu_indicator_height);
        // The top and bottom padding are adjusted by the arrow height before measuring, because
        // the measured width sets the window position.
        customView.setPaddingRelative(
                customView.getPaddingLeft(),
                customView.getPaddingTop() - arrowHeight,
                customView.getPaddingRight(),
                customView.getPaddingBottom() - arrowHeight);
        customView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int windowWidth = customView.getMeasuredWidth();

        // 获取锚点View的绝对屏幕坐标
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location); // 获取锚点View在屏幕中的绝对位置
        // The window top sits 4px below the anchor's bottom edge, in screen coordinates.
        float anchorBottomY = location[1] + anchorView.getHeight(); // 锚点底部Y坐标

        // 计算窗口位置
        int screenWidth = ScreenUtil.getScreenWidth(activity); // 获取屏幕宽度
        float indicatorX; // 指示器X坐标（相对于气泡窗口）
        int windowLeft; // 窗口左边缘X坐标（绝对坐标）
        int windowTop = (int) anchorBottomY + 4; // 窗口顶部Y坐标（绝对坐标）

        // This tests whether the anchor's center lies in the right half of the screen (x·2 + width
        // > screenWidth). If so, the window is aligned to the right.
        if (location[0] * 2 + anchorView.getWidth() > screenWidth) { // 右侧空间不足
            // 靠右显示：计算窗口左边缘位置
            windowLeft = (int) (location[0] + anchorView.getWidth() - windowWidth + anchorView.getWidth() / 2f);
            // 计算指示器X坐标：相对于窗口左边缘的位置
            indicatorX = windowWidth - (anchorView.getWidth() / 2f) - anchorView.getWidth() / 2f;
        } else { // 左侧空间足够
            // 靠左显示：窗口左边缘在锚点左侧
            windowLeft = location[0] - arrowHeight;
            // 计算指示器X坐标：相对于窗口左边缘的位置
            indicatorX = anchorView.getWidth() / 2f + arrowHeight;
        }

        // 设置气泡样式和显示窗口
        customView.setBackground(createBubbleDrawable(indicatorX, arrowHeight, 16)); // 使用相对坐标绘制指示器
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 显示窗口（使用绝对坐标）
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, windowLeft, windowTop);
    }
}
