/*
 * Builds, once when the class loads, a map from each sign's Chinese name to an Icon holding its
 * drawable resource id. A name not in the list gets null from the map.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The twelve signs' icons, by the sign's Chinese name.
 */
public class ConstellationIcons {
    public static final Map<String, Icon> ICONS = new HashMap<>();

    static {
        // names and icons are parallel: the i-th name maps to the i-th drawable, so reordering one
        // array without the other mismatches signs and icons.
        String[] names = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座",
                "水瓶座", "双鱼座"};
        int[] icons = {R.drawable.ic_constellation_aries, R.drawable.ic_constellation_taurus,
                R.drawable.ic_constellation_gemini, R.drawable.ic_constellation_cancer, R.drawable.ic_constellation_leo,
                R.drawable.ic_constellation_virgo, R.drawable.ic_constellation_libra,
                R.drawable.ic_constellation_scorpio, R.drawable.ic_constellation_sagittarius,
                R.drawable.ic_constellation_capricorn, R.drawable.ic_constellation_aquarius,
                R.drawable.ic_constellation_pisces};
        for (int i = 0; i < names.length; i++) {
            ICONS.put(names[i], new Icon(icons[i]));
        }
    }

    public static class Icon {
        public final int iconRes;

        Icon(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
