package com.jalnezo.comm.widget.global.app.bean;

/**
 * A donation: the number of wooden-fish knocks given as merit.
 */
public class MuyuDonateReqBody {
    private int num;

    public void setNum(int num) {
        this.num = num;
    }
}
