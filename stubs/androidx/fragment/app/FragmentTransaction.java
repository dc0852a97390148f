/*
 * Stand-in for androidx.fragment's FragmentTransaction: the operations run in order on commitNow.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        ops.add(() -> manager.add(containerId, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        ops.add(() -> {
            manager.removeIn(containerId);
            manager.add(containerId, fragment);
        });
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    /**
     * Runs at once with no check for saved state; the library throws IllegalStateException in that
     * case.
     */
    public void commitNow() {
        for (Runnable op : ops) {
            op.run();
        }
    }
}
