/*
 * Serializable course record; the three-argument constructor sets the picture, name and length,
 * while Id stays 0 until assigned directly.
 */
package com.solvito.tiku.info;

import java.io.Serializable;

public class VipAreaMingShiInfo implements Serializable{
	public String TeacherPic;		//老师图片
	public String CourseName;		//课程名
	public int CourseLength;		//课时长度
	public int Id;
	public VipAreaMingShiInfo(){
		
	}
	public VipAreaMingShiInfo(String TeacherPic,String CourseName,int CourseLength){
		this.TeacherPic = TeacherPic;
		this.CourseName = CourseName;
		this.CourseLength = CourseLength;
	}
}
