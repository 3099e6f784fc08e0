/*
 * Stand-in for nend's image loader: reads a URL's bytes off the main thread, makes the response
 * there and hands it (or the error) back on the main thread.
 */
package net.nend.android;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    interface ResponseHandler {
        Object makeResponse(byte[] bytes);

        String getRequestUrl();
    }

    interface Callback {
        void onResult(Object object, Exception error);
    }

    static final class ImageRequest<T> implements Callable<T> {
        private final ResponseHandler handler;

        ImageRequest(ResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T call() throws Exception {
            try (InputStream in = new URL(handler.getRequestUrl()).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return (T) handler.makeResponse(out.toByteArray());
            }
        }
    }

    static ImageLoader getInstance() {
        return instance;
    }

    <T> Future<T> load(final ImageRequest<T> request, final Callback callback) {
        return executor.submit(new Callable<T>() {
            @Override
            public T call() {
                T result = null;
                Exception error = null;
                try {
                    result = request.call();
                } catch (Exception e) {
                    error = e;
                }
                final T response = result;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(response, failure);
                    }
                });
                return result;
            }
        });
    }
}
