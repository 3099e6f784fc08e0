/*
 * Stand-in for AdGeneration's ad view: start loads it on the main looper into a plain box of the
 * frame size in AdGeneration's colour.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdBox;

public class ADG extends FrameLayout {
    public enum AdFrameSize {
        RECT(300, 250);

        final int width;
        final int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private String locationId;
    private AdFrameSize frameSize = AdFrameSize.RECT;
    private ADGListener listener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize frameSize) {
        this.frameSize = frameSize;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    setContentDescription("AdGeneration " + locationId);
                    addView(AdBox.box(getContext(), frameSize.width, frameSize.height, AdBox.ADGENERATION));
                }
                if (listener != null) {
                    listener.onReceiveAd();
                }
            }
        });
    }

    /** Nothing refreshes here, so there is nothing to stop. */
    public void pause() {
    }
}
