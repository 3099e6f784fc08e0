/*
 * Stand-in for nend's native view checker: the views that an ad requires are there and visible,
 * and a view that reports itself shown is shown on screen.
 */
package net.nend.android;

import android.view.View;

import java.util.Set;

final class NativeViewChecker {
    enum ViewType {
        TITLE, DESCRIPTION, ADVERTISER, ACTION, PRICE, PR, AD, LOGO
    }

    static boolean check(NativeAdLayout layout, Set<ViewType> required) {
        return check(layout, required, false);
    }

    static boolean check(NativeAdLayout layout, Set<ViewType> required, boolean log) {
        for (ViewType type : required) {
            View view = layout.viewOf(type);
            if (view == null || view.getVisibility() != View.VISIBLE) {
                if (log) {
                    AdLogger.error(AdErrorCode.ERR_INVALID_VIEW);
                }
                return false;
            }
        }
        return layout.root != null;
    }

    static boolean check(View view) {
        return view.isShown();
    }
}
