/*
 * Stand-in for nend's click listener on the PR label: hands the click to the binder.
 */
package net.nend.android;

import android.view.View;

final class LogoClickListener implements View.OnClickListener {
    private final NativeViewListener listener;

    LogoClickListener(NativeViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClicked(view);
    }
}
