package textlink

import android.text.Spannable
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import com.welvozo.common.util.ExternalLinkPromptHelper

/**
 * Makes the web links in a text view's current text tappable; a tap opens the link through
 * ExternalLinkPromptHelper. Spans the text already holds are kept.
 */
object TextLinkHelper {

    fun linkify(textView: TextView) {
        if (!Linkify.addLinks(textView, Linkify.WEB_URLS)) return
        val text = textView.text as? Spannable ?: return
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(PromptUrlSpan(span.url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private class PromptUrlSpan(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            ExternalLinkPromptHelper.openUrl(widget.context, url)
        }
    }
}
