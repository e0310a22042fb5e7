// Stand-in for TUIKit's TUIKitDialog: hands on to com.welvozo.common's TUIKitDialog; TUIIMUpdateDialog is a shared one-button notice.
package com.tencent.qcloud.tuikit.timcommon.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welvozo.common.R;

public class TUIKitDialog extends com.welvozo.common.component.dialog.TUIKitDialog {
    public TUIKitDialog(Context context) {
        super(context);
    }

    /**
     * One notice at a time: createDialog replaces the one before, and getInstance().dismiss()
     * closes the current one. A notice set to show only in debug builds is skipped elsewhere.
     */
    public static class TUIIMUpdateDialog {
        private static final TUIIMUpdateDialog INSTANCE = new TUIIMUpdateDialog();
        private Context context;
        private Dialog dialog;
        private TextView titleView;
        private TextView positiveView;
        private float widthRatio;
        private boolean showOnlyDebug;

        public static TUIIMUpdateDialog getInstance() {
            return INSTANCE;
        }

        public TUIIMUpdateDialog createDialog(Context context) {
            dismiss();
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.view_dialog, null);
            titleView = view.findViewById(R.id.tv_title);
            positiveView = view.findViewById(R.id.btn_pos);
            view.findViewById(R.id.contentText).setVisibility(View.GONE);
            view.findViewById(R.id.editContent).setVisibility(View.GONE);
            view.findViewById(R.id.editErrorText).setVisibility(View.GONE);
            view.findViewById(R.id.btn_neg).setVisibility(View.GONE);
            view.findViewById(R.id.img_line).setVisibility(View.GONE);
            positiveView.setText(context.getString(R.string.sure));
            positiveView.setOnClickListener(v -> dismiss());
            dialog = new Dialog(context, R.style.TUIKit_AlertDialogStyle);
            dialog.setContentView(view);
            widthRatio = 0f;
            showOnlyDebug = false;
            return this;
        }

        public TUIIMUpdateDialog setShowOnlyDebug(boolean showOnlyDebug) {
            this.showOnlyDebug = showOnlyDebug;
            return this;
        }

        /** Names the feature the notice is about; it changes nothing in how the notice shows. */
        public TUIIMUpdateDialog setDialogFeatureName(String featureName) {
            return this;
        }

        public TUIIMUpdateDialog setMovementMethod(MovementMethod method) {
            titleView.setMovementMethod(method);
            return this;
        }

        public TUIIMUpdateDialog setHighlightColor(int color) {
            titleView.setHighlightColor(color);
            return this;
        }

        public TUIIMUpdateDialog setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public TUIIMUpdateDialog setCancelOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public TUIIMUpdateDialog setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        public TUIIMUpdateDialog setDialogWidth(float ratio) {
            this.widthRatio = ratio;
            return this;
        }

        public TUIIMUpdateDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
            positiveView.setText(text);
            positiveView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            });
            return this;
        }

        public void show() {
            if (dialog == null) {
                return;
            }
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (showOnlyDebug && !debuggable) {
                return;
            }
            Window window = dialog.getWindow();
            if (window != null && widthRatio > 0) {
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
