/*
 * Image view that BitmapLoadTask fills with a crest bitmap; its detach override only calls the
 * base class.
 */
package app.core;

import android.content.Context;

import android.widget.ImageView;

public final class BitmapImageView extends ImageView {

    public BitmapImageView(Context context) {
        super(context);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
