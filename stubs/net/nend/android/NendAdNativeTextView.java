/*
 * Stand-in for nend's native text view: reports to its listener once it is shown.
 */
package net.nend.android;

import android.content.Context;
import android.widget.TextView;

public class NendAdNativeTextView extends TextView {
    private final ShownReport shown = new ShownReport();

    public NendAdNativeTextView(Context context) {
        super(context);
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
