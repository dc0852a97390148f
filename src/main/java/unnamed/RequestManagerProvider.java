/*
 * Builds bitmap requests bound to one Context. A request holds one source and a list of steps.
 * submitFuture runs the source, then each step in the order it was added, feeding every step the
 * previous step's result. The work runs on the calling thread before the future is returned.
 * Setting a source again replaces the earlier one, while steps only accumulate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.UnaryOperator;

/**
 * Makes bitmap requests: a source, then steps (crop, scale, transform) run in the order given.
 */
public class RequestManagerProvider {
    private final Context context;

    private RequestManagerProvider(Context context) {
        this.context = context;
    }

    public static RequestManagerProvider obtain(Context context) {
        return new RequestManagerProvider(context);
    }

    public BitmapRequest bitmapRequest() {
        return new BitmapRequest();
    }

    public class BitmapRequest {
        private Callable<Bitmap> source;
        private final List<UnaryOperator<Bitmap>> steps = new ArrayList<>();

        public BitmapRequest loadResource(int resId) {
            source = () -> BitmapFactory.decodeResource(context.getResources(), resId);
            return this;
        }

        public BitmapRequest loadBitmap(Bitmap bitmap) {
            source = () -> bitmap;
            return this;
        }

        /** Crops to the centred square. */
        public BitmapRequest crop() {
            steps.add(b -> {
                // This is the side of the largest centred square: a 200x120 bitmap gives size 120
                // and offsets (40, 0).
                int size = Math.min(b.getWidth(), b.getHeight());
                return Bitmap.createBitmap(b, (b.getWidth() - size) / 2, (b.getHeight() - size) / 2, size, size);
            });
            return this;
        }

        public BitmapRequest resize(int width, int height) {
            steps.add(b -> Bitmap.createScaledBitmap(b, width, height, true));
            return this;
        }

        /** A centred square of size by size pixels. */
        public BitmapRequest sizeTo(int size) {
            // The crop is added before the scale, so a non-square image is squared first rather
            // than stretched.
            return crop().resize(size, size);
        }

        public BitmapRequest transform(CornerTransformation transformation) {
            steps.add(transformation::transform);
            return this;
        }

        /** Runs the request; a failure comes out of the future's get() as an ExecutionException. */
        public Future<Bitmap> submitFuture() {
            FutureTask<Bitmap> task = new FutureTask<>(() -> {
                // If no source was set, this throws, and the task records that as the future's
                // failure.
                Bitmap bitmap = source.call();
                for (UnaryOperator<Bitmap> step : steps) {
                    bitmap = step.apply(bitmap);
                }
                return bitmap;
            });
            // run() executes on this thread, so by the time the future is returned it is done and
            // get() does not block.
            task.run();
            return task;
        }
    }
}
