/*
 * Serializable record of a name and a view count, set together by the two-argument constructor or
 * one at a time.
 */
package com.solvito.tiku.info;

import java.io.Serializable;

public class VipAreaZiLiaoInfo implements Serializable{
	public String InfoName;		//名称
	public int ViewCount;		//观看次数
	
	public VipAreaZiLiaoInfo(){
		
	}
	public VipAreaZiLiaoInfo(String InfoName,int ViewCount){
		this.InfoName = InfoName;
		this.ViewCount = ViewCount;
	}
}
