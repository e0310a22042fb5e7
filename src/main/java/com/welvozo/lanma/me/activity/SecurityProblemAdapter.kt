/*
 * Binds three security-question rows from a single SecurityAllDataBen, each row showing a question
 * and an answer field. Fields are picked by row position 0, 1 or 2, and any other position uses
 * the third. The owning ValidateSecurityproblemActivity supplies isOnlySee: in view-only mode the
 * stored answers are filled in and the field is disabled, otherwise the field starts empty and
 * editable. Typed text is recorded in answers by position and checked against the stored answer,
 * and the field turns red on a mismatch. The activity reads answers for positions 0 to 2 when
 * confirming.
 */
package com.welvozo.lanma.me.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.SecurityAllDataBen

class SecurityProblemAdapter(private val activity: ValidateSecurityproblemActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_security_problem) {
    /**
     * Set by the activity after loading, followed by notifyDataSetChanged to rebind; while it is
     * null, rows get only their title and keep whatever question and answer text the views already
     * had.
     */
    var allData: SecurityAllDataBen? = null
    /**
     * Latest text typed per adapter position; a position missing from the map means no text change
     * has been seen there yet.
     */
    val answers = HashMap<Int, String>()
    override fun convert(holder: BaseViewHolder, item: String) {
        val context = holder.itemView.context

        // The title comes from the position alone; the item string itself is never shown.
        holder.setText(
            R.id.tvTitle,
            if (holder.absoluteAdapterPosition == 0) "问题一"
            else if (holder.absoluteAdapterPosition == 1) "问题二"
            else "问题三"
        )

        (holder.itemView.findViewById<TextView>(ViewIds.tvQuestion)).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
        allData?.let {
            when (holder.absoluteAdapterPosition) {
                0 -> {
                    holder.setText(R.id.tvQuestion, it.securityQuestionOne)
                        .setText(
                            R.id.editAnswer,
                            if (activity.isOnlySee) {
                                it.securityAnswerOne
                            } else {
                                ""
                            }
                        )
                }

                1 -> {
                    holder.setText(R.id.tvQuestion, it.securityQuestionTwo)
                        .setText(
                            R.id.editAnswer,
                            if (activity.isOnlySee) {
                                it.securityAnswerTwo
                            } else {
                                ""
                            }
                        )
                }

                else -> {
                    holder.setText(R.id.tvQuestion, it.securityQuestionThree)
                        .setText(
                            R.id.editAnswer,
                            if (activity.isOnlySee) {
                                it.securityAnswerThree
                            } else {
                                ""
                            }
                        )
                }
            }
        }

        // The answer field accepts input only when not in view-only mode.
        holder.itemView.findViewById<EditText>(ViewIds.editAnswer).isEnabled = !activity.isOnlySee

        holder.itemView.findViewById<EditText>(ViewIds.editAnswer)
            .addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The position is read when the text changes, not when the row was bound, so the
                // answer is stored under the row's current position.
                override fun afterTextChanged(s: Editable?) {
                    val answer = s?.toString() ?: ""
                    answers[holder.absoluteAdapterPosition] = answer
                    when (holder.absoluteAdapterPosition) {
                        0 -> {
                            // Red only when the typed text differs from a non-empty stored answer
                            // outside view-only mode. E.g. stored "blue" and typed "blu" gives a
                            // red stroke and red text, while typed "blue" gives a white background
                            // and dark text. An empty or missing stored answer never turns red.
                            holder.itemView.findViewById<EditText>(ViewIds.editAnswer)
                                .setBackgroundResource(
                                    if (answer != allData?.securityAnswerOne && !allData?.securityAnswerOne.isNullOrEmpty() && !activity.isOnlySee) R.drawable.color_ff7373_stroke_r5 else
                                        R.drawable.color_ffffff_r5
                                )
                            holder.itemView.findViewById<EditText>(ViewIds.editAnswer)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        context, if (answer != allData?.securityAnswerOne && !allData?.securityAnswerOne.isNullOrEmpty() && !activity.isOnlySee) R.color.color_ff7373 else R.color.color_333333
                                    )
                                )
                        }

                        // Same check as position 0, against the second stored answer.
                        1 -> {
                            holder.itemView.findViewById<EditText>(ViewIds.editAnswer)
                                .setBackgroundResource(
                                    if (answer != allData?.securityAnswerTwo && !allData?.securityAnswerTwo.isNullOrEmpty() && !activity.isOnlySee) R.drawable.color_ff7373_stroke_r5 else
                                        R.drawable.color_ffffff_r5
                                )
                            holder.itemView.findViewById<EditText>(ViewIds.editAnswer)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        context, if (answer != allData?.securityAnswerTwo && !allData?.securityAnswerTwo.isNullOrEmpty() && !activity.isOnlySee) R.color.color_ff7373 else R.color.color_333333
                                    )
                                )
                        }

                        else -> {
                            holder.itemView.findViewById<EditText>(ViewIds.editAnswer)
                                .setBackgroundResource(
                                    if (answer != allData?.securityAnswerThree && !allData?.securityAnswerThree.isNullOrEmpty() && !activity.isOnlySee) R.drawable.color_ff7373_stroke_r5 else
                                        R.drawable.color_ffffff_r5
                                )
                            holder.itemView.findViewById<EditText>(ViewIds.editAnswer)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        context, if (answer != allData?.securityAnswerThree && !allData?.securityAnswerThree.isNullOrEmpty() && !activity.isOnlySee) R.color.color_ff7373 else R.color.color_333333
                                    )
                                )
                        }
                    }
                }
            })

    }

}
