// Stand-in for the HtmlTextView library (not served by any registry): only the members this app calls.
package org.sufficientlysecure.htmltextview;

import android.view.View;

/** Hears taps on links of an HtmlTextView. */
public interface OnClickATagListener {
    /**
     * @param spannedText the link's text
     * @param href the link's URL
     * @return true when the tap was handled, false to let the link open as usual
     */
    boolean onClick(View widget, String spannedText, String href);
}
