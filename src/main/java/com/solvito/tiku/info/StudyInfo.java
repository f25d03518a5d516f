/*
 * Plain record of join flags together with day, join and rank counts, all held in public fields.
 */
package com.solvito.tiku.info;

public class StudyInfo {
	public boolean IsJoin;
	public int TotalDays;
	public int ContinuesDays;
	public int TotalJoin;
	public int RankNum;
	public int TodayJoin;
	public boolean FinishedToday;
}
