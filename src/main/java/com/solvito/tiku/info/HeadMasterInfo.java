/*
 * Plain serializable record; the fixed serialVersionUID keeps stored instances readable while the
 * fields stay compatible.
 */
package com.solvito.tiku.info;

import java.io.Serializable;

public class HeadMasterInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public int subjectId;
	public int masterId;
	public String masterName;
	public String weChat;
	public String qrCode;
	public String businessCard;
}
