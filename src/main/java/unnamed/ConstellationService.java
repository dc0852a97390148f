package unnamed;

import android.net.Uri;

import com.jalnezo.widget.interesting.data.Constellation;

/**
 * The horoscope API.
 */
public class ConstellationService {

    public static class Client {
        public static final Client instance = new Client();

        /** The reading of the sign (its Chinese name) for the period type, e.g. "today". */
        public ApiCall<Constellation> fetchDaily(String name, String type) {
            return new ApiCall<>("constellation?name=" + Uri.encode(name) + "&type=" + Uri.encode(type), null,
                    Constellation.class);
        }
    }
}
