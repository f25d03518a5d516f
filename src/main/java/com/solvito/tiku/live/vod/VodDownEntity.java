/*
 * Serializable so it can travel as an Intent extra; its fields are public and set directly.
 */
package com.solvito.tiku.live.vod;

import java.io.Serializable;

/**
 * 下载队列中一项的副本，由下载服务随广播发出。
 */
public class VodDownEntity implements Serializable {
    public int getnStatus;
    public String getVodSubject;
    public int getnPercent;
    public String getDownloadId;
    public long getnLength;
}
