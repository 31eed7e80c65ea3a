/*
 * Downloads bitmaps on a pool of three threads, keeps them in a process-wide LRU cache of about 8
 * MB, and sets them on ImageViews on the main thread. DisplayImage records the requested URL for
 * the view and then either serves a cached bitmap at once or queues a download that posts its
 * result back. The posted task applies the bitmap only if the view still wants that URL. The cache
 * and the pool are static and shared by every ImageLoader; each instance has its own view map.
 */
package com.belbevex.footballapp.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carga imagenes desde una URL fuera del hilo de la interfaz y las guarda en una cache en memoria.
 */
public class ImageLoader {

    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count. For example, a
     * 500x500 ARGB_8888 image counts 1,000,000 bytes, so about eight such images fit before the
     * least recently used one is evicted.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    // La ultima URL pedida para cada vista, para no pintar una imagen vieja en una vista reciclada
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Bound to the main looper so that setImageBitmap runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    /**
     * Muestra la imagen de la URL en la vista; una URL nula o vacia deja la vista como esta.
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Recorded before the cache check, so a later request for a different URL on the same view
        // wins over a download still in progress.
        imageViews.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            // On a cache hit the bitmap is set right away on the caller's thread, so DisplayImage
            // must be called from the main thread.
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed or undecodable download leaves the view unchanged and is not cached, so
                // the next request tries again.
                if (bitmap == null) {
                    return;
                }
                // Cached even if the view has since moved on, so a later request for this URL is
                // served from memory.
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared on the main thread when the result arrives; if the view was
                        // rebound to another URL meanwhile, this bitmap is dropped.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 5 s to connect and 5 s for each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.i("ImageLoader", "No se pudo cargar " + url);
            return null;
        }
    }
}
