/*
 * Plain holder for one recording row read from or written to livevod.
 */
package com.solvito.tiku.json;

/**
 * 直播录制件（点播）：下载状态（下载器的状态值，准备中为"100"，未下载为空）和下载后的本地路径。
 */
public class LiveVod {
    public String vodId;
    public String status;
    public String localPath;
}
