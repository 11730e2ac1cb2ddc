package app.ads.admob

import i.e.b.b.a.c

/**
 * Native load events need no handling here. Both overrides only call the base class.
 */
class NativeEmptyAdListener : c() {
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
