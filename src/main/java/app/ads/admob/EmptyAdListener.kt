/*
 * Ad listener whose overrides only call the base class, so load results are ignored.
 */
package app.ads.admob

import com.google.android.gms.ads.AdListener

class EmptyAdListener : AdListener() {
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
