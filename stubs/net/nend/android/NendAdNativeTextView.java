/*
 * Stand-in for nend's native text view: reports to its listener once it is shown.
 */
package net.nend.android;

import android.content.Context;
import android.widget.TextView;

public class NendAdNativeTextView extends TextView {
    private NativeViewListener listener;
    private boolean reported = false;

    public NendAdNativeTextView(Context context) {
        super(context);
    }

    void setViewListener(NativeViewListener listener) {
        this.listener = listener;
        reported = false;
        reportShown();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        reportShown();
    }

    private void reportShown() {
        if (listener != null && !reported && isShown() && getWidth() > 0) {
            reported = true;
            listener.onViewShown(this);
        }
    }
}
