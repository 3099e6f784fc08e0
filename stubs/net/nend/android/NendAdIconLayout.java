/*
 * Stand-in for nend's icon ads: loadAd shows one plain square in nend's colour per icon.
 */
package net.nend.android;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.AdBox;

public class NendAdIconLayout extends LinearLayout {
    private final int iconCount;
    private boolean titleVisible = true;
    private int titleColor;

    /**
     * Unlike nend's SDK, which fetches icon ads for the spot ID and API key, this stub ignores
     * both.
     */
    public NendAdIconLayout(Context context, int spotId, String apiKey, int iconCount) {
        super(context);
        this.iconCount = iconCount;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void loadAd() {
        for (int i = 0; i < iconCount; i++) {
            LinearLayout icon = new LinearLayout(getContext());
            icon.setOrientation(VERTICAL);
            icon.addView(AdBox.box(getContext(), 57, 57, AdBox.NEND));
            if (titleVisible) {
                TextView title = new TextView(getContext());
                title.setText("nend");
                title.setTextColor(titleColor);
                icon.addView(title);
            }
            addView(icon);
        }
    }
}
