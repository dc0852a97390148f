package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/** URL resolving, string builders and indent padding for the node model. */
public final class JsoupUtil {
    /** padding[n] is n spaces. */
    public static final String[] padding = new String[21];

    static {
        for (int i = 0; i < padding.length; i++)
            padding[i] = " ".repeat(i);
    }

    public static URL resolve(URL base, String relUrl) throws MalformedURLException {
        // URL drops the base's file name for a query-only link, so it is put back first.
        if (relUrl.startsWith("?"))
            relUrl = base.getPath() + relUrl;
        return new URL(base, relUrl);
    }

    public static StringBuilder borrowBuilder() {
        return new StringBuilder();
    }

    public static String releaseBuilder(StringBuilder sb) {
        return sb.toString();
    }
}
