/*
 * Serializable record for one news item, kept in public fields: tag, like and dislike counts with
 * the user's status, title and content, time strings, pictures, category, counters, source link
 * and an importance flag.
 */
package com.solvito.newer.tiku.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KuaiXunInfo implements Serializable {

    //    标签
    public int FastNewsId;
    public int TagId;
    public String TagName;
    public String TagUrl;
    //  点赞  踩
    public int UserLikeStatus;
    public int LikeCount;
    public int DislikeCount;

    public String Title;
    public String NewsContent;
    public String time;
    public String date;
    //    展示  图片
    public String Pics;
    public ArrayList<String> PicList;
    //    分类   类别
    public int TypeId;
    public String TypeName;

    public String CreateTime;

    public int InitCount;
    public int ShareCount;
    //    原文链接
    public String OriLink;


    public boolean Important;

    /**
     * Starts false on every new instance; it is the only field given a value in code.
     */
    public boolean isClick = false;

}
