/*
 * Handles the donation request's result. A response toasts the body's message, or the response's
 * error message when there is no body, and then the fragment reloads the ranking. A failure only
 * toasts the exception's message.
 */
package unnamed;

import android.widget.Toast;

import com.jalnezo.comm.widget.global.app.bean.MuYuRankingResp;
import com.xxxlin.core.utils.ToastUtils;

/**
 * Tells the user the server's answer to a donation and reloads the ranking.
 */
public class DonateCallback extends RankingCallback<MuYuRankingResp> {
    private final DonateWidgetFragment fragment;

    public DonateCallback(DonateWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiCall<MuYuRankingResp> call, ApiResponse<MuYuRankingResp> response) {
        ToastUtils.show(response.body != null ? response.body.getMsg() : response.errorMessage(), Toast.LENGTH_SHORT);
        // The reload runs even when the body is null.
        fragment.loadRanking();
    }

    @Override
    public void onFailure(ApiCall<MuYuRankingResp> call, Throwable e) {
        ToastUtils.show(e.getMessage(), Toast.LENGTH_SHORT);
    }
}
