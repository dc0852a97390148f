package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the ImageRequests of the host that a load belongs to: one per host (the app, or the
 * fragment manager of an activity or of a fragment's children).
 */
public class RequestRetriever {
    public final Map<View, Fragment> tempViewToSupportFragment = new HashMap<>();
    public final Map<View, android.app.Fragment> tempViewToFragment = new HashMap<>();
    public final FrameWaiter frameWaiter = new FrameWaiter();
    private final Map<Object, ImageRequests> requests = new WeakHashMap<>();

    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return context instanceof ContextWrapper ? findActivity(((ContextWrapper) context).getBaseContext()) : null;
    }

    /** Maps the view of each fragment, and of their child fragments, to the fragment. */
    public static void findAllSupportFragmentsWithViews(Collection<Fragment> fragments, Map<View, Fragment> result) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                findAllSupportFragmentsWithViews(fragment.getChildFragmentManager().getFragments(), result);
            }
        }
    }

    public void findAllFragmentsWithViews(android.app.FragmentManager manager, Map<View, android.app.Fragment> result) {
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                findAllFragmentsWithViews(fragment.getChildFragmentManager(), result);
            }
        }
    }

    public synchronized ImageRequests getForContext(Context context) {
        return requests.computeIfAbsent(context, host -> new ImageRequests());
    }

    public ImageRequests getForActivity(Activity activity) {
        return fragmentGet(activity, activity.getFragmentManager(), null, true);
    }

    public ImageRequests getForSupportActivity(FragmentActivity activity) {
        return supportFragmentGet(activity, activity.getSupportFragmentManager(), null, true);
    }

    public synchronized ImageRequests supportFragmentGet(Context context, FragmentManager manager,
                                                         Fragment parent, boolean isParentVisible) {
        return requests.computeIfAbsent(manager, host -> new ImageRequests());
    }

    public synchronized ImageRequests fragmentGet(Context context, android.app.FragmentManager manager,
                                                  android.app.Fragment parent, boolean isParentVisible) {
        return requests.computeIfAbsent(manager, host -> new ImageRequests());
    }

    /** Waits for a host's first frame before its loads may use frame-bound bitmaps. */
    public static class FrameWaiter {

        /** The loads here decode plain bitmaps, which need no frame: there is nothing to wait for. */
        public void registerSelf(Activity activity) {
        }
    }
}
