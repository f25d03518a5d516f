/*
 * Serializable live-session record; the three-argument constructor takes LiveName before
 * TeacherName, and TeacherPic stays null until set directly.
 */
package com.solvito.tiku.info;

import java.io.Serializable;

public class VipAreaZhiBoInfo implements Serializable{
	public String TeacherName;		//老师名称
	public String LiveName;		//直播课名称
	public int ViewCount;		//在线人数
	public String TeacherPic;
	
	public VipAreaZhiBoInfo(){
		
	}
	public VipAreaZhiBoInfo(String LiveName,String TeacherName,int ViewCount){
		this.LiveName = LiveName;
		this.TeacherName = TeacherName;
		this.ViewCount = ViewCount;
	}
}
