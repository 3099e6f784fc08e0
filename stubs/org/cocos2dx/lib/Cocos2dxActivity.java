/*
 * Stand-in for cocos2d-x's Cocos2dxActivity (the engine is not part of this repository): it only
 * gives the game frame that the project adds its views to, and the static context.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends FragmentActivity {
    private static Context sContext = null;

    protected FrameLayout mFrameLayout = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}
