package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The "genuine ad": the house ad shown over the game.
 */
public class NyokiAdHelper {
	private static final String TAG = "NyokiAdHelper";

	private static FrameLayout genuineAd = null;

	/**
	 * true shows the house ad over the game (made on the first show), false hides it.
	 */
	public static void showGenuineAd(Activity activity, boolean show) {
		if (show) {
			// A view that belongs to an earlier activity is not reused; a new one is added to this
			// one.
			if (genuineAd == null || genuineAd.getContext() != activity) {
				genuineAd = HouseAdHelper.getView(activity);
				genuineAd.setContentDescription("genuineAd");
				// Laid over the content, full width, at the top.
				activity.addContentView(genuineAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			}
			genuineAd.setVisibility(View.VISIBLE);
		} else if (genuineAd != null) {
			genuineAd.setVisibility(View.GONE);
		}
	}
}
