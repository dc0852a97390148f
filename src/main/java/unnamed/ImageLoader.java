package unnamed;

import android.content.Context;

/**
 * Entry to image loading: the app's one RequestRetriever.
 */
public class ImageLoader {
    private static final RequestRetriever RETRIEVER = new RequestRetriever();

    public static RequestRetriever getRetriever(Context context) {
        return RETRIEVER;
    }
}
