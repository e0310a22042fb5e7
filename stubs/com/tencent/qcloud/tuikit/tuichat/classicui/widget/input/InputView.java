// Stand-in for TUIKit's InputView: a text box with a send button and a "more" panel (the registered input-more items and the album picker, four to a row); it has no voice or emoji buttons.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCaller;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreItem;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuichat.interfaces.AlbumPickerListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IAlbumPicker;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * In TUIKit's InputView, disableAudioInput and disableEmojiInput hide its voice and emoji buttons;
 * here both methods ignore their argument.
 */
public class InputView extends LinearLayout {
    /** Where the input hands what the user sends. */
    public interface MessageHandler {
        void sendMessage(TUIMessageBean msg);

        void scrollToEnd();
    }

    private EditText textInput;
    private TextView moreButton;
    private LinearLayout morePanel;
    private MessageHandler messageHandler;
    private ChatInfo chatInfo;
    private boolean moreDisabled;

    public InputView(Context context) {
        super(context);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF6F6F6);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        textInput = new EditText(context);
        textInput.setId(View.generateViewId());
        textInput.setMaxLines(4);
        textInput.setHint("输入消息");
        row.addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = new TextView(context);
        moreButton.setText("+");
        moreButton.setTextSize(24);
        moreButton.setPadding(24, 0, 24, 0);
        moreButton.setOnClickListener(v -> toggleMorePanel());
        row.addView(moreButton);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> sendText());
        row.addView(sendButton);
        addView(row);
        morePanel = new LinearLayout(context);
        morePanel.setOrientation(VERTICAL);
        morePanel.setVisibility(GONE);
        addView(morePanel);
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    /** The chat the "more" items act on. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /** There is no voice button here, so there is nothing to hide. */
    public void disableAudioInput(boolean disable) {
    }

    /** There is no emoji button here, so there is nothing to hide. */
    public void disableEmojiInput(boolean disable) {
    }

    /** There is no custom-face page here, so there is nothing to hide. */
    public void disableShowCustomFace(boolean disable) {
    }

    public void disableMoreInput(boolean disable) {
        moreDisabled = disable;
        moreButton.setVisibility(disable ? GONE : VISIBLE);
        if (disable) {
            morePanel.setVisibility(GONE);
        }
    }

    public void showSoftInput() {
        textInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(textInput, 0);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
        textInput.clearFocus();
    }

    /** Puts "@name " at the cursor, e.g. after a long press on a member's avatar. */
    public void addInputText(String name, String id) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Editable text = textInput.getText();
        int at = Math.max(0, textInput.getSelectionStart());
        text.insert(at, "@" + name + " ");
        showSoftInput();
    }

    private void sendText() {
        String text = textInput.getText().toString().trim();
        if (text.isEmpty() || messageHandler == null) {
            return;
        }
        textInput.setText("");
        messageHandler.sendMessage(ChatMessageBuilder.buildTextMessage(text));
        messageHandler.scrollToEnd();
    }

    private void toggleMorePanel() {
        if (moreDisabled || morePanel.getVisibility() == VISIBLE) {
            morePanel.setVisibility(GONE);
            return;
        }
        morePanel.removeAllViews();
        LinearLayout row = null;
        for (InputMoreItem item : moreItems()) {
            if (row == null || row.getChildCount() == 4) {
                row = new LinearLayout(getContext());
                row.setWeightSum(4);
                morePanel.addView(row);
            }
            TextView button = new TextView(getContext());
            button.setText(item.getName());
            button.setGravity(Gravity.CENTER);
            button.setPadding(24, 16, 24, 16);
            if (item.getIconResId() != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
            }
            button.setOnClickListener(v -> {
                morePanel.setVisibility(GONE);
                item.onAction(chatInfo == null ? null : chatInfo.getId(),
                        chatInfo == null ? ChatInfo.TYPE_C2C : chatInfo.getType());
            });
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        morePanel.setVisibility(VISIBLE);
    }

    /** The album item (when a picker is set), then the app's items, highest priority first. */
    private List<InputMoreItem> moreItems() {
        List<InputMoreItem> items = new ArrayList<>();
        TUIChatConfigClassic.ChatInputMoreDataSource source = TUIChatConfigClassic.getChatInputMoreDataSource();
        if (source != null && chatInfo != null) {
            List<InputMoreItem> extra = source.getInputMoreItemList(chatInfo);
            if (extra != null) {
                items.addAll(extra);
            }
        }
        items.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        IAlbumPicker picker = TUIChatConfigClassic.getAlbumPicker();
        if (picker != null && getContext() instanceof ActivityResultCaller) {
            InputMoreItem album = new InputMoreItem() {
                @Override
                public void onAction(String chatId, int chatType) {
                    picker.pickMedia((ActivityResultCaller) getContext(), new AlbumPickerListener() {
                        @Override
                        public void onFinished(Uri originalUri, Uri transcodeUri) {
                            TUIMessageBean message = ChatMessageBuilder.buildFileMessage(originalUri);
                            if (message != null && messageHandler != null) {
                                messageHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            };
            album.setName("相册");
            album.setIconResId(R.drawable.icon_more_picture_bg);
            items.add(0, album);
        }
        return items;
    }
}
