package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a TabbedFragmentBase: collects its pages, by class or instance, until commit() puts
 * the tab into the row.
 */
public class TabItem {
    final int iconRes;
    final String title;
    final List<Fragment> pages = new ArrayList<>();
    private final TabbedFragmentBase owner;

    TabItem(TabbedFragmentBase owner, int iconRes, String title) {
        this.owner = owner;
        this.iconRes = iconRes;
        this.title = title;
    }

    public void addFragmentClass(Class<? extends Fragment> pageClass) {
        try {
            addFragment(pageClass.getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addFragment(Fragment page) {
        pages.add(page);
    }

    public void commit() {
        owner.add(this);
    }
}
