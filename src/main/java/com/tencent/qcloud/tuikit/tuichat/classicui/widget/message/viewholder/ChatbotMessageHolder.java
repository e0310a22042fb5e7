/*
 * Shows a chatbot text message and changes its behavior depending on whether the reply is
 * finished. On each bind, layoutVariableViews picks the text color for the message direction,
 * applies the configured overrides and sets the text. While the reply is unfinished it adds a
 * waiting indicator and turns interaction off. Once the reply is finished it turns on text
 * selection, a long press that selects all text, and single-tap handling. The gesture detector
 * built in the constructor reads onTextClickListener at tap time, so a tap always uses the
 * listener from the latest bind.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.timcommon.util.TextUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ChatbotMessageBean;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class ChatbotMessageHolder extends MessageContentHolder {
    private final GestureDetector gestureDetector;
    protected TextView msgBodyText;
    private View.OnClickListener onTextClickListener;

    public ChatbotMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);

        gestureDetector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A null listener means the tap is ignored, which is the state left by binding an
                // unfinished message.
                if (onTextClickListener != null) {
                    onTextClickListener.onClick(msgBodyText);
                }
                return super.onSingleTapUp(e);
            }
        });
    }

    /**
     * isLayoutOnStart chooses between the receive and the send settings, and a value of -1 means
     * no override. Because it runs after the theme color is set in layoutVariableViews, any
     * configured color or size wins over the theme.
     */
    public void applyCustomConfig() {
        if (isLayoutOnStart) {
            int textColor = TUIChatConfigClassic.getReceiveTextMessageColor();
            if (textColor != -1) {
                msgBodyText.setTextColor(textColor);
            }
            int textSize = TUIChatConfigClassic.getReceiveTextMessageFontSize();
            if (textSize != -1) {
                msgBodyText.setTextSize(textSize);
            }
        } else {
            int textColor = TUIChatConfigClassic.getSendTextMessageColor();
            if (textColor != -1) {
                msgBodyText.setTextColor(textColor);
            }
            int textSize = TUIChatConfigClassic.getSendTextMessageFontSize();
            if (textSize != -1) {
                msgBodyText.setTextSize(textSize);
            }
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void layoutVariableViews(TUIMessageBean data, int position) {
        // Data of any other type is skipped, so the views keep whatever a previous bind set.
        if (!(data instanceof ChatbotMessageBean)) {
            return;
        }
        if (hasRiskContent) {
            setRiskContent(itemView.getResources().getString(R.string.chat_risk_send_message_failed_alert));
        }
        ChatbotMessageBean chatbotMessage = (ChatbotMessageBean) data;

        // In forward and reply-detail views, even the user's own messages use the other-party text
        // color.
        if (isForwardMode || isReplyDetailMode || !chatbotMessage.isSelf()) {
            int resID = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_other_msg_text_color);
            int textColor = msgBodyText.getResources().getColor(resID);
            msgBodyText.setTextColor(textColor);
        } else {
            int resID = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_self_msg_text_color);
            int textColor = msgBodyText.getResources().getColor(resID);
            msgBodyText.setTextColor(textColor);
        }
        msgBodyText.setVisibility(View.VISIBLE);
        applyCustomConfig();
        // display the message
        if (chatbotMessage.getText() != null) {
            msgBodyText.setText(chatbotMessage.getText());
            // While streaming, the waiting span goes after the partial text. Each rebind sets the
            // text again, so the span is never added twice.
            if (!chatbotMessage.isFinished()) {
                msgBodyText.append(TUIChatUtils.getWaitingSpan(msgBodyText.getContext()));
            }
        } else {
            // A message with null text shows the unsupported-message string instead.
            FaceManager.handlerEmojiText(msgBodyText, TUIChatService.getAppContext().getString(R.string.no_support_msg),
                    false);
        }

        // support linkify
        TextUtil.linkifyUrls(msgBodyText);

        msgBodyText.setActivated(true);

        // These modes stop here, so this method installs no selection, touch or click handlers for
        // them.
        if (isForwardMode || isReplyDetailMode) {
            return;
        }

        // Clearing every handler stops a partial reply from being selected, long-pressed or
        // tapped. A later bind after the reply finishes takes the other branch and installs them.
        if (!chatbotMessage.isFinished()) {
            setOnItemClickListener(null);
            msgArea.setOnLongClickListener(null);
            msgBodyText.setOnTouchListener(null);
            setTextClickListener(null);
        } else {
            setSelectionHelper(data, msgBodyText, position);
            // single tap on the text is handled by the gesture detector
            msgBodyText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch goes to the gesture detector, and its result is what this
                    // listener reports.
                    return gestureDetector.onTouchEvent(event);
                }
            });
            // long click select all text
            msgArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != selectionHelper) {
                        selectionHelper.selectAll();
                    }
                    // Returning true consumes the long press, so no other long-click handling runs
                    // after selecting all text.
                    return true;
                }
            });
            // A single tap reaches this listener through the gesture detector, which forwards the
            // tap to the item click listener together with the bound message.
            setTextClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, data);
                }
            });
        }
    }

    /**
     * The stored listener is read by the gesture detector when a tap happens. Passing null turns
     * tap handling off.
     */
    public void setTextClickListener(View.OnClickListener listener) {
        this.onTextClickListener = listener;
    }
}
