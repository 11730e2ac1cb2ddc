// Stand-in for the HtmlTextView library (not served by any registry): only the members this app calls.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A TextView that shows HTML and routes link taps through an OnClickATagListener. */
public class HtmlTextView extends TextView {
    private OnClickATagListener onClickATagListener;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickATagListener(OnClickATagListener listener) {
        this.onClickATagListener = listener;
    }

    /** Shows the HTML as styled text, fetching images through imageGetter; null shows nothing. */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        if (html == null) {
            setText("");
            return;
        }
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan link : links) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            int flags = text.getSpanFlags(link);
            String linkText = text.subSequence(start, end).toString();
            text.removeSpan(link);
            text.setSpan(new ATagSpan(link, linkText), start, end, flags);
        }
        if (links.length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
    }

    /** A link that asks the listener first and otherwise opens like the URLSpan it replaces. */
    private final class ATagSpan extends ClickableSpan {
        private final URLSpan original;
        private final String linkText;

        ATagSpan(URLSpan original, String linkText) {
            this.original = original;
            this.linkText = linkText;
        }

        @Override
        public void onClick(View widget) {
            OnClickATagListener listener = onClickATagListener;
            if (listener != null && listener.onClick(widget, linkText, original.getURL())) {
                return;
            }
            original.onClick(widget);
        }
    }
}
