/*
 * Part of the nend stand-in: tells a native view's listener, once, that the view is shown.
 */
package net.nend.android;

import android.view.View;

final class ShownReport {
    private NativeViewListener listener;
    private boolean reported = false;

    void setListener(View view, NativeViewListener listener) {
        this.listener = listener;
        reported = false;
        check(view);
    }

    void check(View view) {
        if (listener != null && !reported && view.isShown() && view.getWidth() > 0) {
            reported = true;
            listener.onViewShown(view);
        }
    }
}
