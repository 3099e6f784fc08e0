/*
 * Stand-in for nend's native image view (the ad image or the logo): reports to its listener once
 * it is shown.
 */
package net.nend.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class NendAdNativeImageView extends ImageView {
    private final NativeViewChecker.ViewType viewType;
    private final ShownReport shown = new ShownReport();

    public NendAdNativeImageView(Context context, boolean logo) {
        super(context);
        viewType = logo ? NativeViewChecker.ViewType.LOGO : NativeViewChecker.ViewType.AD;
    }

    NativeViewChecker.ViewType getViewType() {
        return viewType;
    }

    void setImage(Bitmap bitmap, int width, int height) {
        setImageBitmap(bitmap);
        setAdjustViewBounds(true);
        setMaxWidth(width);
        setMaxHeight(height);
    }

    void setViewListener(NativeViewListener listener) {
        shown.setListener(this, listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        shown.check(this);
    }
}
