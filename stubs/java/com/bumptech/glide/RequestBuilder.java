/* Stand-in for Glide's RequestBuilder (see Glide): one load, its options and its target. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {

    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final Context context;
    private final boolean asBitmap;
    private String model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        if (options.centerCrop) {
            // Sets the view's scale type instead of cropping the picture; Glide's centerCrop()
            // transforms the bitmap itself.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        fetch(new Delivery() {
            @Override
            public void deliver(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (options.errorId != 0) {
                    view.setImageResource(options.errorId);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void into(final SimpleTarget<T> target) {
        fetch(new Delivery() {
            @Override
            public void deliver(Bitmap bitmap) {
                if (bitmap != null) {
                    target.onResourceReady((T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap)), null);
                }
            }
        });
    }

    private interface Delivery {
        void deliver(Bitmap bitmap);
    }

    private void fetch(final Delivery delivery) {
        final String source = model;
        // Each into() reads and decodes the source anew, at full size and with no cache, and a
        // later load into the same view does not cancel an earlier one; Glide caches, scales to
        // the target and clears a view's previous request.
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (source != null && !source.isEmpty()) {
                    try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }
                if (bitmap != null && options.circleCrop) {
                    bitmap = circle(bitmap);
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        delivery.deliver(result);
                    }
                });
            }
        });
    }

    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
