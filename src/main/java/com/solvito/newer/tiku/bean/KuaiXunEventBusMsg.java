/*
 * Immutable message carrying five int values: type, messgae, ding, cai and newsId. All of them are
 * set once in the constructor and read only through getters.
 */
package com.solvito.newer.tiku.bean;

/**
 *  快讯  推送  点赞 踩  是获取  还是改变
 *
 */

public class KuaiXunEventBusMsg {
    private int type;
    private int messgae;
    private int ding;
    private int cai;
    private int newsId;

    public KuaiXunEventBusMsg(int type, int messgae, int ding, int cai, int newsId) {
        this.type = type;
        this.messgae = messgae;
        this.ding = ding;
        this.cai = cai;
        this.newsId = newsId;
    }

    public int getType() {
        return type;
    }

    public int getMessgae() {
        return messgae;
    }

    public int getDing() {
        return ding;
    }

    public int getCai() {
        return cai;
    }

    public int getNewsId() {
        return newsId;
    }
}
