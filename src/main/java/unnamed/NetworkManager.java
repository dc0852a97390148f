package unnamed;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.global.app.bean.MuYuRankingResp;
import com.jalnezo.comm.widget.global.app.bean.MuyuDonateReqBody;
import com.jalnezo.proto.PbData;

import java.util.List;

/**
 * The wooden-fish ranking API. The ranking and donations are the signed-in account's, named by
 * the uid and nick parameters.
 */
public class NetworkManager {
    public static final NetworkManager INSTANCE = new NetworkManager();

    public ApiCall<MuYuRankingResp> getRanking() {
        return new ApiCall<>("muyu/ranking" + caller(), null, MuYuRankingResp.class);
    }

    /** The answer carries code and msg only. */
    public ApiCall<MuYuRankingResp> donate(MuyuDonateReqBody body) {
        return new ApiCall<>("muyu/donate" + caller(), body, MuYuRankingResp.class);
    }

    public ApiCall<List<ProvinceRankingFragment.Province>> getProvinceRanking() {
        return new ApiCall<>("muyu/province", null, new TypeToken<List<ProvinceRankingFragment.Province>>() {
        }.getType());
    }

    private static String caller() {
        PbData.AccountInfo info = BaseApp.INSTANCE.userModule.accountStore.getAccountInfo();
        return "?uid=" + Uri.encode(info.getStrUserId()) + "&nick=" + Uri.encode(info.getNick());
    }
}
