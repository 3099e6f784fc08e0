/*
 * Stand-in for nend's native ad layout: the views, built by the app, that an ad is bound into.
 */
package net.nend.android;

import android.view.View;
import android.view.ViewGroup;

public class NativeAdLayout {
    final View root;
    public NendAdNativeTextView titleView;
    public NendAdNativeTextView descriptionView;
    public NendAdNativeTextView advertiserView;
    public NendAdNativeTextView actionView;
    public NendAdNativeTextView priceView;
    public NendAdNativeTextView labelView;
    public NendAdNativeImageView adImage;
    public NendAdNativeImageView logoImage;
    public String labelText = "PR";

    public NativeAdLayout(View root) {
        this.root = root;
    }

    View viewOf(NativeViewChecker.ViewType type) {
        switch (type) {
            case TITLE: return titleView;
            case DESCRIPTION: return descriptionView;
            case ADVERTISER: return advertiserView;
            case ACTION: return actionView;
            case PRICE: return priceView;
            case PR: return labelView;
            case AD: return adImage;
            default: return logoImage;
        }
    }

    void reset() {
        for (NendAdNativeTextView view : new NendAdNativeTextView[]{titleView, descriptionView, advertiserView, actionView, priceView, labelView}) {
            if (view != null) {
                view.setText("");
            }
        }
        for (NendAdNativeImageView view : new NendAdNativeImageView[]{adImage, logoImage}) {
            if (view != null) {
                view.setImageDrawable(null);
            }
        }
    }

    void removeView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view == adImage) adImage = null;
        if (view == logoImage) logoImage = null;
        if (view == labelView) labelView = null;
    }
}
