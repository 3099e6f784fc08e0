/*
 * Builds AdGeneration rectangle ad views for two slots and drives them from activity lifecycle
 * calls. getAdRectangleView and getAdRectangleEndView each create an ADG, store it in a static
 * field and wrap it in a bottom-centred LinearLayout. doOnResume and doOnPause then start or pause
 * whichever ADGs exist. Each failure listener restarts its own ADG unless the error is
 * EXCEED_LIMIT or NEED_CONNECTION.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADG.AdFrameSize;
import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGListener;

import jp.jallazo.TokyoMaker.R;

@SuppressWarnings("unused")
public class AdGenerationHelper {
	private static final String TAG = "AdGenerationHelper";
	/**
	 * Set by getAdRectangleView and null until then, so the lifecycle methods skip it. A second
	 * call replaces it, and from then on only the newest ADG is started and paused.
	 */
	private static ADG adgRect = null;
	private static ADG adgRectEnd = null;

	public static void doOnCreate(Activity parent) {
		// no needed
	};

	/**
	 * Does nothing for a slot whose view has not been built yet, so it can run before either
	 * getter.
	 */
	public static void doOnResume() {
		if (null != adgRect) {
			adgRect.start();
		}
		if (null != adgRectEnd) {
			adgRectEnd.start();
		}
	}

	public static void doOnPause() {
		if (null != adgRect) {
			adgRect.pause();
		}
		if (null != adgRectEnd) {
			adgRectEnd.pause();
		}
	}

	public static void doOnStop() {
		// no needed
	};

	public static LinearLayout getAdRectangleView(final Activity context) {
		Log.v(TAG, "Showing AdGeneration Rectabgle ...");

		LinearLayout layout=new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));		
				
        adgRect = new ADG(context);
        // Both slots read the same AdGene_RectangleID location string; only the ADG instance
        // differs.
        adgRect.setLocationId(context.getResources().getString(R.string.AdGene_RectangleID));
        adgRect.setAdFrameSize(AdFrameSize.RECT);
        adgRect.setAdListener(new ADGListener() {
			@Override
			public void onReceiveAd() {
			}

			@Override
			public void onFailedToReceiveAd(ADGErrorCode errorcode) {
				// Limit and connection errors leave the ad idle until the next doOnResume. Any
				// other error calls start at once to request again.
				switch (errorcode) {
					case EXCEED_LIMIT:
					case NEED_CONNECTION:
						break;
					default:
						if (null != adgRect) {
							adgRect.start();
						}
						break;
				}
			}
		});

        layout.setGravity(Gravity.CENTER | Gravity.BOTTOM); 
        layout.addView(adgRect, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
		
		return layout;
	}

	public static LinearLayout getAdRectangleEndView(final Activity context) {
		Log.v(TAG, "Showing AdGeneration Rectabgle ...");

		LinearLayout layout=new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));		
				
        // Same steps as getAdRectangleView but stored in adgRectEnd, so the two slots are started,
        // paused and retried on their own.
        adgRectEnd = new ADG(context);
        adgRectEnd.setLocationId(context.getResources().getString(R.string.AdGene_RectangleID));
        adgRectEnd.setAdFrameSize(AdFrameSize.RECT);
        adgRectEnd.setAdListener(new ADGListener() {
			@Override
			public void onReceiveAd() {
			}

			@Override
			public void onFailedToReceiveAd(ADGErrorCode errorcode) {
				switch (errorcode) {
					case EXCEED_LIMIT:
					case NEED_CONNECTION:
						break;
					default:
						if (null != adgRectEnd) {
							adgRectEnd.start();
						}
						break;
				}
			}
		});

        layout.setGravity(Gravity.CENTER | Gravity.BOTTOM); 
        layout.addView(adgRectEnd, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
		
		return layout;
	}

}
