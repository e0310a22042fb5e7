// Stand-in for TUIKit's FaceFragment: an emoji panel (a grid of Unicode emoji plus delete and send) reporting to an OnFaceInputListener.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.timcommon.interfaces.OnFaceInputListener;

public class FaceFragment extends Fragment {
    /**
     * This stub offers one fixed page of Unicode emoji; TUIKit's panel shows its own image
     * emoticon groups, switched by tabs.
     */
    private static final String[] EMOJIS = {
        "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E", "\uD83D\uDE22",
        "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83E\uDD14", "\uD83D\uDC4D", "\uD83D\uDC4F",
        "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25", "\uD83C\uDF81"
    };
    private static final int COLUMNS = 7;

    private OnFaceInputListener listener;

    public void setListener(OnFaceInputListener listener) {
        this.listener = listener;
    }

    /** The panel has a single page and no tab row, so there is nothing to hide. */
    public void setHideTabLayout(boolean hide) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int cell = Math.round(44 * context.getResources().getDisplayMetrics().density);
        for (String emoji : EMOJIS) {
            TextView item = new TextView(context);
            item.setText(emoji);
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiClicked(emoji);
                }
            });
            grid.addView(item, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cell, cell)));
        }
        root.addView(grid);

        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.END);
        Button delete = new Button(context);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClicked();
            }
        });
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendClicked();
            }
        });
        actions.addView(delete);
        actions.addView(send);
        root.addView(actions);
        return root;
    }
}
