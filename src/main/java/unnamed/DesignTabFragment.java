/*
 * Declares the three tabs of a design screen when the base class asks for them. Each tab is
 * created from an icon and a title string, filled with page fragments given either as classes or
 * as ready-made instances, and then committed.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

public class DesignTabFragment extends TabbedFragmentBase {

    @Override
    public void onCreateTabs() {
        TabItem tabItem;

        tabItem = addTab(R.drawable.ic_tab_constellation, getString(R.string.design_constellation));
        tabItem.addFragmentClass(ConstellationFragment.class);
        // This page is added as an instance rather than a class so that it can receive its tip
        // text through its constructor.
        tabItem.addFragment(new ConstellationTipFragment(getString(R.string.constellation_use_tip)));
        tabItem.commit();

        tabItem = addTab(R.drawable.ic_tab_background, getString(R.string.design_bg_title));
        tabItem.addFragmentClass(ColorFragment.class);
        tabItem.addFragmentClass(ShapeFragment.class);
        tabItem.addFragmentClass(ImageFragment.class);
        tabItem.addFragmentClass(BorderFragment.class);
        tabItem.commit();

        tabItem = addTab(R.drawable.ic_tab_font, getString(R.string.design_font_title));
        tabItem.addFragmentClass(FontFragment.class);
        tabItem.addFragmentClass(FontSizeFragment.class);
        tabItem.addFragment(new FontSettingsTab(false, 14, 10, 20));
        tabItem.commit();
    }

    @Override
    public boolean isTabEnabled() {
        // The tab is enabled unconditionally; no state is checked.
        return true;
    }
}
