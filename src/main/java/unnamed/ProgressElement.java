/*
 * Drives a determinate progress bar in a template, by view id, with its maximum fixed at 100.
 */
package unnamed;

/**
 * A progress bar out of 100.
 */
public class ProgressElement extends ViewElement {
    public ProgressElement(LayoutTemplate template, int id) {
        super(template, id);
    }

    public void setProgress(int progress) {
        template.setProgressBar(id, 100, progress, false);
    }
}
