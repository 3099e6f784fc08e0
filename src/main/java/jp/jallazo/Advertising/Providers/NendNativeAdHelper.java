/*
 * Builds a horizontal banner for one nend native ad in code and keeps it in a static field for
 * getBannerView. Each slot of a NativeAdLayout is a nend view made by addText or addImage with a
 * generated id, and load fetches an ad and binds it into those slots with intoView. The rectangle
 * helper reuses load, addText and addImage, so a change to them affects both layouts.
 * getBannerView returns null until doOnCreate has run.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import net.nend.android.NativeAdLayout;
import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeImageView;
import net.nend.android.NendAdNativeTextView;

import jp.jallazo.TokyoMaker.R;

/**
 * nend's native ad as a banner: logo, PR label, advertiser, title, description and action, built
 * in code.
 */
public class NendNativeAdHelper {
	private static final String TAG = "NendNativeAdHelper";

	/**
	 * Replaced on each doOnCreate; it holds the last banner built.
	 */
	private static View bannerView = null;

	public static void doOnCreate(Activity activity) {
		Log.v(TAG, "doOnCreate()");
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setContentDescription("nendNativeBanner");
		NativeAdLayout layout = new NativeAdLayout(root);

		// The 40x40 dp logo sits at the left of the row.
		layout.logoImage = addImage(activity, root, true, 40, 40);
		LinearLayout texts = new LinearLayout(activity);
		texts.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 lets the text column take all the width the logo and the action
		// leave.
		root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout header = new LinearLayout(activity);
		texts.addView(header);
		layout.labelView = addText(activity, header, 10, Color.GRAY);
		layout.advertiserView = addText(activity, header, 10, Color.GRAY);
		layout.titleView = addText(activity, texts, 14, Color.BLACK);
		layout.descriptionView = addText(activity, texts, 11, Color.DKGRAY);
		// The action goes on the right, after the text column, in the root row.
		layout.actionView = addText(activity, root, 14, Color.BLUE);

		bannerView = root;
		load(activity, layout, TAG);
	}

	public static View getBannerView() {
		return bannerView;
	}

	/**
	 * Loads a native ad and binds it into the layout; impressions and clicks are logged under tag.
	 */
	static void load(Activity activity, final NativeAdLayout layout, final String tag) {
		NendAdNativeClient client = new NendAdNativeClient(activity,
				NendHelper.getSpotId(activity, R.string.nend_NativeSpotID), NendHelper.getApiKey(activity));
		client.loadAd(new NendAdNativeClient.Callback() {
			@Override
			public void onSuccess(NendAdNative ad) {
				ad.setAdListener(new NendAdNative.AdListener() {
					@Override
					public void onImpression(NendAdNative ad) {
						Log.d(tag, "onImpression");
					}

					@Override
					public void onClickAd(NendAdNative ad) {
						Log.d(tag, "onClickAd");
					}
				});
				// Binding happens only in onSuccess, so the slots show nothing until an ad has
				// loaded.
				ad.intoView(layout);
			}
		});
	}

	static NendAdNativeTextView addText(Activity activity, LinearLayout parent, int sizeSp, int color) {
		NendAdNativeTextView view = new NendAdNativeTextView(activity);
		// The binder tells the ad's views apart by id.
		view.setId(View.generateViewId());
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		view.setTextColor(color);
		view.setPadding(dp(activity, 4), 0, dp(activity, 4), 0);
		parent.addView(view);
		return view;
	}

	static NendAdNativeImageView addImage(Activity activity, LinearLayout parent, boolean logo, int widthDp, int heightDp) {
		NendAdNativeImageView view = new NendAdNativeImageView(activity, logo);
		view.setId(View.generateViewId());
		parent.addView(view, new LinearLayout.LayoutParams(dp(activity, widthDp), dp(activity, heightDp)));
		return view;
	}

	private static int dp(Activity activity, int dp) {
		// dp to pixels, truncated toward zero: 40 dp at density 2.0 gives 80 px, and 4 dp at
		// density 0.75 gives 3 px.
		return (int) (dp * activity.getResources().getDisplayMetrics().density);
	}
}
