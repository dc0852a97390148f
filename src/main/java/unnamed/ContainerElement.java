package unnamed;

/**
 * A view group that nested RemoteViews are added into.
 */
public class ContainerElement extends ViewElement {
    public ContainerElement(LayoutTemplate template, int id) {
        super(template, id);
    }
}
