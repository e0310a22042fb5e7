// Stand-in for TUIKit's classic MessageContentHolder: a chat row with avatar, name, send state and a bubble (msgArea) around the content frame.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.welvozo.common.component.imageEngine.impl.GlideEngine;

/**
 * Others' messages sit at the start with their avatar, one's own at the end; the bubble is at most
 * chat_message_content_max_width wide. layoutViews puts the plain bubble back on every bind before
 * layoutVariableViews, so a holder may change msgArea there.
 */
public abstract class MessageContentHolder<T extends TUIMessageBean> extends MessageBaseHolder<T> {
    private static final int SELF_BUBBLE_COLOR = 0xFFC9E7FF;
    private static final int OTHER_BUBBLE_COLOR = Color.WHITE;

    public LinearLayout msgArea;
    protected final ImageView leftUserIcon;
    protected final ImageView rightUserIcon;
    protected final TextView usernameText;
    protected final LinearLayout contentColumn;
    protected final LinearLayout msgAreaRow;
    protected final LinearLayout statusLayout;
    protected final ProgressBar sendingProgress;
    protected final TextView sendFailView;
    protected final TextView riskContentText;
    /** True when the row is laid out at the start side, as others' messages are. */
    public boolean isLayoutOnStart = true;
    public boolean hasRiskContent;
    protected SelectionHelper selectionHelper;

    /**
     * This stub builds the whole row in code and moves msgContentFrame into the bubble, whereas
     * TUIKit's holder finds these views by id in its inflated item layout.
     */
    public MessageContentHolder(View itemView) {
        super(itemView);
        rootLayout.removeView(msgContentFrame);
        rootLayout.setPadding(dp(12), dp(6), dp(12), dp(6));

        LinearLayout contentRow = new LinearLayout(itemView.getContext());
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        leftUserIcon = newAvatar();
        rightUserIcon = newAvatar();

        contentColumn = new LinearLayout(itemView.getContext());
        contentColumn.setOrientation(LinearLayout.VERTICAL);
        contentColumn.setPadding(dp(8), 0, dp(8), 0);
        usernameText = new TextView(itemView.getContext());
        usernameText.setTextSize(12);
        usernameText.setTextColor(0xFF999999);
        usernameText.setSingleLine(true);
        usernameText.setEllipsize(TextUtils.TruncateAt.END);
        contentColumn.addView(usernameText, wrap());

        msgAreaRow = new LinearLayout(itemView.getContext());
        msgAreaRow.setOrientation(LinearLayout.HORIZONTAL);
        msgAreaRow.setGravity(Gravity.CENTER_VERTICAL);
        statusLayout = new LinearLayout(itemView.getContext());
        statusLayout.setPadding(dp(4), 0, dp(4), 0);
        sendingProgress = new ProgressBar(itemView.getContext());
        statusLayout.addView(sendingProgress, new LinearLayout.LayoutParams(dp(16), dp(16)));
        sendFailView = new TextView(itemView.getContext());
        sendFailView.setText("!");
        sendFailView.setTextColor(Color.WHITE);
        sendFailView.setGravity(Gravity.CENTER);
        GradientDrawable failBackground = new GradientDrawable();
        failBackground.setShape(GradientDrawable.OVAL);
        failBackground.setColor(0xFFE53935);
        sendFailView.setBackground(failBackground);
        statusLayout.addView(sendFailView, new LinearLayout.LayoutParams(dp(18), dp(18)));

        int maxBubbleWidth = itemView.getResources().getDimensionPixelSize(R.dimen.chat_message_content_max_width);
        msgArea = new LinearLayout(itemView.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        || MeasureSpec.getSize(widthMeasureSpec) > maxBubbleWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxBubbleWidth, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        msgArea.setOrientation(LinearLayout.VERTICAL);
        msgArea.addView(msgContentFrame, wrap());
        riskContentText = new TextView(itemView.getContext());
        riskContentText.setTextSize(12);
        riskContentText.setTextColor(0xFFE53935);
        msgArea.addView(riskContentText, wrap());
        msgAreaRow.addView(msgArea, wrap());
        contentColumn.addView(msgAreaRow, wrap());

        contentRow.addView(leftUserIcon);
        contentRow.addView(contentColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentRow.addView(rightUserIcon);
        rootLayout.addView(contentRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract void layoutVariableViews(T msg, int position);

    @Override
    public void layoutViews(T msg, int position) {
        super.layoutViews(msg, position);
        isLayoutOnStart = isForwardMode || isReplyDetailMode || !msg.isSelf();
        int side = isLayoutOnStart ? Gravity.START : Gravity.END;
        contentColumn.setGravity(side);
        ImageView avatar = isLayoutOnStart ? leftUserIcon : rightUserIcon;
        leftUserIcon.setVisibility(isLayoutOnStart ? View.VISIBLE : View.GONE);
        rightUserIcon.setVisibility(isLayoutOnStart ? View.GONE : View.VISIBLE);
        V2TIMMessage message = msg.getV2TIMMessage();
        GlideEngine.loadUserIcon(avatar, message == null ? null : message.getFaceUrl());
        avatar.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(v, msg);
            }
        });
        avatar.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconLongClick(v, msg);
            }
            return true;
        });

        boolean showName = msg.isGroup() && isLayoutOnStart && !isForwardMode;
        usernameText.setVisibility(showName ? View.VISIBLE : View.GONE);
        usernameText.setText(showName ? msg.getUserDisplayName() : null);

        // The send state sits beside the bubble, on the side away from the avatar.
        msgAreaRow.removeView(statusLayout);
        msgAreaRow.addView(statusLayout, isLayoutOnStart ? 1 : 0);
        // Only the sending and failed states are shown here; TUIKit's row can also show read
        // receipts for one's own messages.
        boolean showStatus = msg.isSelf() && !isForwardMode && !isReplyDetailMode;
        sendingProgress.setVisibility(showStatus && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING
                ? View.VISIBLE : View.GONE);
        sendFailView.setVisibility(showStatus && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                ? View.VISIBLE : View.GONE);

        // The bubble here is a plain rounded rectangle in one of two fixed colours; TUIKit takes
        // its bubbles from drawable resources.
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(6));
        bubble.setColor(isLayoutOnStart ? OTHER_BUBBLE_COLOR : SELF_BUBBLE_COLOR);
        msgArea.setBackground(bubble);
        int areaPadding = itemView.getResources().getDimensionPixelSize(R.dimen.chat_message_area_padding_left_right);
        msgArea.setPadding(areaPadding, dp(8), areaPadding, dp(8));
        msgArea.setOnClickListener(null);
        msgArea.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(msgArea, msg);
            }
            return true;
        });
        msgContentFrame.setOnClickListener(null);

        hasRiskContent = false;
        riskContentText.setVisibility(View.GONE);
        selectionHelper = null;
        layoutVariableViews(msg, position);
    }

    /** Shows a warning under the content, e.g. that a message was held back. */
    public void setRiskContent(String riskContent) {
        riskContentText.setText(riskContent);
        riskContentText.setVisibility(View.VISIBLE);
    }

    public void setMessageBubbleBackground(Drawable drawable) {
        msgArea.setBackground(drawable);
    }

    public void setMessageBubbleZeroPadding() {
        msgArea.setPadding(0, 0, 0, 0);
    }

    /** Lets the text of this message be selected as a whole, e.g. from a long press. */
    public void setSelectionHelper(TUIMessageBean msg, TextView textView, int position) {
        // The position argument is ignored, and this helper can only take the whole text; TUIKit's
        // select-text helper lets the user pick part of it.
        selectionHelper = new SelectionHelper(msg, textView);
    }

    private ImageView newAvatar() {
        ImageView avatar = new ImageView(itemView.getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        return avatar;
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Selects a message's whole text: highlights it and keeps it as the message's select text. */
    public static class SelectionHelper {
        private static final int SELECTION_COLOR = 0x6633B5E5;
        private final TUIMessageBean message;
        private final TextView textView;

        public SelectionHelper(TUIMessageBean message, TextView textView) {
            this.message = message;
            this.textView = textView;
        }

        public void selectAll() {
            CharSequence text = textView.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            SpannableString selected = new SpannableString(text);
            selected.setSpan(new BackgroundColorSpan(SELECTION_COLOR), 0, selected.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(selected);
            message.setSelectText(text.toString());
        }
    }
}
