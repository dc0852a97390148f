package com.jalnezo.comm.widget.global.app.bean;

/**
 * A city's current weather as the weather API answers it, with the time the app fetched it.
 */
public class Weather {
    private String city;
    private String wea;
    private String wea_img;
    private String tem;
    private String tem1;
    private String tem2;
    private String win;
    private String win_speed;
    private String humidity;
    private String air_level;
    private String uvIndex;
    private String uvDescription;
    private long extraUpdateTimestamp;

    public String getCity() {
        return city;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getTem() {
        return tem;
    }

    /** The day's high. */
    public String getTem1() {
        return tem1;
    }

    /** The day's low. */
    public String getTem2() {
        return tem2;
    }

    public String getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getAir_level() {
        return air_level;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public String getUvDescription() {
        return uvDescription;
    }

    /** When the app fetched it, in epoch milliseconds. */
    public long getExtraUpdateTimestamp() {
        return extraUpdateTimestamp;
    }

    public void setExtraUpdateTimestamp(long extraUpdateTimestamp) {
        this.extraUpdateTimestamp = extraUpdateTimestamp;
    }
}
