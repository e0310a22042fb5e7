// Stand-in for TUIKit's FaceView: only its grid spacing decoration is used.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FaceView {
    /** Spaces a grid of columnCount columns: leftSpace at both outer edges, space between cells and above each row. */
    public static class GridDecoration extends RecyclerView.ItemDecoration {
        private final int columnCount;
        private final int leftSpace;
        private final int space;

        public GridDecoration(int columnCount, int leftSpace, int space) {
            this.columnCount = columnCount;
            this.leftSpace = leftSpace;
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position < 0 || columnCount <= 0) {
                return;
            }
            int column = position % columnCount;
            outRect.left = column == 0 ? leftSpace : space / 2;
            outRect.right = column == columnCount - 1 ? leftSpace : space / 2;
            outRect.top = space;
        }
    }
}
