// Stand-in for TUIKit's BottomSelectSheet: a dialog at the bottom listing choices and a cancel row; a tap reports the choice's index.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectSheet extends Dialog {
    private final List<String> selectList = new ArrayList<>();
    private BottomSelectSheetOnClickListener onClickListener;

    public interface BottomSelectSheetOnClickListener {
        void onSheetClick(int index);
    }

    public BottomSelectSheet(Context context) {
        super(context);
    }

    public void setSelectList(List<String> list) {
        selectList.clear();
        if (list != null) {
            selectList.addAll(list);
        }
    }

    public void setOnClickListener(BottomSelectSheetOnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * The rows are rebuilt in code on each show, so a list set after one show takes effect on the
     * next; TUIKit's sheet inflates its own layout.
     */
    @Override
    public void show() {
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < selectList.size(); i++) {
            final int index = i;
            TextView item = newRow(context, selectList.get(i));
            item.setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onSheetClick(index);
                }
            });
            list.addView(item);
        }
        TextView cancel = newRow(context, context.getString(android.R.string.cancel));
        cancel.setTextColor(0xFF999999);
        cancel.setOnClickListener(v -> dismiss());
        list.addView(cancel);
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private TextView newRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        int height = (int) (52 * context.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }
}
