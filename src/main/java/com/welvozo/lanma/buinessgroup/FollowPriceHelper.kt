/*
 * Asks for a follow price in a dialog and checks the input in two stages. First, a per-keystroke
 * filter allows a trailing decimal point. Then, on confirm, a strict parse caps the value at
 * MAX_PRICE and allows at most two decimals. Invalid input keeps the dialog open and shows an
 * error. Valid input dismisses the dialog before onConfirm receives the price. normalizePrice
 * shapes both the prefilled text and the display string.
 */
package com.welvozo.lanma.buinessgroup

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.View
import android.widget.EditText
import com.melmezo.lanma.R
import com.welvozo.common.component.dialog.TUIKitDialog
import java.math.BigDecimal

object FollowPriceHelper {
    @JvmField
    val MAX_PRICE = BigDecimal("99999999.99")

    // 输入过程中允许小数点后暂时没有数字
    @JvmField
    val INPUT_FILTER_PATTERN = Regex("""\d{1,8}(\.\d{0,2})?""")

    /**
     * Stricter than INPUT_FILTER_PATTERN: a dot must be followed by one or two digits, so "12." is
     * accepted while typing but rejected on confirm.
     */
    @JvmField
    val PRICE_PATTERN = Regex("""\d{1,8}(\.\d{1,2})?""")

    fun showPriceDialog(
        context: Context,
        currentPrice: BigDecimal?,
        onConfirm: (BigDecimal) -> Unit
    ) {
        val dialog = TUIKitDialog(context)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("设置关注价格")
            .showEdit("请输入关注价格，0表示免费")
            .setDialogWidth(0.75f)

        // Attaches the filters before the current price is set.
        dialog.editTextView.apply {
            setPriceInputFilter(this)
        }
        dialog.setEditText(toPlainPriceText(currentPrice))
        dialog.editTextView.selectAll()

        dialog.setPositiveButtonNoAutoDismiss(context.getString(R.string.sure)) { view ->
            onConfirmClicked(dialog, onConfirm, view)
        }.setNegativeButton(context.getString(R.string.cancel)) {
            onCancelClicked(it)
        }.show()
    }

    fun formatDiamondPrice(price: BigDecimal?): String {
        val normalizedPrice = normalizePrice(price)
        return if (normalizedPrice.compareTo(BigDecimal.ZERO) == 0) {
            "免费"
        } else {
            "${normalizedPrice.toPlainString()} 个钻石"
        }
    }

    fun toPlainPriceText(price: BigDecimal?): String {
        return normalizePrice(price).toPlainString()
    }

    /**
     * Null and zero in any scale become plain ZERO; other values drop trailing zeros, e.g. 12.50
     * becomes 12.5.
     */
    fun normalizePrice(price: BigDecimal?): BigDecimal {
        val value = price ?: BigDecimal.ZERO
        return if (value.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal.ZERO
        } else {
            value.stripTrailingZeros()
        }
    }

    fun setPriceInputFilter(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The length limit of 11 equals 8 integer digits, a dot and 2 decimals.
        editText.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                val nextText = StringBuilder()
                    .append(dest.subSequence(0, dstart))
                    .append(source.subSequence(start, end))
                    .append(dest.subSequence(dend, dest.length))
                    .toString()

                // Builds the text as it would read after this edit and cancels the edit (returns
                // "") unless the result is empty or still matches INPUT_FILTER_PATTERN; null keeps
                // the edit as typed.
                if (nextText.isEmpty() || INPUT_FILTER_PATTERN.matches(nextText)) null else ""
            },
            InputFilter.LengthFilter(11)
        )
    }

    private fun onCancelClicked(view: View){

    }

    fun parsePrice(rawValue: String): BigDecimal? {
        val value = rawValue.trim()
        if (!PRICE_PATTERN.matches(value)) {
            return null
        }

        // Anything below zero, above MAX_PRICE or with more than two decimals gives null.
        val price = value.toBigDecimalOrNull() ?: return null
        if (price < BigDecimal.ZERO
            || price > MAX_PRICE
            || price.scale() > 2) {
            return null
        }

        return price
    }

    private fun onConfirmClicked(
        dialog: TUIKitDialog,
        onConfirm: (BigDecimal) -> Unit,
        view: View
    ) {
        // The positive button does not auto-dismiss, so returning here leaves the dialog open with
        // the error shown.
        val priceValue = parsePrice(dialog.editTextValue)
        if (priceValue == null) {
            dialog.setEditError("请输入0至99999999.99的价格，最多保留2位小数")
            return
        }

        dialog.dismiss()
        onConfirm(priceValue)
    }
}
