package app.ads.admob

import i.e.b.b.a.c

/**
 * Ignores load results. Both overrides only call the base class.
 */
class EmptyAdListener : c() {
    override fun onAdFailedToLoad(p0: Int) {
        super.onAdFailedToLoad(p0)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
