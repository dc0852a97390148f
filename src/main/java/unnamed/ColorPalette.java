package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The main colours of a bitmap. Its pixels are counted in a colour histogram (4 bits a channel);
 * the 16 most common colours become swatches, and each kind (vibrant, muted, ...) takes the most
 * common swatch whose HSL lightness and saturation fall in its range.
 */
public class ColorPalette {
    /** Lightness min, max and saturation min, max: vibrant, dark vibrant, light vibrant, muted, dark muted. */
    private static final float[][] KINDS = {{.3f, .7f, .35f, 1}, {0, .45f, .35f, 1}, {.55f, 1, .35f, 1},
            {.3f, .7f, 0, .4f}, {0, .45f, 0, .4f}};
    private final List<ColorSwatch> swatches;
    private final ColorSwatch[] kinds = new ColorSwatch[KINDS.length];

    ColorPalette(List<ColorSwatch> swatches) {
        this.swatches = swatches;
        List<ColorSwatch> used = new ArrayList<>();
        for (int k = 0; k < KINDS.length; k++) {
            float[] r = KINDS[k];
            for (ColorSwatch s : swatches) {
                if (!used.contains(s) && s.lightness >= r[0] && s.lightness <= r[1]
                        && s.saturation >= r[2] && s.saturation <= r[3]) {
                    kinds[k] = s;
                    used.add(s);
                    break;
                }
            }
        }
    }

    public ColorSwatch getVibrantSwatch() {
        return kinds[0];
    }

    public ColorSwatch getDarkVibrantSwatch() {
        return kinds[1];
    }

    public ColorSwatch getLightVibrantSwatch() {
        return kinds[2];
    }

    public ColorSwatch getMutedSwatch() {
        return kinds[3];
    }

    public ColorSwatch getDarkMutedSwatch() {
        return kinds[4];
    }

    /** The swatches, most common first. */
    public List<ColorSwatch> getSwatches() {
        return swatches;
    }

    public static class PaletteBuilder {
        private final Bitmap bitmap;

        public PaletteBuilder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public ColorPalette generate() {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Per bucket: pixel count and the sums of red, green and blue.
            int[][] sums = new int[4096][4];
            for (int p : pixels) {
                if (Color.alpha(p) >= 128) {
                    int[] sum = sums[p >> 12 & 0xf00 | p >> 8 & 0xf0 | p >> 4 & 0xf];
                    sum[0]++;
                    sum[1] += Color.red(p);
                    sum[2] += Color.green(p);
                    sum[3] += Color.blue(p);
                }
            }
            List<ColorSwatch> swatches = new ArrayList<>();
            for (int[] s : sums) {
                if (s[0] > 0) {
                    swatches.add(new ColorSwatch(Color.rgb(s[1] / s[0], s[2] / s[0], s[3] / s[0]), s[0]));
                }
            }
            swatches.sort((a, b) -> b.population - a.population);
            return new ColorPalette(swatches.subList(0, Math.min(16, swatches.size())));
        }
    }

    public static class ColorSwatch {
        public final int rgb;
        public final int population;
        final float saturation;
        final float lightness;
        public int bodyTextColor;
        public int titleTextColor;

        ColorSwatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
            float max = Math.max(Color.red(rgb), Math.max(Color.green(rgb), Color.blue(rgb))) / 255f;
            float min = Math.min(Color.red(rgb), Math.min(Color.green(rgb), Color.blue(rgb))) / 255f;
            lightness = (max + min) / 2;
            saturation = max == min ? 0 : (max - min) / (1 - Math.abs(max + min - 1));
        }

        /** White or black, whichever contrasts more with the swatch; body text is slightly translucent. */
        public void generateTextColors() {
            // Contrast with white beats contrast with black below a relative luminance of about 0.18.
            int text = Color.luminance(rgb) < 0.179f ? Color.WHITE : Color.BLACK;
            titleTextColor = text;
            bodyTextColor = AlphaUtils.withAlpha(text, 0xb3);
        }
    }
}
