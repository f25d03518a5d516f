/*
 * Serializable record; the one-argument constructor sets only MockName, so Score, WebcastCourseId
 * and Id start at 0.
 */
package com.solvito.tiku.info;

import java.io.Serializable;

public class VipAreaMoKaoInfo implements Serializable{
	public int Score;		//分数
	public String MockName;		//模考名称
	public int WebcastCourseId;
	public int Id;

	public VipAreaMoKaoInfo(){
		
	}
	public VipAreaMoKaoInfo(String MockName){
		this.MockName = MockName;
	}
}
