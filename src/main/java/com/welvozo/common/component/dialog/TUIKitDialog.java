/*
 * Wraps a themed Dialog around view_dialog. builder() inflates the layout, finds its parts and
 * hides every one of them; each setter then shows and fills the part it touches. The button
 * setters only record which buttons are wanted. show() turns that record into visibility, adds a
 * default confirm button when none was set, shows the divider only when both buttons are present,
 * and applies the width ratio. builder() must run before any setter, show() or getter, since they
 * all use the views and dialog it creates.
 */
package com.welvozo.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.common.R;
import com.welvozo.common.util.OnSureClickListener;

/**
 * An alert dialog with a title, an optional message, an optional input and up to two buttons.
 * Call builder() first; the setters return this so calls can be chained.
 */
public class TUIKitDialog {
    private final Context mContext;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private EditText editContent;
    private TextView tvEditError;
    private TextView btnNeg;
    private TextView btnPos;
    private View imgLine;
    /**
     * A value of 0 keeps the style's width; show() applies only ratios above 0.
     */
    private float widthRatio = 0f;
    /**
     * Set by the button setters and read only in show(), so buttons stay hidden until show() runs.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public TUIKitDialog(Context context) {
        this.mContext = context;
    }

    public TUIKitDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.contentText);
        editContent = view.findViewById(R.id.editContent);
        tvEditError = view.findViewById(R.id.editErrorText);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        imgLine = view.findViewById(R.id.img_line);
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        editContent.setVisibility(View.GONE);
        tvEditError.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        imgLine.setVisibility(View.GONE);
        dialog = new Dialog(mContext, R.style.TUIKit_AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public TUIKitDialog setTitle(CharSequence title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public TUIKitDialog setContent(CharSequence content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        return this;
    }

    public TUIKitDialog setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    /** Width as a share of the screen width, e.g. 0.75f. */
    public TUIKitDialog setDialogWidth(float ratio) {
        this.widthRatio = ratio;
        return this;
    }

    public TUIKitDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TUIKitDialog setCancelOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TUIKitDialog showEdit(String hint) {
        editContent.setVisibility(View.VISIBLE);
        editContent.setHint(hint);
        return this;
    }

    public TUIKitDialog setEditText(CharSequence text) {
        editContent.setText(text);
        // Moves the cursor to the end of the new text; for a five-character text the selection is
        // 5.
        editContent.setSelection(editContent.getText().length());
        return this;
    }

    public TUIKitDialog setEditInputTypeForNumber() {
        // TYPE_CLASS_NUMBER on its own allows plain digits, with no sign or decimal point. It
        // replaces any input type set before.
        editContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    /** Shows the message under the input; an empty message hides it. */
    public TUIKitDialog setEditError(CharSequence error) {
        tvEditError.setText(error);
        tvEditError.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        return this;
    }

    public EditText getEditTextView() {
        return editContent;
    }

    public String getEditTextValue() {
        // Returns the current input even while the input is hidden. It is empty unless text was
        // typed or set.
        return editContent.getText().toString();
    }

    public TUIKitDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        // Wraps the caller's listener so the dialog closes after it runs; a null listener just
        // closes the dialog.
        return configPositive(text, v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }

    /** The listener decides when to dismiss, e.g. after its input check passes. */
    public TUIKitDialog setPositiveButtonNoAutoDismiss(CharSequence text, View.OnClickListener listener) {
        return configPositive(text, listener);
    }

    /** Hands the input's text to the listener, then dismisses. */
    public TUIKitDialog setPositiveButton2(CharSequence text, OnSureClickListener listener) {
        // onClick runs before onSure, which gets the input's text as it stands at the tap. With a
        // null listener the dialog just closes.
        return configPositive(text, v -> {
            if (listener != null) {
                listener.onClick(v);
                listener.onSure(getEditTextValue());
            }
            dismiss();
        });
    }

    public TUIKitDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(text);
        // Unlike the positive button, the negative one has no variant that keeps the dialog open:
        // it always dismisses after its listener runs.
        btnNeg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    private TUIKitDialog configPositive(CharSequence text, View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(text);
        // Every positive variant ends here, and a later call replaces the earlier text and
        // listener.
        btnPos.setOnClickListener(listener);
        return this;
    }

    public void show() {
        // With no button set, a lone confirm button closes the dialog.
        if (!showPosBtn && !showNegBtn) {
            // This sets showPosBtn, so the visibility step below shows the new button.
            setPositiveButton(mContext.getString(R.string.sure), null);
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        imgLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        Window window = dialog.getWindow();
        if (window != null && widthRatio > 0) {
            // For example, on a screen 1080 pixels wide a ratio of 0.75 gives a width of 810; the
            // height stays wrap content.
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before builder() has run or while the dialog is hidden, so a second call
        // has no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
