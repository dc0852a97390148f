package unnamed;

/**
 * Receives an ApiCall's answer on the main thread.
 */
public abstract class RankingCallback<T> {

    public abstract void onSuccess(ApiCall<T> call, ApiResponse<T> response);

    public abstract void onFailure(ApiCall<T> call, Throwable e);
}
