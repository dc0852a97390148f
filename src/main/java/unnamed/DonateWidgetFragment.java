/*
 * Shows a donation ranking screen. Two buttons are wired, and the ranking is fetched at once for a
 * logged-in user; otherwise a login dialog is shown. The fetch runs asynchronously behind a
 * loading dialog, and the result fills the list, title, date range and the user's own figures. The
 * donate button confirms through a rule dialog and then sends today's knock count. The province
 * button launches SDKFunctionActivity to host another fragment. Each ranking row gets a medal
 * image or a number, a head image loaded through a request manager tied to its hosting fragment or
 * activity, and a marker on the current user's row.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.global.app.bean.MuYuRankingResp;
import com.jalnezo.comm.widget.global.app.bean.MuyuDonateReqBody;
import com.jalnezo.comm.widget.global.dialog.CommAlertDialog;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.proto.PbData;
import com.jalnezo.widget.interesting.MuYuWidget;
import com.jalnezo.widget.interesting.databinding.AppwidgetConstellationMuyuRankingBinding;
import com.jalnezo.widget.interesting.databinding.AppwidgetConstellationMuyuRankingListItemBinding;
import com.xxxlin.core.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DonateWidgetFragment extends BindingFragment<AppwidgetConstellationMuyuRankingBinding> implements View.OnClickListener {
    public static final int DEFAULT_WIDGET_ID = 0;

    @Override
    public void setupViews() {
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // identity.
        binding.donateBtn.setOnClickListener(this);
        binding.provinceRankingBtn.setOnClickListener(this);

        //登录后再显示排行榜
        if (BaseApp.INSTANCE.isLogin()) {
            loadRanking();
        } else {
            // The ranking is not loaded on this path; what happens when the login dialog closes is
            // left to DismissListener, which is given this fragment.
            CommAlertDialog loginDialog = DialogUtils.createDialog(getContext());
            loginDialog.alert.setOnDismissListener(new DismissListener(this));
            loginDialog.alert.show();
        }
    }


    public final void loadRanking() {
        // A new loading dialog is made on each call and captured by the callback, so the success
        // path and the failure path can each dismiss it.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.dialog.show();

        NetworkManager.INSTANCE.getRanking().enqueue(new RankingCallback<MuYuRankingResp>() {
            @Override
            public void onSuccess(ApiCall<MuYuRankingResp> call, ApiResponse<MuYuRankingResp> response) {
                loadingDialog.dialog.dismiss();
                // The body and the error are checked independently, so a single response can
                // trigger both branches. A code of 0 counts as success; any other code shows the
                // server's msg as a toast.
                if (response.body != null) {
                    MuYuRankingResp resp = response.body;
                    if (resp.getCode() == 0) {
                        onRankingUpdated(resp.getData());
                    } else {
                        ToastUtils.show(resp.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
                if (response.error != null) {
                    ToastUtils.show(response.errorMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(ApiCall<MuYuRankingResp> call, Throwable e) {
                loadingDialog.dialog.dismiss();
                ToastUtils.show(e.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * An empty ranking hides the list and shows emptyListTv. Otherwise a fresh adapter is built
     * over the returned list each time the data arrives.
     */
    private void onRankingUpdated(MuYuRankingResp.DataDTO rankingData) {
        if (rankingData.getRanking().isEmpty()) {
            binding.emptyListTv.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyListTv.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            RankingAdapter adapter = new RankingAdapter(rankingData.getRanking());
            binding.recyclerView.setAdapter(adapter);
        }
        // The pattern is year/month/day separated by slashes, formatted with the device locale.
        // The start and end are joined by " - " below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        binding.title.setText(getString(R.string.donate_top_ranking_format, rankingData.getTopNum()));
        binding.dateDetail.setText(simpleDateFormat.format(rankingData.getStartTime()) + " - " + simpleDateFormat.format(rankingData.getEndTime()));
        // The detail line uses getSelf(), the signed-in user's own figures, rather than any row of
        // the ranking.
        binding.detail.setText(getString(R.string.donate_deatil_format, rankingData.getSelf().getGongdeDonate(), rankingData.getSelf().getDimNum()));
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference, not by id.
        if (view == binding.donateBtn) { //捐赠
            CommAlertDialog dialog = new CommAlertDialog(getContext(), false);
            dialog.setTitle(R.string.donate_rule);
            dialog.setMessage(R.string.donate_gongde_rule_tips);
            dialog.setNegativeText(R.string.close);
            dialog.setPositiveText(R.string.donate);
            dialog.setNegativeListener(new CommAlertDialog.ButtonListener() {
                @Override
                public void onClick(CommAlertDialog dialog, View v) {
                    dialog.alert.dismiss();
                }
            });
            dialog.setPositiveListener(new CommAlertDialog.ButtonListener() {
                @Override
                public void onClick(CommAlertDialog dialog, View v) {
                    dialog.alert.dismiss();
                    // The button is disabled before the request goes out, so a second tap cannot
                    // send another donation while this one is pending.
                    binding.donateBtn.setEnabled(false);

                    MuyuDonateReqBody reqBody = new MuyuDonateReqBody();
                    AppWidgetCenter center = AppWidgetCenter.INSTANCE;
                    // only today's knocks can be donated
                    if (DateUtils.isToday(center.storage.prefs.getLong("knock_latest_time", 0L))) {
                        reqBody.setNum(center.storage.prefs.getInt("knock", 0));
                    } else {
                        reqBody.setNum(0);
                    }
                    // DonateWidgetFragment.this is needed because plain this inside the anonymous
                    // listener would refer to the listener itself.
                    NetworkManager.INSTANCE.donate(reqBody)
                            .enqueue(new DonateCallback(DonateWidgetFragment.this));
                }
            });
            dialog.alert.show();
        } else if (binding.provinceRankingBtn == view) { //省份排行榜
            Context context = getContext();
            Intent intent = new Intent();
            intent.setAction("action_launch_fragment");
            // The class is resolved against the application context, while the launch itself uses
            // the fragment's context.
            intent.setClass(UsageStatsUtils.getAppContext(), SDKFunctionActivity.class);
            // The extras give the name of the fragment class to host, plus this widget's
            // systemWidgetId and serialId, which are inherited fields.
            intent.putExtra("_class_name", ProvinceRankingFragment.class.getName());
            intent.putExtra("_system_widget_id", systemWidgetId);
            intent.putExtra("_serial_id", serialId);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public class RankingViewHolder extends ViewHolderBase<AppwidgetConstellationMuyuRankingListItemBinding> {

        public RankingViewHolder(AppwidgetConstellationMuyuRankingListItemBinding binding) {
            super(binding);
        }
    }

    /**
     * This is a raw Adapter, so onBindViewHolder must cast the holder to RankingViewHolder.
     */
    public class RankingAdapter extends RecyclerView.Adapter {

        /**
         * The adapter keeps the list passed in by reference and does not copy it.
         */
        public List<MuYuRankingResp.DataDTO.RankingDTO> ranking;

        public RankingAdapter(List<MuYuRankingResp.DataDTO.RankingDTO> ranking) {
            this.ranking = ranking;
        }

        @Override
        public int getItemCount() {
            return ranking.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without the parent, so its root gets no layout params from the
            // RecyclerView.
            return new RankingViewHolder(AppwidgetConstellationMuyuRankingListItemBinding.inflate(LayoutInflater.from(parent.getContext())));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankingViewHolder viewHolder = (RankingViewHolder) holder;
            MuYuRankingResp.DataDTO.RankingDTO data = ranking.get(position);

            // Positions 0 to 2 take RANK_IMAGES[position], so that array needs at least three
            // entries. Later rows show a 1-based number; for example, position 4 shows "5.".
            if (position < 3) {
                viewHolder.binding.numImg.setVisibility(View.VISIBLE);
                viewHolder.binding.numImg.setImageResource(MuYuWidget.RANK_IMAGES[position]);  //前三位显示奖牌图标
                viewHolder.binding.numTv.setVisibility(View.GONE);
            } else {
                viewHolder.binding.numTv.setVisibility(View.VISIBLE);
                viewHolder.binding.numTv.setText((position + 1) + ".");
                viewHolder.binding.numImg.setVisibility(View.GONE);
            }

            viewHolder.binding.nick.setText(data.getNick());
            viewHolder.binding.gopngdeTv.setText(getString(R.string.donate_count_format, data.getGongdeCount()));

            // pick the image request manager bound to the item view's lifecycle owner
            View itemView = viewHolder.itemView;
            // A request manager is chosen by thread and host. A background thread uses the
            // application context. On the main thread, the code looks for the fragment whose view
            // contains the row, then falls back to the activity, then to the application context.
            RequestRetriever retriever = ImageLoader.getRetriever(itemView.getContext());
            ImageRequests requests;
            if (ThreadUtils.isOnBackgroundThread()) {
                requests = retriever.getForContext(itemView.getContext().getApplicationContext());
            } else {
                Objects.requireNonNull(itemView.getContext(),
                        "Unable to obtain a request manager for a view without a Context");
                Activity activity = RequestRetriever.findActivity(itemView.getContext());
                if (activity != null) {
                    if (activity instanceof FragmentActivity) {
                        FragmentActivity fragmentActivity = (FragmentActivity) activity;
                        // The view-to-fragment map is cleared both before and after the lookup, so
                        // stale entries from another bind cannot match and no references outlive
                        // the lookup.
                        retriever.tempViewToSupportFragment.clear();
                        RequestRetriever.findAllSupportFragmentsWithViews(
                                fragmentActivity.getSupportFragmentManager().getFragments(),
                                retriever.tempViewToSupportFragment);
                        View content = fragmentActivity.findViewById(android.R.id.content);
                        Fragment fragment = null;
                        // walk up from the item view until a hosting fragment is found
                        for (; !itemView.equals(content); itemView = (View) itemView.getParent()) {
                            fragment = retriever.tempViewToSupportFragment.getOrDefault(itemView, null);
                            if (fragment != null || !(itemView.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.tempViewToSupportFragment.clear();
                        if (fragment != null) {
                            // A fragment that is not attached makes this throw a
                            // NullPointerException with the given message.
                            Objects.requireNonNull(fragment.getContext(),
                                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
                            if (ThreadUtils.isOnBackgroundThread()) {
                                requests = retriever.getForContext(fragment.getContext().getApplicationContext());
                            } else {
                                if (fragment.getActivity() != null) {
                                    retriever.frameWaiter.registerSelf(fragment.getActivity());
                                }
                                androidx.fragment.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                // Requests made here are tied to the fragment's child
                                // FragmentManager and to whether the fragment is visible.
                                requests = retriever.supportFragmentGet(fragment.getContext(), childFragmentManager,
                                        fragment, fragment.isVisible());
                            }
                        } else {
                            // No hosting support fragment was found, so requests are tied to the
                            // activity.
                            requests = retriever.getForSupportActivity(fragmentActivity);
                        }
                    } else {
                        // The same lookup is done with platform android.app.Fragment instances for
                        // activities that are not FragmentActivity.
                        retriever.tempViewToFragment.clear();
                        retriever.findAllFragmentsWithViews(activity.getFragmentManager(), retriever.tempViewToFragment);
                        View content = activity.findViewById(android.R.id.content);
                        android.app.Fragment fragment = null;
                        // walk up from the item view until a hosting fragment is found
                        for (; !itemView.equals(content); itemView = (View) itemView.getParent()) {
                            fragment = retriever.tempViewToFragment.getOrDefault(itemView, null);
                            if (fragment != null || !(itemView.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.tempViewToFragment.clear();
                        if (fragment == null) {
                            requests = retriever.getForActivity(activity);
                        } else {
                            if (fragment.getActivity() == null) {
                                // Unlike the support branch, an unattached platform fragment is
                                // rejected with IllegalArgumentException.
                                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                            }
                            if (!ThreadUtils.isOnBackgroundThread()) {
                                if (fragment.getActivity() != null) {
                                    retriever.frameWaiter.registerSelf(fragment.getActivity());
                                }
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                requests = retriever.fragmentGet(fragment.getActivity(), childFragmentManager,
                                        fragment, fragment.isVisible());
                            } else {
                                requests = retriever.getForContext(fragment.getActivity().getApplicationContext());
                            }
                        }
                    }
                } else {
                    requests = retriever.getForContext(itemView.getContext().getApplicationContext());
                }
            }
            // The default head drawable is used as the placeholder while the row's head URL loads.
            requests.load(data.getHeadUrl())
                    .placeholder(R.drawable.ic_login_head_def)
                    .override(300)
                    .into(viewHolder.binding.headImg);

            TextView curTv = viewHolder.binding.curTv;
            String userId = data.getUserId();
            PbData.AccountInfo info = BaseApp.INSTANCE.userModule.accountStore.getAccountInfo();
            // The current id falls back to an empty string when there is no account info or its id
            // is empty, so equals always gets a non-null argument. curTv then shows only on the
            // row whose userId matches.
            String currentUserId = info != null && !TextUtils.isEmpty(info.getStrUserId()) ? info.getStrUserId() : "";
            curTv.setVisibility(userId.equals(currentUserId) ? View.VISIBLE : View.GONE);
        }
    }

}
