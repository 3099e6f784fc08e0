/*
 * Stand-in for nend's native view listener: how a bound view reports that it was shown or
 * clicked.
 */
package net.nend.android;

import android.view.View;

interface NativeViewListener {
    void onViewShown(View view);

    void onViewClicked(View view);
}
