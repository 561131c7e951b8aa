package app.core;

import android.content.Context;

import widget.BaseImageView;

/**
 * Target view for BitmapLoadTask. The override below adds nothing to the base behavior.
 */
public final class BitmapImageView extends BaseImageView {

    public BitmapImageView(Context context) {
        super(context);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
