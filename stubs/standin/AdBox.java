/*
 * Part of the ad-network stand-ins: the plain solid box, of the ad's size in dp, that a stand-in
 * ad view shows in place of a real ad (one colour per network).
 */
package standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdBox {
    public static final int ADSTIR = 0xFF1E88E5;
    public static final int HEYZAP = 0xFF8E24AA;
    public static final int NEND = 0xFF43A047;
    public static final int IMOBILE = 0xFFFB8C00;
    public static final int ADGENERATION = 0xFFE53935;

    public static View box(Context context, int widthDp, int heightDp, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
        view.setBackgroundColor(color);
        return view;
    }
}
