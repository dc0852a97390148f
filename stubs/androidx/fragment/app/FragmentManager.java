/*
 * Stand-in for androidx.fragment's FragmentManager: adds, replaces and removes fragments in a
 * container view of its host at once, and lists them.
 */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final View root;
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Only onCreateView and onViewCreated run here, at once and with a null state. The library
     * also calls onAttach and onCreate, and it rejects a fragment that is already added.
     */
    void add(int containerId, Fragment fragment) {
        ViewGroup container = root != null ? root.findViewById(containerId) : activity.findViewById(containerId);
        fragment.activity = activity;
        fragments.add(fragment);
        fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
            fragment.onViewCreated(fragment.view, null);
        }
    }

    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) {
            if (fragment.view != null) {
                fragment.onDestroyView();
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
                fragment.view = null;
            }
            fragment.activity = null;
        }
    }

    void removeIn(int containerId) {
        for (Fragment fragment : getFragments()) {
            if (fragment.view != null && ((View) fragment.view.getParent()).getId() == containerId) {
                remove(fragment);
            }
        }
    }
}
