/*
 * Loads a font from the app's assets and writes it, through reflection, into the named static
 * Typeface field, so later lookups of that default face return the new font.
 */
package app.ads.admob

import android.content.Context
import android.graphics.Typeface
import android.util.Log

/**
 * Replaces one of Typeface's static default faces with a font from the assets, app-wide.
 */
class FontHelper {
    companion object {
        fun setDefaultFont(context: Context, staticTypefaceFieldName: String, fontAssetName: String) {
            val regular = Typeface.createFromAsset(context.assets, fontAssetName)
            replaceFont(staticTypefaceFieldName, regular)
        }

        private fun replaceFont(staticTypefaceFieldName: String, newTypeface: Typeface) {
            try {
                val staticField = Typeface::class.java.getDeclaredField(staticTypefaceFieldName)
                staticField.isAccessible = true
                // The receiver is null because the field is static. A wrong field name or a
                // refused access ends in the catch, which logs a warning and leaves the old face
                // in place.
                staticField.set(null, newTypeface)
            } catch (e: Exception) {
                Log.w("FontHelper", "Cannot replace $staticTypefaceFieldName", e)
            }
        }
    }
}
