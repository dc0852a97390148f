package unnamed;

/**
 * The answer to an ApiCall: the parsed body on success, else the HTTP error.
 */
public class ApiResponse<T> {
    public final T body;
    public final int code;
    public final String error;

    public ApiResponse(T body, int code, String error) {
        this.body = body;
        this.code = code;
        this.error = error;
    }

    public String errorMessage() {
        return "HTTP " + code + (error == null || error.isEmpty() ? "" : ": " + error);
    }
}
