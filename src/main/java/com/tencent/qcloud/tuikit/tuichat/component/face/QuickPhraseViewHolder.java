/*
 * Quick phrase panel: a vertical list of text phrases kept on a server, with an add row first.
 * showQuickPhraseList installs a new adapter wired to this holder; refreshData then fetches the
 * list with NetApi.getQuickPhrases and swaps it into the adapter when the reply succeeds. Tapping
 * a phrase passes its content to OnQuickPhraseListener. A long press opens the edit dialog, and
 * the add row opens the same dialog in add mode. Add, update and delete each send their own
 * request and disable the pressed button while it is pending. On success they reload the list from
 * the server and close the dialog; on failure they turn the button back on and show a toast.
 */
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.face.QuickPhrase;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.NetApi;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 快捷短语面板
 */
public class QuickPhraseViewHolder extends FaceViewHolder {

    public static final int TYPE = 3;  // 快捷短语面板类型

    private RecyclerView recyclerView;
    private QuickPhraseAdapter adapter;
    /**
     * Checked for null before use, so tapping a phrase does nothing until it is set. Editing still
     * works without it.
     */
    private OnQuickPhraseListener listener;

    public QuickPhraseViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.quick_phrase_list);
    }

    public interface OnQuickPhraseListener {
        void onQuickPhraseSend(String content);
    }

    public void setOnQuickPhraseListener(OnQuickPhraseListener listener) {
        this.listener = listener;
    }

    /**
     * 显示快捷短语列表
     */
    public void showQuickPhraseList() {
        if (recyclerView == null) {
            return;
        }

        // Each call replaces the layout manager and adapter, so calling it again rebuilds the list
        // and fetches it again.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        adapter = new QuickPhraseAdapter();
        adapter.setOnItemClickListener(new QuickPhraseAdapter.OnItemClickListener() {
            @Override
            public void onPhraseClick(QuickPhrase phrase) {
                if (listener != null) {
                    listener.onQuickPhraseSend(phrase.getContent());
                }
            }

            @Override
            public void onPhraseLongClick(QuickPhrase phrase) {
                // Passes the phrase, which puts showEditDialog in edit mode.
                showEditDialog(recyclerView.getContext(), phrase);
            }

            @Override
            public void onAddClick() {
                showAddDialog(recyclerView.getContext());
            }
        });

        recyclerView.setAdapter(adapter);
        refreshData();
    }

    public void refreshData() {
        // Does nothing until showQuickPhraseList has created the adapter.
        if (adapter == null) {
            return;
        }

        // Sends a new request on every call. The list changes only when the reply arrives.
        Net.INSTANCE.create(NetApi.class).getQuickPhrases().enqueue(new Callback<BaseResult<List<QuickPhrase>>>() {
            @Override
            public void onResponse(Call<BaseResult<List<QuickPhrase>>> call,
                                   Response<BaseResult<List<QuickPhrase>>> response) {
                BaseResult<List<QuickPhrase>> result = response.body();
                // The request fails if the HTTP status is not a success or the body's code is not
                // NetCode.ERROR_CODE_OK. A null body also fails through isSuccess, so result is
                // non-null after this check.
                if (!response.isSuccessful() || !isSuccess(result)) {
                    ToastUtil.toastShortMessage(getErrorMessage(result, "快捷短语加载失败"));
                    return;
                }
                // Takes the payload from data and falls back to rows when data is null. If both
                // are null, setData receives null and uses an empty list, so only the add row
                // shows.
                List<QuickPhrase> rows = (List<QuickPhrase>) (result.getData() != null ? result.getData() : result.getRows());
                adapter.setData(rows);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseResult<List<QuickPhrase>>> call, Throwable t) {
                // The list already shown is kept when the request fails.
                ToastUtil.toastShortMessage("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Add mode is the edit dialog with no phrase.
     */
    private void showAddDialog(Context context) {
        showEditDialog(context, null);
    }

    private void showEditDialog(Context context, QuickPhrase phrase) {
        // isEdit controls the title, whether delete is shown, whether the input is prefilled, and
        // whether confirm calls update or add.
        boolean isEdit = phrase != null;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_quick_phrase_edit, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        TextView titleView = view.findViewById(R.id.dialog_title);
        EditText phraseInput = view.findViewById(R.id.phrase_input);
        TextView charCount = view.findViewById(R.id.char_count);
        TextView btnDelete = view.findViewById(R.id.btn_delete);
        View space = view.findViewById(R.id.btn_space);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);

        titleView.setText(isEdit ? "编辑快捷短语" : "添加快捷短语");
        if (isEdit) {
            btnDelete.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            phraseInput.setText(phrase.getContent());
            // Moves the cursor to the end of the prefilled text. The counter reads, for example,
            // 12/200 for a 12-character phrase.
            phraseInput.setSelection(phrase.getContent().length());
            charCount.setText(phrase.getContent().length() + "/200");
        }

        phraseInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only shows the length. Confirm checks only that the trimmed text is
                // not empty.
                charCount.setText(s.length() + "/200");
            }
        });

        btnDelete.setOnClickListener(v -> {
            // The delete button is shown only in edit mode. It also needs a non-empty id, because
            // the delete request is addressed by that id.
            if (phrase != null) {
                if (phrase.getId() == null || phrase.getId().isEmpty()) {
                    ToastUtil.toastShortMessage("快捷短语数据异常");
                    return;
                }
                // Disabled so repeated taps cannot send duplicate requests. deleteQuickPhrase
                // enables it again if the request fails.
                btnDelete.setEnabled(false);
                deleteQuickPhrase(phrase, alertDialog, btnDelete);
            }
        });

        btnCancel.setOnClickListener(v -> alertDialog.dismiss());

        btnConfirm.setOnClickListener(v -> {
            // The text is trimmed, so input of only spaces counts as empty, and "  hi " is saved
            // as "hi".
            String content = phraseInput.getText().toString().trim();
            if (content.isEmpty()) {
                ToastUtil.toastShortMessage("请输入短语内容");
                return;
            }

            if (isEdit) {
                // An update needs the phrase id. Without it, the request is not sent and the
                // dialog stays open.
                if (phrase.getId() == null || phrase.getId().isEmpty()) {
                    ToastUtil.toastShortMessage("快捷短语数据异常");
                    return;
                }
                btnConfirm.setEnabled(false);
                updateQuickPhrase(phrase, content, alertDialog, btnConfirm);
            } else {
                btnConfirm.setEnabled(false);
                addQuickPhrase(content, alertDialog, btnConfirm);
            }
        });

        // The width is set after show(). It is 0.85 of the screen width; for example, 1080 px
        // gives 918 px.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(layoutParams);
        }
    }

    private void addQuickPhrase(String content, AlertDialog dialog, TextView confirmView) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        Net.INSTANCE.create(NetApi.class).addQuickPhrase(params).enqueue(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                BaseResult<Object> result = response.body();
                // On success the dialog closes, so the button is left disabled; refreshData
                // reloads the list with the new phrase.
                if (response.isSuccessful() && isSuccess(result)) {
                    ToastUtil.toastShortMessage("添加成功");
                    refreshData();
                    dialog.dismiss();
                } else {
                    // Enabled again so the user can retry with the same text still in the input.
                    confirmView.setEnabled(true);
                    ToastUtil.toastShortMessage(getErrorMessage(result, "添加失败"));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                confirmView.setEnabled(true);
                ToastUtil.toastShortMessage("网络异常，请稍后重试");
            }
        });
    }

    private void updateQuickPhrase(QuickPhrase phrase, String content, AlertDialog dialog, TextView confirmView) {
        Map<String, Object> params = new HashMap<>();
        // The id identifies which phrase to change, and content replaces its text.
        params.put("id", phrase.getId());
        params.put("content", content);
        Net.INSTANCE.create(NetApi.class).updateQuickPhrase(params).enqueue(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                BaseResult<Object> result = response.body();
                // Same success and failure handling as addQuickPhrase, with its own messages.
                if (response.isSuccessful() && isSuccess(result)) {
                    ToastUtil.toastShortMessage("修改成功");
                    refreshData();
                    dialog.dismiss();
                } else {
                    confirmView.setEnabled(true);
                    ToastUtil.toastShortMessage(getErrorMessage(result, "修改失败"));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                confirmView.setEnabled(true);
                ToastUtil.toastShortMessage("网络异常，请稍后重试");
            }
        });
    }

    private void deleteQuickPhrase(QuickPhrase phrase, AlertDialog dialog, TextView deleteView) {
        // Only the id is sent. The list is updated by refreshData after the server confirms.
        Net.INSTANCE.create(NetApi.class).deleteQuickPhrase(phrase.getId()).enqueue(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                BaseResult<Object> result = response.body();
                if (response.isSuccessful() && isSuccess(result)) {
                    ToastUtil.toastShortMessage("已删除");
                    refreshData();
                    dialog.dismiss();
                } else {
                    deleteView.setEnabled(true);
                    ToastUtil.toastShortMessage(getErrorMessage(result, "删除失败"));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                deleteView.setEnabled(true);
                ToastUtil.toastShortMessage("网络异常，请稍后重试");
            }
        });
    }

    private boolean isSuccess(BaseResult<?> result) {
        // Succeeds only with a non-null body whose code equals NetCode.ERROR_CODE_OK. A null body
        // counts as failure.
        return result != null && result.getCode() == NetCode.ERROR_CODE_OK;
    }

    private String getErrorMessage(BaseResult<?> result, String fallback) {
        // Prefers the server's message when it is present and not empty; otherwise returns the
        // caller's fallback text.
        if (result != null && result.getMsg() != null && !result.getMsg().isEmpty()) {
            return result.getMsg();
        }
        return fallback;
    }

    /**
     * 快捷短语适配器
     */
    public static class QuickPhraseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ADD = 0;
        private static final int TYPE_PHRASE = 1;

        /**
         * Never null, because setData puts an empty list in place of null.
         */
        private List<QuickPhrase> data = new ArrayList<>();
        private OnItemClickListener listener;

        private QuickPhraseAdapter() {
        }

        public interface OnItemClickListener {
            void onPhraseClick(QuickPhrase phrase);
            void onPhraseLongClick(QuickPhrase phrase);
            void onAddClick();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setData(List<QuickPhrase> phrases) {
            this.data = phrases != null ? phrases : new ArrayList<>();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the add row.
            return position == 0 ? TYPE_ADD : TYPE_PHRASE;
        }

        @Override
        public int getItemCount() {
            // One more than the phrase count, for the add row. For example, 2 phrases give 3 rows.
            return data.size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_ADD) {
                View view = inflater.inflate(R.layout.chat_quick_phrase_add_item_layout, parent, false);
                return new AddViewHolder(view);
            }
            View view = inflater.inflate(R.layout.chat_quick_phrase_item_layout, parent, false);
            return new PhraseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddViewHolder) {
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                });
            } else if (holder instanceof PhraseViewHolder) {
                // Position 1 maps to data index 0, because the add row takes position 0.
                QuickPhrase phrase = data.get(position - 1);
                PhraseViewHolder phraseHolder = (PhraseViewHolder) holder;
                phraseHolder.bind(phrase);

                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onPhraseClick(phrase);
                    }
                });
                holder.itemView.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onPhraseLongClick(phrase);
                    }
                    // Consumes the long press so the click listener does not also send the phrase.
                    return true;
                });
            }
        }

        public static class AddViewHolder extends RecyclerView.ViewHolder {
            public AddViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public static class PhraseViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;

            public PhraseViewHolder(@NonNull View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.phrase_content);
            }

            public void bind(QuickPhrase phrase) {
                contentView.setText(phrase.getContent());
            }
        }
    }
}
