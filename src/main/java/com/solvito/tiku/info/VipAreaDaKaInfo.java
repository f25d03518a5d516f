/*
 * Serializable record holding a title, a picture URL and an id; the one-argument constructor sets
 * only the title.
 */
package com.solvito.tiku.info;

import java.io.Serializable;

public class VipAreaDaKaInfo implements Serializable{
	public String CircleTitle;		//打卡
	public String PicUrl;
	public int Id;

	public VipAreaDaKaInfo(){
		
	}
	public VipAreaDaKaInfo(String CircleTitle){
		this.CircleTitle = CircleTitle;
	}
}
