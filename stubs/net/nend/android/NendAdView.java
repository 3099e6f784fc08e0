/*
 * Stand-in for nend's ad view (used here for 300x250 rectangles): loadAd shows a plain box in
 * nend's colour on the main looper.
 */
package net.nend.android;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdBox;

public class NendAdView extends FrameLayout {
    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        setContentDescription("nend " + spotId);
    }

    /**
     * No request to nend; only a placeholder box.
     */
    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                addView(AdBox.box(getContext(), 300, 250, AdBox.NEND));
            }
        });
    }
}
