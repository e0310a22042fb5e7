/*
 * Dialog that collects feedback text for the robot, with an optional server-issued captcha. show()
 * opens the dialog and calls requestCaptcha, and applyCaptchaResponse either hides the captcha
 * views or stores captchaUuid and draws the captcha image. submit() validates the input and posts
 * it; it dismisses on success, and on any failure it calls requestCaptcha again so the user
 * retries with a new captcha. The isLoadingCaptcha and isSubmitting flags block duplicate requests
 * and are cleared on every callback path and on synchronous exceptions.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.NetApi;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.util.ToastUtil;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RobotFeedbackDialog {

    private static final String TAG = "RobotFeedback";
    /**
     * Used here only as the denominator of the counter text.
     */
    private static final int MAX_LENGTH = 200;

    private final Context context;
    private final Dialog dialog;
    private final EditText etContent;
    private final EditText etCaptcha;
    private final ImageView ivCaptcha;
    private final TextView tvCount;
    private final TextView btnCancel;
    private final TextView btnSubmit;

    /**
     * The uuid from the last usable captcha response; it is sent with the typed code, and it is
     * empty when the captcha is turned off.
     */
    private String captchaUuid = "";
    private boolean isSubmitting;
    private boolean isLoadingCaptcha;

    public RobotFeedbackDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(context, R.layout.dialog_robot_feedback, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 86% of the screen; for example, 1080 px times 0.86 is 928.8, which the
            // cast truncates to 928.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.86f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        etContent = view.findViewById(R.id.etFeedbackContent);
        etCaptcha = view.findViewById(R.id.etFeedbackCaptcha);
        ivCaptcha = view.findViewById(R.id.ivFeedbackCaptcha);
        tvCount = view.findViewById(R.id.tvFeedbackCount);
        btnCancel = view.findViewById(R.id.btnFeedbackCancel);
        btnSubmit = view.findViewById(R.id.btnFeedbackSubmit);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s == null ? 0 : s.length();
                // Shows the current length against the limit, e.g. "12/200"; a null Editable
                // counts as 0.
                tvCount.setText(String.format(Locale.US, "%d/%d", len, MAX_LENGTH));
            }
        });

        // Tapping the captcha image fetches a new one.
        ivCaptcha.setOnClickListener(v -> requestCaptcha("刷新验证码失败"));

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSubmit.setOnClickListener(v -> submit());
    }

    public void show() {
        dialog.show();
        // A captcha is fetched on every show, so reopening the dialog never reuses an old one.
        requestCaptcha("获取验证码失败");
    }

    private void requestCaptcha(final String fallbackMsg) {
        // A tap made while a fetch is in flight is dropped rather than queued.
        if (isLoadingCaptcha) {
            return;
        }
        isLoadingCaptcha = true;
        try {
            Net.INSTANCE.create(NetApi.class).getRobotFeedbackCaptcha()
                    .enqueue(new Callback<BaseResult<Object>>() {
                        @Override
                        public void onResponse(Call<BaseResult<Object>> call,
                                               Response<BaseResult<Object>> response) {
                            isLoadingCaptcha = false;
                            BaseResult<Object> result = response.body();
                            // An HTTP error or missing body gets the caller's fallback text; a
                            // server-level error code prefers the server's message when it has
                            // one.
                            if (!response.isSuccessful() || result == null) {
                                ToastUtil.toastShortMessage(fallbackMsg);
                                return;
                            }
                            if (result.getCode() != NetCode.ERROR_CODE_OK) {
                                ToastUtil.toastShortMessage(TextUtils.isEmpty(result.getMsg()) ? fallbackMsg : result.getMsg());
                                return;
                            }
                            applyCaptchaResponse(result.getData(), fallbackMsg);
                        }

                        @Override
                        public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                            isLoadingCaptcha = false;
                            ToastUtil.toastShortMessage(fallbackMsg);
                        }
                    });
        } catch (Exception e) {
            // This covers create or enqueue throwing synchronously; the flag is cleared so later
            // taps can retry.
            isLoadingCaptcha = false;
            ToastUtil.toastShortMessage(fallbackMsg);
        }
    }

    private void applyCaptchaResponse(Object data, String fallbackMsg) {
        // data is an untyped Object; only a Map is read, and anything else is handled as if the
        // captcha were turned off.
        Map<String, Object> map = data instanceof Map ? (Map<String, Object>) data : null;
        boolean captchaEnabled = false;
        String uuid = "";
        String img = "";
        if (map != null) {
            captchaEnabled = parseBool(map.get("captchaEnabled"));
            uuid          = stringOf(map.get("uuid"));
            img           = stringOf(map.get("img"));
        }
        // With the captcha off, the views are hidden; submit checks that visibility to decide
        // whether to send captcha fields.
        if (!captchaEnabled) {
            captchaUuid = "";
            etCaptcha.setVisibility(View.GONE);
            ivCaptcha.setVisibility(View.GONE);
            return;
        }
        // Enabled but no image: the previous uuid and image are kept and only a toast is shown.
        if (TextUtils.isEmpty(img)) {
            ToastUtil.toastShortMessage(fallbackMsg);
            return;
        }
        captchaUuid = uuid;
        // The old answer is cleared because a new question has just arrived.
        etCaptcha.setText("");
        renderCaptchaImage(img);
    }

    private void renderCaptchaImage(String img) {
        if (TextUtils.isEmpty(img)) {
            ivCaptcha.setImageDrawable(null);
            return;
        }
        String lower = img.toLowerCase(Locale.US);
        // The prefix check ignores case, so an http or https value loads through Glide; anything
        // else is treated as base64.
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Glide.with(context).load(img).into(ivCaptcha);
            return;
        }
        String raw = img;
        // Keeps only the text after the last comma, dropping a data-URI header, e.g.
        // "data:image/png;base64,<payload>" becomes "<payload>".
        int comma = raw.lastIndexOf(',');
        if (comma >= 0) {
            raw = raw.substring(comma + 1);
        }
        try {
            // Bad base64 throws and blanks the image; bytes that don't form a bitmap give null,
            // which also leaves the view empty.
            byte[] bytes = Base64.decode(raw, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivCaptcha.setImageBitmap(bitmap);
        } catch (Exception e) {
            ivCaptcha.setImageDrawable(null);
        }
    }

    private static boolean parseBool(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            // Any nonzero number counts as true, but intValue truncates first, so 0.5 becomes 0
            // and reads as false.
            return ((Number) v).intValue() != 0;
        }
        if (v instanceof String) {
            String s = ((String) v).trim().toLowerCase(Locale.US);
            // After trimming and lowercasing, only "true" and "1" count as true; e.g. " TRUE " is
            // true and "yes" is false.
            return "true".equals(s) || "1".equals(s);
        }
        return false;
    }

    private static String stringOf(Object v) {
        // null becomes ""; non-strings go through String.valueOf, so a Double 12.0 becomes "12.0".
        return v == null ? "" : (v instanceof String ? ((String) v).trim() : String.valueOf(v).trim());
    }

    private void submit() {
        if (isSubmitting) {
            return;
        }
        // Text that is only whitespace trims to empty and is rejected.
        String content = etContent.getText() == null ? "" : etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("请输入反馈内容");
            return;
        }
        boolean captchaVisible = etCaptcha.getVisibility() == View.VISIBLE;
        String captchaCode = "";
        if (captchaVisible) {
            captchaCode = etCaptcha.getText() == null ? "" : etCaptcha.getText().toString().trim();
            if (TextUtils.isEmpty(captchaCode)) {
                ToastUtil.toastShortMessage("请输入计算结果");
                return;
            }
            // The uuid can still be empty here when no captcha response has been applied yet, e.g.
            // the fetch failed.
            if (TextUtils.isEmpty(captchaUuid)) {
                ToastUtil.toastShortMessage("请刷新验证码");
                return;
            }
        }
        // The flag is set only after validation, so an early return never leaves submit locked.
        isSubmitting = true;
        Map<String, Object> params = new HashMap<>();
        params.put("message", content);
        if (captchaVisible) {
            params.put("captchaCode", captchaCode);
            params.put("captchaUuid", captchaUuid);
        }
        try {
            Net.INSTANCE.create(NetApi.class).submitRobotFeedback(params)
                    .enqueue(new Callback<BaseResult<Object>>() {
                        @Override
                        public void onResponse(Call<BaseResult<Object>> call,
                                               Response<BaseResult<Object>> response) {
                            isSubmitting = false;
                            BaseResult<Object> result = response.body();
                            // Only an HTTP success with a body and an OK code counts as submitted;
                            // every other outcome fetches a new captcha.
                            if (response.isSuccessful() && result != null) {
                                if (result.getCode() == NetCode.ERROR_CODE_OK) {
                                    ToastUtil.toastShortMessage("提交成功");
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.toastShortMessage(TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                                    requestCaptcha("验证码已刷新，请重新输入");
                                }
                            } else {
                                requestCaptcha("验证码已刷新，请重新输入");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                            isSubmitting = false;
                            requestCaptcha("验证码已刷新，请重新输入");
                        }
                    });
        } catch (Exception e) {
            // A synchronous throw from create or enqueue unlocks submit and reports failure
            // without asking for a new captcha.
            isSubmitting = false;
            ToastUtil.toastShortMessage("提交失败");
        }
    }
}
