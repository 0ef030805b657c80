/*
 * Turns bound text into a TextView with clickable links. setupDescription first sets the autolink
 * mask and the text. It then works on a SpannableString built from that text: it adds tel: links
 * from two phone patterns, and it swaps URLSpans for URLSpanNoUnderline when the underline
 * resource is false. Last, it wraps each app-scheme URL in a span that reports clicks to the
 * listener, after removing any URLSpans that lie inside that URL.
 */
package jp.tallevel.core.ui

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import java.util.Locale
import java.util.regex.Pattern

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

object ContentBindingAdapter {
    interface RegexLinkTextListener {
        fun onClickUrl(url: String)
    }

    /**
     * A click only redraws the widget and passes the URL to the listener. URLSpan's own click
     * action is not called, so with no listener a click does nothing.
     */
    class URLSpanNoUnderline(url: String, private val listener: RegexLinkTextListener? = null) :
        URLSpan(url) {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = ResourceUtils.getBoolean(R.bool.show_link_url_underline)
        }

        override fun onClick(widget: View) {
            widget.invalidate()
            listener?.onClickUrl(this.url)
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["content_description", "content_description_listener", "content_autolink"],
        requireAll = false
    )
    /**
     * With requireAll = false, any of the three attributes may be unset, so listener and
     * autoLinkAttr can arrive as null.
     */
    fun setupDescription(
        textView: TextView, text: String?, listener: RegexLinkTextListener?, autoLinkAttr: String?
    ) {
        // Null or empty text returns at once, leaving the view's previous text and settings in
        // place.
        if (text.isNullOrEmpty()) return

        val linkColor = ResourceUtils.getColor(R.color.link_url_color)
        val showUnderline = ResourceUtils.getBoolean(R.bool.show_link_url_underline)

        // The mask is set before the text so that setting the text applies it. No attribute means
        // web and email links, and an empty attribute means none.
        textView.autoLinkMask = if (autoLinkAttr != null) {
            textToLinkifyValue(autoLinkAttr)
        } else {
            Linkify.WEB_URLS + Linkify.EMAIL_ADDRESSES
        }

        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setLinkTextColor(linkColor)

        val spannable = SpannableString.valueOf(textView.text)
        // 電話番号の判別を追加
        Linkify.addLinks(spannable, getTelPattern(), null, null, Linkify.TransformFilter { match, _ ->
            "tel:${match.group(1)}"
        })
        // 国際電話を判別追加
        Linkify.addLinks(spannable, getInternationalTelPattern(), null, null, Linkify.TransformFilter { match, _ ->
            "tel:${match.group(1)}"
        })

        if (!showUnderline) {
            spannable.getSpans(0, text.length, URLSpan::class.java).forEach {
                val start = spannable.getSpanStart(it)
                var end = spannable.getSpanEnd(it)
                spannable.removeSpan(it)

                val isSlash =
                    it.url.take(4)
                        .lowercase(Locale.getDefault()) == "http" && end < text.length && text[end] == '/'
                val url = if (isSlash) {
                    it.url + '/'
                } else {
                    it.url
                }
                if (isSlash) {
                    end += 1
                }
                spannable.setSpan(URLSpanNoUnderline(url, listener), start, end, 0)
            }
        }
        searchMatchText(getTargetRegexUrl(), text).forEach { match ->
            val span = object : URLSpan(match.value) {
                override fun onClick(widget: View) {
                    listener?.onClickUrl(this.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = showUnderline
                }
            }
            spannable.getSpans(0, text.length, URLSpan::class.java).forEach { nestedSpan ->
                val nestedSpanStart = spannable.getSpanStart(nestedSpan) - 1
                val nestedSpanEnd = spannable.getSpanEnd(nestedSpan) - 1
                if (nestedSpanStart >= match.range.first && nestedSpanEnd <= match.range.last) {
                    MGReLogger.d("remove duplicated span($nestedSpanStart:$nestedSpanEnd): ${nestedSpan.url} inside ${match.value}")
                    spannable.removeSpan(nestedSpan)
                }
            }
            // MatchResult.range is inclusive, so last + 1 gives the exclusive end that setSpan
            // expects.
            spannable.setSpan(span, match.range.first, match.range.last + 1, 33)
            spannable.setSpan(
                ForegroundColorSpan(linkColor),
                match.range.first,
                match.range.last + 1,
                33
            )
        }
    }

    private fun searchMatchText(regex: String, text: String): Sequence<MatchResult> {
        val re = Regex(regex)

        return re.findAll(text)
    }

    private fun textToLinkifyValue(autoLink: String): Int {
        if (autoLink.isEmpty()) return 0

        // The text is lowercased and split on '|'. "all" wins over every other token, unknown
        // tokens add nothing, and a repeated token counts once, so "Web|PHONE" gives WEB_URLS +
        // PHONE_NUMBERS.
        return autoLink.lowercase(Locale.getDefault()).split("|").let {
            when {
                it.contains("all") -> Linkify.ALL
                else -> {
                    var result: Int = 0

                    if (it.contains("web")) result += Linkify.WEB_URLS
                    if (it.contains("email")) result += Linkify.EMAIL_ADDRESSES
                    if (it.contains("phone")) result += Linkify.PHONE_NUMBERS

                    result
                }
            }
        }
    }

    private fun getTargetRegexUrl(): String {
        // Matches the app scheme, then "://", then characters up to whitespace or U+3000. The
        // scheme string goes into the regex unescaped.
        return String.format("(%s:\\/\\/[^\\s\u3000]+)", ResourceUtils.getString(R.string.app_scheme))
    }

    fun getTelPattern(): Pattern {
        // Matches either three hyphenated digit groups of 1-5, 1-5 and 3-4 digits, such as
        // 03-1234-5678, or 10-11 plain digits starting with 0 then 1-9, such as 09012345678. Group
        // 1 is the whole number.
        return Pattern.compile("((?:[0-9]{1,5}-[0-9]{1,5}-[0-9]{3,4})|(?:0[1-9][0-9]{8,9}))");
    }

    fun getInternationalTelPattern(): Pattern {
        // Matches either '+', a 1-3 digit code and hyphenated groups, such as +81-90-1234-5678, or
        // a bare run of 10-12 digits starting with 1-9.
        return Pattern.compile("(\\+[1-9][0-9]{0,2}(?:-[1-9][0-9]{0,3}-[0-9]{1,5}-?[0-9]{3,4})|(?:[1-9][0-9]{9,11}))")
    }

}
