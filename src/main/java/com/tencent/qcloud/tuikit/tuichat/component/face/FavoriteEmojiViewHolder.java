/*
 * Shows the user's saved emoji images as a four-column grid whose first cell is an add button, and
 * passes taps out of the panel. showFavoriteEmojiList builds a new adapter wired to this holder's
 * listener, then refreshData copies the current list from FavoriteEmojiManager into it;
 * refreshData does nothing until showFavoriteEmojiList has created the adapter. Tapping an emoji
 * calls OnFavoriteEmojiListener.onEmojiSend and tapping the add cell calls onAddEmojiClick. A long
 * press opens a confirm dialog whose delete button removes the emoji through the manager and
 * reloads the grid.
 */
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.component.face.FavoriteEmoji;
import com.tencent.qcloud.tuikit.timcommon.component.face.FavoriteEmojiManager;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情 ViewHolder
 * 显示用户收藏的自定义表情，支持添加、点击发送和长按删除
 */
public class FavoriteEmojiViewHolder extends FaceViewHolder {

    public static final int TYPE = 4;
    /**
     * Used by both the GridLayoutManager and the GridDecoration, so the spacing always matches the
     * number of columns.
     */
    private static final int COLUMN_COUNT = 4;

    private RecyclerView recyclerView;
    private FavoriteEmojiAdapter adapter;
    /**
     * May stay null; every callback that uses it checks for null first, so taps on emojis or the
     * add cell do nothing until a listener is set.
     */
    private OnFavoriteEmojiListener listener;

    public FavoriteEmojiViewHolder(@NonNull View itemView) {
        super(itemView);
        // Can be null if the layout lacks this id, which is why showFavoriteEmojiList returns
        // early in that case.
        recyclerView = itemView.findViewById(R.id.face_group_list);
    }

    /**
     * 点击监听接口
     */
    public interface OnFavoriteEmojiListener {
        void onEmojiSend(FavoriteEmoji emoji);
        void onAddEmojiClick();
    }

    /**
     * The adapter callbacks read this field when a click happens, so the listener can be set
     * before or after showFavoriteEmojiList.
     */
    public void setOnFavoriteEmojiListener(OnFavoriteEmojiListener listener) {
        this.listener = listener;
    }

    /**
     * 显示收藏表情列表
     */
    public void showFavoriteEmojiList() {
        if (recyclerView == null) {
            return;
        }

        // Each call installs a new layout manager and adapter in place of the old ones, so calling
        // it again rebuilds the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), COLUMN_COUNT));
        adapter = new FavoriteEmojiAdapter();
        adapter.setOnItemClickListener(new FavoriteEmojiAdapter.OnItemClickListener() {
            @Override
            public void onEmojiClick(FavoriteEmoji emoji) {
                if (listener != null) {
                    listener.onEmojiSend(emoji);
                }
            }

            @Override
            public void onEmojiLongClick(FavoriteEmoji emoji) {
                showDeleteDialog(recyclerView.getContext(), emoji);
            }

            @Override
            public void onAddClick() {
                if (listener != null) {
                    listener.onAddEmojiClick();
                }
            }
        });

        // 添加间距装饰
        Context context = recyclerView.getContext();
        int space = context.getResources().getDimensionPixelSize(R.dimen.chat_input_emoji_top_space);
        int leftSpace = context.getResources().getDimensionPixelSize(R.dimen.chat_input_emoji_left_space);
        // addItemDecoration adds to the decorations already present, so without this check each
        // repeated call would stack another GridDecoration and the gaps would grow.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new FaceView.GridDecoration(COLUMN_COUNT, leftSpace, space));
        }
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter so the new adapter is filled with the manager's current list.
        refreshData();
    }

    /**
     * 显示删除确认弹窗
     */
    private void showDeleteDialog(Context context, FavoriteEmoji emoji) {
        new TUIKitDialog(context)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle("删除表情")
                .setDialogWidth(0.75f)
                .setPositiveButton("删除", view -> {
                    // Removes the emoji by its face key. refreshData then reads the whole list
                    // again, so the deleted cell disappears from the grid.
                    FavoriteEmojiManager.getInstance().removeFavoriteEmoji(emoji.getFaceKey());
                    refreshData();
                    ToastUtil.toastShortMessage("已删除");
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Returns quietly if showFavoriteEmojiList has not created an adapter yet.
        if (adapter != null) {
            adapter.setData(FavoriteEmojiManager.getInstance().getFavoriteEmojis());
            // The list reference has been replaced as a whole, so every cell is rebound.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 收藏表情列表适配器
     */
    public static class FavoriteEmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ADD = 0;      // 添加按钮
        private static final int TYPE_EMOJI = 1;    // 表情

        /**
         * Never null, because setData puts an empty list in place of null. It holds the exact list
         * passed in.
         */
        private List<FavoriteEmoji> data = new ArrayList<>();
        private OnItemClickListener listener;

        /**
         * Private, so only the enclosing holder creates adapters.
         */
        private FavoriteEmojiAdapter() {
        }

        public interface OnItemClickListener {
            void onEmojiClick(FavoriteEmoji emoji);
            void onEmojiLongClick(FavoriteEmoji emoji);
            void onAddClick();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setData(List<FavoriteEmoji> emojis) {
            this.data = emojis != null ? emojis : new ArrayList<>();
        }

        /**
         * Position 0 is always the add button, even when the list is empty.
         */
        @Override
        public int getItemViewType(int position) {
            // 第一个位置显示添加按钮
            return position == 0 ? TYPE_ADD : TYPE_EMOJI;
        }

        /**
         * Example: 3 emojis give 4 cells. Positions 1 to 3 map to data indexes 0 to 2.
         */
        @Override
        public int getItemCount() {
            // 添加按钮 + 表情列表
            return data.size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_ADD) {
                View view = inflater.inflate(R.layout.chat_favorite_emoji_add_item_layout, parent, false);
                return new AddViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.chat_favorite_emoji_item_layout, parent, false);
                return new EmojiViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddViewHolder) {
                // 添加按钮点击事件
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                });
            } else if (holder instanceof EmojiViewHolder) {
                // Subtract 1 to skip the add cell at position 0.
                FavoriteEmoji emoji = data.get(position - 1);
                EmojiViewHolder emojiHolder = (EmojiViewHolder) holder;
                emojiHolder.bind(emoji);

                // 点击发送
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onEmojiClick(emoji);
                    }
                });

                // 长按删除
                holder.itemView.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onEmojiLongClick(emoji);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and send the emoji.
                    return true;
                });
            }
        }

        /**
         * 添加按钮 ViewHolder
         */
        public static class AddViewHolder extends RecyclerView.ViewHolder {
            public AddViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * 表情 ViewHolder
         */
        public static class EmojiViewHolder extends RecyclerView.ViewHolder {
            ImageView emojiImage;

            public EmojiViewHolder(@NonNull View itemView) {
                super(itemView);
                emojiImage = itemView.findViewById(R.id.emoji_image);
            }

            public void bind(FavoriteEmoji emoji) {
                // Uses the local file path if one is set, and falls back to the remote URL when
                // the path is null or empty.
                String path = emoji.getLocalPath();
                if (path == null || path.isEmpty()) {
                    path = emoji.getFaceUrl();
                }

                // If the load fails, the system report-image icon is shown instead.
                Glide.with(emojiImage.getContext())
                        .load(path)
                        .apply(new RequestOptions()
                                .centerInside()
                                .error(android.R.drawable.ic_menu_report_image))
                        .into(emojiImage);
            }
        }
    }
}
