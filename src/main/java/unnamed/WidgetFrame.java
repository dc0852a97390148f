package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;

/**
 * The widget's background, added into its bg_layout. Its painter takes the colour, transparency,
 * corner shape and border from the widget's design settings, or draws the drawable it is given.
 */
public class WidgetFrame extends LayoutTemplate {
    private static final int[] SHAPES = {R.drawable.widget_frame_shape_0, R.drawable.widget_frame_shape_1,
            R.drawable.widget_frame_shape_2, R.drawable.widget_frame_shape_3};

    public final Painter background = new Painter();
    public final Painter decoration = background;
    public final Painter bgImage = background;

    public WidgetFrame(BaseWidget widget, RenderParams params, boolean fill, boolean clip) {
        super(widget, R.layout.widget_frame);
    }

    public class Painter {

        /** Paints the design settings' background. */
        public void apply(RenderParams params) {
            paint(params, params.backgroundColor, -1, 0);
        }

        /** Paints the colour at alpha 0..255. */
        public void applyThemeBackground(RenderParams params, int color, int alpha, int mode, boolean styled) {
            paint(params, color, alpha, 0);
        }

        /** Paints the settings' colour; alpha 0..1 overrides the transparency setting, -1 keeps it. */
        public void drawStyledBackground(RenderParams params, boolean styled, float alpha, int drawableRes) {
            paint(params, params.backgroundColor, alpha >= 0 ? (int) (alpha * 255) : -1, drawableRes);
        }

        public void drawBackground(RenderParams params, float alpha, int drawableRes) {
            drawStyledBackground(params, true, alpha, drawableRes);
        }

        public void applyBackground(RenderParams params, int color, int alpha, int style) {
            paint(params, color, alpha, style);
        }

        /**
         * @param alpha 0..255, or -1 for the transparency setting
         * @param drawableRes a drawable drawn in place of the coloured shape, or 0
         */
        void paint(RenderParams params, int color, int alpha, int drawableRes) {
            RenderContext rc = params.renderContext;
            int shape = SHAPES[ShapeFragment.getShape(rc, 1)];
            if (alpha < 0) {
                alpha = ImageFragment.getAlpha(rc, 255);
            }
            if (drawableRes != 0) {
                setImageViewResource(R.id.frame_bg_img, drawableRes);
            } else {
                setImageViewResource(R.id.frame_bg_img, shape);
                setInt(R.id.frame_bg_img, "setColorFilter", color | 0xff000000);
            }
            setInt(R.id.frame_bg_img, "setImageAlpha", alpha);
            int border = BorderFragment.getBorderSize(rc, 0);
            int px = AppLauncher.dp2px(params.context, border);
            setViewVisibility(R.id.frame_border_img, border > 0 ? View.VISIBLE : View.GONE);
            setImageViewResource(R.id.frame_border_img, shape);
            setInt(R.id.frame_border_img, "setColorFilter", params.fontColor | 0xff000000);
            setViewPadding(R.id.frame_inner, px, px, px, px);
        }
    }
}
