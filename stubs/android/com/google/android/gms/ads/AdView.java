// Stand-in for the Google Mobile Ads SDK (not served by any registry): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner that shows an offline test ad: loadAd() always succeeds and, later on the main looper,
 * fills the view with a "Test Ad" label and tells the listener.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(this::showTestAd);
    }

    /** Removes the ad content and drops any load that has not been delivered yet. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private void showTestAd() {
        TextView label = new TextView(getContext());
        label.setText("Test Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4));
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (adSize != null) {
            width = dpToPx(adSize.getWidth());
            height = dpToPx(adSize.getHeight());
        }
        removeAllViews();
        addView(label, new LayoutParams(width, height, Gravity.CENTER));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
