package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.raccoon.dialogwidget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (icon and title, in the order added) above the chosen tab's pages. Subclasses add
 * their tabs in onCreateTabs; the first tab is chosen at the start.
 */
public abstract class TabbedFragmentBase extends Fragment {
    public LinearLayout tabRow;
    private final List<TabItem> tabs = new ArrayList<>();

    public abstract void onCreateTabs();

    /** Whether tapping a tab switches to it. */
    public boolean isTabEnabled() {
        return true;
    }

    public TabItem addTab(int iconRes, String title) {
        return new TabItem(this, iconRes, title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabbed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabRow = view.findViewById(R.id.tab_row);
        onCreateTabs();
        select(0);
    }

    void add(TabItem tab) {
        int index = tabs.size();
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setText(tab.title);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, tab.iconRes, 0, 0);
        view.setOnClickListener(v -> {
            if (isTabEnabled()) {
                select(index);
            }
        });
        tabRow.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows the tab's pages in place of the ones shown. */
    public void select(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment page : getChildFragmentManager().getFragments()) {
            transaction.remove(page);
        }
        for (Fragment page : tabs.get(index).pages) {
            transaction.add(R.id.tab_pages, page);
        }
        transaction.commitNow();
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == index);
        }
    }
}
