/*
 * Builds a SpannableStringBuilder in which every match of each registered regex becomes a
 * clickable span, and each span reports its matched text to that pattern's listener. add returns
 * this, so calls can be chained, and it must be called before build. Patterns are applied in the
 * order they were added, so overlapping matches from different patterns each get their own span.
 */
package com.bralarex.phone.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.util.ArrayList
import java.util.regex.Pattern

class PatternClickableSpan {
    private val patterns = ArrayList<SpannablePatternItem>()

    interface SpannableClickedListener {
        fun onSpanClicked(text: String)
    }

    inner class SpannablePatternItem(
        var pattern: Pattern,
        var listener: SpannableClickedListener
    )

    inner class StyledClickableSpan(var item: SpannablePatternItem) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The span's bounds are read from the TextView's text at click time. The cast assumes
            // that the clicked view is a TextView whose text is Spanned.
            val spanned = (widget as TextView).text as Spanned
            val clickedText = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this))
            item.listener.onSpanClicked(clickedText.toString())
        }
    }

    fun add(pattern: Pattern, listener: SpannableClickedListener): PatternClickableSpan {
        patterns.add(SpannablePatternItem(pattern, listener))
        return this
    }

    fun build(editable: CharSequence): SpannableStringBuilder {
        val builder = SpannableStringBuilder(editable)
        for (item in patterns) {
            // Spans do not change the characters, so every pattern matches against the same text.
            val pm = item.pattern.matcher(builder)
            while (pm.find()) {
                val start = pm.start()
                val end = pm.end()
                builder.setSpan(StyledClickableSpan(item), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
