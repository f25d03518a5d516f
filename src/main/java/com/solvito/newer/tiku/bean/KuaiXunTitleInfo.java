package com.solvito.newer.tiku.bean;

/** One 快讯 category of the strip above the news list. */
public class KuaiXunTitleInfo {

    public int FastNewsTypeId;
    public String TypeName;
    public int OrderNum;
    public String Operator;
    /** Whether the strip shows this category as the chosen one. */
    public boolean isSelect;
    /** CreateTime (ms) of the newest item seen in this category; 0 until it has been loaded. */
    public long lastTime;

    public KuaiXunTitleInfo() {
    }

    /**
     * For categories made in code: OrderNum and Operator stay unset, and lastTime starts at 0.
     */
    public KuaiXunTitleInfo(int fastNewsTypeId, String typeName, boolean isSelect) {
        FastNewsTypeId = fastNewsTypeId;
        TypeName = typeName;
        this.isSelect = isSelect;
    }
}
