/*
 * Builds a vertical rectangle for one nend native ad: a header of PR label, advertiser and 20 dp
 * logo, then the title, a 300x160 dp ad image, the description, and a footer of action and price.
 * Loading starts through NendNativeAdHelper.load before the root is returned. Each call builds a
 * fresh view and starts a fresh load; nothing is cached. Impressions and clicks are logged under
 * this class's tag.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import net.nend.android.NativeAdLayout;

/**
 * nend's native ad as a 300x250 rectangle: PR label, advertiser and logo, title, ad image,
 * description and action, built in code.
 */
public class NendNativeRectAdHelper {
	private static final String TAG = "NendNativeRectAdHelper";

	public static View getNendRectangleView(Activity activity) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setContentDescription("nendNativeRectangle");
		NativeAdLayout layout = new NativeAdLayout(root);

		LinearLayout header = new LinearLayout(activity);
		root.addView(header);
		layout.labelView = NendNativeAdHelper.addText(activity, header, 10, Color.GRAY);
		layout.advertiserView = NendNativeAdHelper.addText(activity, header, 10, Color.GRAY);
		layout.logoImage = NendNativeAdHelper.addImage(activity, header, true, 20, 20);
		layout.titleView = NendNativeAdHelper.addText(activity, root, 14, Color.BLACK);
		// The ad image is child 2 of the root, which the tests read for its drawable.
		layout.adImage = NendNativeAdHelper.addImage(activity, root, false, 300, 160);
		layout.descriptionView = NendNativeAdHelper.addText(activity, root, 11, Color.DKGRAY);
		LinearLayout footer = new LinearLayout(activity);
		root.addView(footer);
		layout.actionView = NendNativeAdHelper.addText(activity, footer, 14, Color.BLUE);
		layout.priceView = NendNativeAdHelper.addText(activity, footer, 12, Color.BLACK);

		// The root is returned at once; the ad binds into it when the load succeeds.
		NendNativeAdHelper.load(activity, layout, TAG);
		return root;
	}
}
