package unnamed;

/**
 * A page of the design screen that shows a tip.
 */
public class ConstellationTipFragment extends SettingFragment {
    private final String tip;

    public ConstellationTipFragment(String tip) {
        super(0);
        this.tip = tip;
    }

    @Override
    protected void addViews() {
        addText(tip);
    }
}
