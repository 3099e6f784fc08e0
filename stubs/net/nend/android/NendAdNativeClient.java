/*
 * Stand-in for nend's native ad client: a load is answered on the main looper with a plain ad
 * whose ad image and logo are the placeholder PNG kept beside this file.
 */
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NendAdNativeClient {
    public interface Callback {
        void onSuccess(NendAdNative ad);
    }

    private final int spotId;

    public NendAdNativeClient(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
    }

    public void loadAd(final Callback callback) {
        // Every load succeeds without the network, on the same placeholder ad.
        final String image = NendAdNativeClient.class.getResource("placeholder.png").toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new NendAdNative("nend native ad " + spotId,
                        "A stand-in native ad.", "nend", "Open", "https://nend.net/", image, image));
            }
        });
    }
}
