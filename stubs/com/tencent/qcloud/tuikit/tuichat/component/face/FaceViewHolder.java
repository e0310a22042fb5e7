// Stand-in for TUIKit's FaceViewHolder: the base of one page of the face panel (quick phrases, favourite emoji).
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FaceViewHolder extends RecyclerView.ViewHolder {
    public FaceViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
