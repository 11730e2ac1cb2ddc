/*
 * Dialog button listener that cancels whichever dialog it is attached to.
 */
package app.bookmark.search

import android.content.DialogInterface

class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()
    }

}
