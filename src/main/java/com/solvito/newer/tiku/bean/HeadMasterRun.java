/*
 * Runnable that downloads HeadMasterInfo data and stores it in the static field
 * ExamApplication.mHeadMasterInfo. run builds the request address by formatting the string
 * resource url_HeadMaster_masterType with "5". It then fetches the body synchronously through
 * HttpDownload, parses it with HeadMasterParser, and replaces a null result with an empty
 * HeadMasterInfo.
 */
package com.solvito.newer.tiku.bean;

import android.content.Context;
import android.util.Log;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.json.HeadMasterParser;

public class HeadMasterRun implements Runnable
{
    Context mContext;

    public HeadMasterRun(Context context){
        mContext = context;
    }

    @Override
    public void run() {


        String url = String.format(mContext.getString(R.string.url_HeadMaster_masterType), "5");
        Log.v("HeadMaster","url = " + url);
        try {
            HttpDownload httpDownload = new HttpDownload(url);
            String content = httpDownload.getContent();
            Log.v("HeadMaster","content = " + content);

            ExamApplication.mHeadMasterInfo = HeadMasterParser.parse(content);
            if(ExamApplication.mHeadMasterInfo == null)
                ExamApplication.mHeadMasterInfo = new HeadMasterInfo();

        } catch (Exception e) {
            // On any exception the stack trace is printed and mHeadMasterInfo keeps whatever value
            // it held before.
            e.printStackTrace();
        }


    }
}
