/*
 * Stand-in for androidx.fragment (Google's repository can't be reached here): a small working
 * replacement with the members this project calls. A fragment is attached to its activity, its
 * view is created and put into the container, and it is removed the same way.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    View view;
    private Bundle arguments;
    private FragmentManager childFragmentManager;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context requireContext() {
        return requireActivity();
    }

    public View getView() {
        return view;
    }

    public boolean isAdded() {
        return activity != null;
    }

    public boolean isVisible() {
        return isAdded() && view != null && view.getVisibility() == View.VISIBLE;
    }

    public FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(requireActivity(), view);
        }
        return childFragmentManager;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return requireContext().getString(resId, formatArgs);
    }
}
