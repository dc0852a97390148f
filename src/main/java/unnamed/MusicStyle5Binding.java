/*
 * Binds one LayoutTemplate's views by id. The constructor makes one element per view, each
 * wrapping that same template. A renderer sets images and clicks through these fields, and every
 * change lands in the template that is also kept as remoteViews.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The views of the style-5 music layout.
 */
public class MusicStyle5Binding {
    public final LayoutTemplate remoteViews;
    public final ClickTarget parentLayout;
    public final ContainerElement contentLayout;
    public final ImageElement bgImg;
    public final ImageElement albumArtImg;
    public final ImageElement appIconImg;
    public final ImageElement preBtn;
    public final ImageElement playBtn;
    public final ImageElement nextBtn;

    public MusicStyle5Binding(LayoutTemplate template) {
        remoteViews = template;
        parentLayout = new ClickTarget(template, R.id.parent_layout);
        contentLayout = new ContainerElement(template, R.id.content_layout);
        bgImg = new ImageElement(template, R.id.bg_img);
        albumArtImg = new ImageElement(template, R.id.album_art_img);
        appIconImg = new ImageElement(template, R.id.app_icon_img);
        // The three playback buttons are image elements, so their icons are set like any other
        // image.
        preBtn = new ImageElement(template, R.id.pre_btn);
        playBtn = new ImageElement(template, R.id.play_btn);
        nextBtn = new ImageElement(template, R.id.next_btn);
    }
}
