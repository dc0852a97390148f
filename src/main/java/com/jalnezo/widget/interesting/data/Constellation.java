/*
 * Read-only holder for one horoscope entry, parsed by Gson, as the SerializedName annotation
 * shows. The fields have only getters.
 */
package com.jalnezo.widget.interesting.data;

import com.google.gson.annotations.SerializedName;

/**
 * One sign's daily reading, as the horoscope API answers it. The percentages are strings.
 */
public class Constellation {
    private String name;
    private String datetime;
    private String all;
    private String love;
    private String work;
    private String money;
    private String health;
    private String color;
    /**
     * The only int field; a non-numeric value in the JSON fails parsing instead of giving a
     * string.
     */
    private int number;
    /**
     * The JSON key is capitalized "QFriend" while the field name is lower-case; without this
     * mapping, Gson would leave the field null.
     */
    @SerializedName("QFriend")
    private String qfriend;
    private String summary;

    public String getName() {
        return name;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getAll() {
        return all;
    }

    public String getLove() {
        return love;
    }

    public String getWork() {
        return work;
    }

    public String getMoney() {
        return money;
    }

    public String getHealth() {
        return health;
    }

    public String getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public String getQfriend() {
        return qfriend;
    }

    public String getSummary() {
        return summary;
    }
}
