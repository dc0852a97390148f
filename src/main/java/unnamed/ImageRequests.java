package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Image loads of one host (the app, an activity or a fragment's children): the placeholder shows
 * at once, the image is fetched and decoded off the main thread and then shown.
 */
public class ImageRequests {

    public Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private int placeholder;
        private int size;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        /** Scales the image to size x size pixels. */
        public Request override(int size) {
            this.size = size;
            return this;
        }

        public void into(ImageView view) {
            view.setImageResource(placeholder);
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = decode();
                if (bitmap != null) {
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            }).start();
        }

        /** The image, or null when it can't be had (the placeholder stays). */
        private Bitmap decode() {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap == null || size <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, size, size, true);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
