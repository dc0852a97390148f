package unnamed;

/**
 * One view of a LayoutTemplate; each call becomes the matching RemoteViews call. template and
 * remoteViews, id and viewId name the same two things.
 */
public class ViewElement {
    public final LayoutTemplate template;
    public final LayoutTemplate remoteViews;
    public final int id;
    public final int viewId;

    public ViewElement(LayoutTemplate template, int id) {
        this.template = this.remoteViews = template;
        this.id = this.viewId = id;
    }

    public void setVisibility(int visibility) {
        template.setViewVisibility(id, visibility);
    }

    /** Clears the container so that what is added next is its only content. */
    public void removeAllViews() {
        template.removeAllViews(id);
    }

    public void prepare() {
        removeAllViews();
    }

    public void create() {
        removeAllViews();
    }
}
