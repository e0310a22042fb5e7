/*
 * Plain RecyclerView holder that adds nothing to the base class.
 */
package com.welvozo.common.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
