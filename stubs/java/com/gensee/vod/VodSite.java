/*
 * Stand-in for the live-video platform SDK's (gensee, not served) recording site. getVodObject
 * resolves the recording the parameters name, off the calling thread, and reports through the
 * listener: the recording's id for a recording (ST_CASTLINE) with a domain and an id, else an error.
 */
package com.gensee.vod;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.List;

public class VodSite {

    /** onVodErr: the parameters name no recording. */
    public static final int ERR_PARAM = -1;

    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (param.getServiceType() == ServiceType.ST_CASTLINE && !isEmpty(param.getDomain()) && !isEmpty(param.getLiveId())) {
                    listener.onVodObject(param.getLiveId());
                } else {
                    listener.onVodErr(ERR_PARAM);
                }
            }
        }).start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public interface OnVodListener {
        void onVodDetail(VodObject vodObject);

        void onVodObject(String vodId);

        void onVodErr(int errCode);

        void onChatHistory(String roomId, List<ChatMsg> msg, int total, boolean isLastPage);

        void onQaHistory(String roomId, List<QAMsg> msg, int total, boolean isLastPage);
    }
}
