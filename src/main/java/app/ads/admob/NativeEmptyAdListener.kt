/*
 * Ad listener for the native loader; its overrides only defer to the base class.
 */
package app.ads.admob

import com.google.android.gms.ads.AdListener

class NativeEmptyAdListener : AdListener() {
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
