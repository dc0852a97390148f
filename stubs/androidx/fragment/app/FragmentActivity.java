/*
 * Stand-in for androidx.fragment's FragmentActivity: an Activity with a FragmentManager.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this, null);
        }
        return fragmentManager;
    }
}
