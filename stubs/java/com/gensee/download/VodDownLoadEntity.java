/*
 * Stand-in for the Gensee live-video SDK's download queue entry (the SDK is not served). The
 * downloader (VodDownLoader) keeps and changes these.
 */
package com.gensee.download;

public class VodDownLoadEntity {

    final String downLoadId;
    final String vodSubject;
    final long nLength;
    int nStatus;
    int nPercent;

    VodDownLoadEntity(String downLoadId, String vodSubject, long nLength, int nStatus, int nPercent) {
        this.downLoadId = downLoadId;
        this.vodSubject = vodSubject;
        this.nLength = nLength;
        this.nStatus = nStatus;
        this.nPercent = nPercent;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    /** The viewer's nick name on the Gensee site; the stand-in has no site account. */
    public String getNickName() {
        return null;
    }

    public String getVodSubject() {
        return vodSubject;
    }

    public int getnStatus() {
        return nStatus;
    }

    public int getnPercent() {
        return nPercent;
    }

    public long getnLength() {
        return nLength;
    }
}
