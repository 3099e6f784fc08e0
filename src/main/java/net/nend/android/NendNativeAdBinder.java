/*
 * Binds one native ad's texts and images into a layout and decides when the ad counts as seen.
 * bind checks the layout and sets click listeners. It fills each visible view that has data and
 * records it in loadedViews; images come from the ad's bitmap cache or from an asynchronous
 * ImageLoader request. As views report being shown, onViewShown records them in viewsById, and
 * checkImpression reports an impression once both counts match. A failed check, an invalid shown
 * view or a failed main ad image calls reset, which cancels pending loads and clears the layout.
 */
package net.nend.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import java.util.HashSet;
import java.util.concurrent.Future;

final class NendNativeAdBinder implements NativeViewListener {

    /**
     * Static, so bitmap decoding is serialized across all binders; the zero-length array only
     * serves as a monitor.
     */
    private static final Object[] bitmapLock = new Object[0];
    /**
     * Views that received content; its size is compared with viewsById to decide when an
     * impression is due.
     */
    private HashSet<View> loadedViews;

    NendAdNative nativeAd;

    private NativeAdLayout layout;

    /**
     * Views that reported being shown, keyed by view id; a repeated id is stored once.
     */
    private SparseArray<View> viewsById;

    private View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickHandler.open(view.getContext(), nativeAd.getClickUrl());
            nativeAd.notifyClick();
        }
    };
    private View.OnClickListener logoClickListener = new LogoClickListener(this);
    /**
     * Guards the positive updateImpression so it runs once per binder, while notifyImpression may
     * run on each later matching check.
     */
    private boolean impressionSent = false;
    /**
     * Pending loads are kept so reset can cancel them.
     */
    private Future<Bitmap> logoFuture;
    private Future<Bitmap> adFuture;

    private RecyclerView recyclerView;

    NendNativeAdBinder(){
    }

    /**
     * 広告データをレイアウトにセットする
     * @param layout layout
     * @param ad セットする広告データ
     */
    final void bind(NativeAdLayout layout, NendAdNative ad) {
        // A null ad returns early and leaves the state of any earlier bind in place.
        if (ad == null) {
            return;
        }
        // New collections on each bind keep counts from an earlier ad out of the impression check.
        this.viewsById = new SparseArray<>();
        this.loadedViews = new HashSet<>();
        this.nativeAd = ad;
        this.layout = layout;
        // When the layout fails the ad's check config, nothing is bound and reset clears it.
        if (!NativeViewChecker.check(this.layout, nativeAd.getCheckConfig(), true)) {
            reset();
            return;
        }

        this.layout.root.setOnClickListener(adClickListener);
        this.layout.labelView.setOnClickListener(logoClickListener);

        setText(this.layout.titleView, nativeAd.getTitle());
        setText(this.layout.descriptionView, nativeAd.getDescription());
        setText(this.layout.advertiserView, nativeAd.getAdvertiser());
        setText(this.layout.actionView, nativeAd.getAction());
        // The label text comes from the layout, not from the ad.
        setText(this.layout.labelView, this.layout.labelText);

        setText(this.layout.priceView, nativeAd.getPrice());

        setImage(this.layout.adImage, nativeAd.getAdImageUrl(), nativeAd.getAdImageWidth(), nativeAd.getAdImageHeight(), nativeAd);
        setImage(this.layout.logoImage, nativeAd.getLogoUrl(), nativeAd.getLogoWidth(), nativeAd.getLogoHeight(), nativeAd);
    }

    /**
     * データを初期化する
     */
    final void reset() {
        // cancel(true) may interrupt a load in progress, so a late result is not applied after
        // reset.
        if (adFuture != null) {
            adFuture.cancel(true);
        }
        if (logoFuture != null) {
            logoFuture.cancel(true);
        }
        if (layout != null) {
            layout.reset();
        }

        // Reports the ad as no longer shown for the root view.
        if (nativeAd != null) {
            nativeAd.updateImpression(false, layout.root);
        }
    }

    private void setText(NendAdNativeTextView view, final String text) {
        // Hidden views and empty texts are skipped and never enter loadedViews, so they add
        // nothing to the count the impression check waits for.
        if (view != null && view.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text)) {
            loadedViews.add(view);
            view.setViewListener(this);
            view.setText(text);
        }
    }

    private void setImage(final NendAdNativeImageView view, final String url, final int width, final int height,
                          final NendAdNative nan) {
        if (view != null && view.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(url)) {
            loadedViews.add(view);
            final Bitmap cache = nan.getCachedBitmap(url);
            // A cached bitmap is reused unless it has been recycled, in which case it is
            // downloaded again.
            if (cache == null || cache.isRecycled()) {
                ImageLoader.ImageRequest<Bitmap> ir = new ImageLoader.ImageRequest<>(new ImageLoader.ResponseHandler() {
                    @Override
                    public Object makeResponse(byte[] bytes) {
                        return decodeBitmap(bytes);
                    }

                    @Override
                    public String getRequestUrl() {
                        return url;
                    }

                    private Bitmap decodeBitmap(byte[] bytes) {
                        if (bytes != null) {
                            try {
                                synchronized (bitmapLock) {
                                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                }
                            } catch (OutOfMemoryError e) {
                                // Out of memory requests a garbage collection, logs the error and
                                // returns null, so the callback treats the image as failed.
                                System.gc();
                                AdLogger.error(AdErrorCode.ERR_HTTP_REQUEST, e);
                            } catch (IllegalStateException e) {
                                AdLogger.error(AdErrorCode.ERR_HTTP_REQUEST, e);
                            }
                        }
                        return null;
                    }
                });
                ImageLoader.Callback callback = new ImageLoader.Callback() {
                    @Override
                    public void onResult(Object object, Exception error) {
                        Bitmap result = (Bitmap) object;
                        if (result != null) {
                            view.setImage(result, width, height);
                            nativeAd.cacheBitmap(url, result);
                        } else {
                            // A failed main ad image invalidates the whole ad; a failed logo is
                            // only dropped from the layout.
                            if (view.getViewType() == NativeViewChecker.ViewType.AD) {
                                reset();
                                AdLogger.error(AdErrorCode.ERR_VALIDATION_FAILED_TO_LOAD_IMAGE);
                                return;
                            }
                            // Dropping the view lowers the count checkImpression waits for: with 3
                            // views loaded and 2 shown, losing the logo leaves 2 against 2, so the
                            // impression fires.
                            loadedViews.remove(view);
                            layout.removeView(view);
                            checkImpression();
                        }
                    }
                };

                // A load starts only for the LOGO and AD view types.
                if (view.getViewType() == NativeViewChecker.ViewType.LOGO) {
                    logoFuture = ImageLoader.getInstance().load(ir, callback);
                } else if (view.getViewType() == NativeViewChecker.ViewType.AD) {
                    adFuture = ImageLoader.getInstance().load(ir, callback);
                }
            } else {
                // A cached bitmap is applied at once, without a request.
                view.setImage(cache, width, height);
            }
            view.setViewListener(this);
        }
    }

    @Override
    public void onViewShown(View view) {
        // Views reported more than once are counted once, so repeated callbacks do not inflate the
        // shown count.
        if (viewsById.get(view.getId()) == null) {
            viewsById.append(view.getId(), view);
        }
        // A shown view that fails its own check invalidates the ad.
        if (!NativeViewChecker.check(view)) {
            reset();
            return;
        }
        // The RecyclerView is looked up once, from the first view that reports being shown.
        if (recyclerView == null) {
            recyclerView = findRecyclerView(view);
        }
        checkImpression();
    }

    private RecyclerView findRecyclerView(View view) {
        if (recyclerView != null) {
            return recyclerView;
        }
        View v = view;
        // Climbs the parents until it finds a RecyclerView, reaches the content root or meets a
        // parent that is not a View; otherwise the field's current value is returned.
        while (v != null) {
            ViewParent parent = v.getParent();
            if (parent == null) {
                break;
            }
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            } else {
                try {
                    v = (View) parent;
                    if (v.getId() == android.R.id.content) {
                        break;
                    }
                } catch (ClassCastException e) {
                    break;
                }
            }
        }
        return recyclerView;
    }

    private void checkImpression() {
        // Example: if title, description and ad image were loaded, the impression is sent when the
        // third distinct id is shown.
        if (loadedViews.size() == viewsById.size()) {
            if (!impressionSent) {
                impressionSent = true;
                nativeAd.updateImpression(true, layout.root);
            }
            nativeAd.notifyImpression();
        }
    }

    @Override
    public void onViewClicked(View view) {
        if (layout == null) {
            return;
        }
        // RecyclerView内では広告の項目が完全に表示されている場合のみ処理する
        boolean inArea = true;
        if (recyclerView != null) {
            RecyclerView.LayoutManager rlm = recyclerView.getLayoutManager();
            if (rlm != null && rlm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) rlm;
                int first = llm.findFirstCompletelyVisibleItemPosition();
                int last = llm.findLastCompletelyVisibleItemPosition();
                // Position of the RecyclerView item that holds the ad's root view.
                int position = llm.getPosition(findItemView(layout.root));
                // Example: with items 2 to 5 fully visible, a position of 5 counts as in area and
                // a position of 6 does not.
                inArea = first <= position && position <= last;
            }
        }
        if (inArea) {
            layout.removeView(view);
            // The view is removed first, and reset runs if the remaining layout then fails the
            // check.
            if (!NativeViewChecker.check(layout, nativeAd.getCheckConfig())) {
                reset();
            }
        }
    }

    /**
     * Returns the first ancestor, starting from the view itself, whose layout params are
     * RecyclerView.LayoutParams. It returns null when the parents run out, or the last view
     * reached when a parent is not a View.
     */
    private static View findItemView(View view) {
        View v = view;
        while (v != null) {
            if (v.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                return v;
            }
            try {
                v = (View) v.getParent();
            } catch (ClassCastException e) {
                break;
            }
        }
        return v;
    }

}
