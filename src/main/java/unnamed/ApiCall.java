package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the app's web API: JSON in and out over HttpURLConnection, run off the main
 * thread, with the answer handed to the callback on the main thread.
 */
public class ApiCall<T> {
    private static final Gson GSON = new Gson();
    private final String path;
    private final Object body;
    private final Type type;

    /** A GET of path (relative to the API's base URL), or a POST of body as JSON when body isn't null. */
    public ApiCall(String path, Object body, Type type) {
        this.path = path;
        this.body = body;
        this.type = type;
    }

    public void enqueue(RankingCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ApiResponse<T> response = execute();
                main.post(() -> callback.onSuccess(this, response));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.onFailure(this, e));
            }
        }).start();
    }

    private ApiResponse<T> execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.baseUrl() + path).openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 == 2) {
                return new ApiResponse<>(GSON.fromJson(read(connection.getInputStream()), type), code, null);
            }
            return new ApiResponse<>(null, code, read(connection.getErrorStream()));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
