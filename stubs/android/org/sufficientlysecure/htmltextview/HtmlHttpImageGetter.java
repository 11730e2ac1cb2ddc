// Stand-in for the HtmlTextView library (not served by any registry): only the members this app calls.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the images of HTML text from http(s) URLs. getDrawable() returns an empty placeholder at
 * once; a background thread downloads the image, then on the main looper the placeholder gets it
 * and the TextView redraws. A failed load is logged and leaves the placeholder empty.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private static final String TAG = "HtmlHttpImageGetter";

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        Placeholder placeholder = new Placeholder();
        new Thread(() -> {
            Bitmap bitmap = download(source);
            if (bitmap != null) {
                handler.post(() -> {
                    placeholder.setImage(new BitmapDrawable(textView.getResources(), bitmap));
                    textView.setText(textView.getText());
                });
            }
        }, TAG).start();
        return placeholder;
    }

    private static Bitmap download(String source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    Log.w(TAG, "Not an image: " + source);
                }
                return bitmap;
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Could not load image " + source, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Shows the loaded image, or nothing while there is none. */
    private static final class Placeholder extends DrawableWrapper {
        Placeholder() {
            super(null);
        }

        void setImage(Drawable image) {
            setDrawable(image);
            setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        }
    }
}
