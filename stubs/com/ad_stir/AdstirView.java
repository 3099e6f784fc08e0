/*
 * Stand-in for AdStir's banner view: a plain 320x50 box in AdStir's colour.
 */
package com.ad_stir;

import android.app.Activity;
import android.widget.LinearLayout;

import standin.AdBox;

public class AdstirView extends LinearLayout {
    public AdstirView(Activity activity, String media, int spot) {
        super(activity);
        setContentDescription("AdStir banner " + media + "/" + spot);
        addView(AdBox.box(activity, 320, 50, AdBox.ADSTIR));
    }
}
