/*
 * Builds a scrolling vertical list. Once the view exists, it fetches the province ranking and
 * appends one text row per province, in the order the server returns them. An answer without a
 * body, or a failed call, shows a short toast instead.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.utils.ToastUtils;

import java.util.List;

/**
 * Lists the provinces by the merit that their donors gave.
 */
public class ProvinceRankingFragment extends Fragment {
    private LinearLayout list;

    /**
     * One entry of the ranking answer: a province name and its merit total.
     */
    public static class Province {
        public String province;
        public long gongde;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        // Kept in a field so the network callback, which runs later, can add rows to it.
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NetworkManager.INSTANCE.getProvinceRanking().enqueue(new RankingCallback<List<Province>>() {
            @Override
            public void onSuccess(ApiCall<List<Province>> call, ApiResponse<List<Province>> response) {
                // A null body means the answer carried no data, so the server's error message is
                // shown instead.
                if (response.body == null) {
                    ToastUtils.show(response.errorMessage(), Toast.LENGTH_SHORT);
                    return;
                }
                for (int i = 0; i < response.body.size(); i++) {
                    Province p = response.body.get(i);
                    TextView row = new TextView(list.getContext());
                    // The rank is the list position plus one, so the first entry reads as 1.
                    row.setText(getString(R.string.donate_province_format, i + 1, p.province, p.gongde));
                    list.addView(row);
                }
            }

            @Override
            public void onFailure(ApiCall<List<Province>> call, Throwable e) {
                ToastUtils.show(e.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }
}
