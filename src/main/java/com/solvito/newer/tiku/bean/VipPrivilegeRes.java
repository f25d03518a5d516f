/*
 * Holds a VIP-privilege response: the status fields S, MsgCode and Msg, privilege-code lists in
 * Pris, Locks and Toasts, and several int and string flags, each with a plain getter and setter.
 * The nested VipPrivilege enum names the integer codes 1 to 9.
 */
package com.solvito.newer.tiku.bean;

import java.util.List;

public class VipPrivilegeRes {

    /**
     * These fields are protected rather than private, so subclasses and classes in the same
     * package can reach them directly.
     */
    protected int S;
    protected int MsgCode;
    protected String Msg;


    //    取值见 VipPrivilege
    private List<Integer> Pris;


    //    VIP特权数据
    private int HasVipPrivilege;


    private int Triable;


    //    取值见 VipPrivilege
    private List<Integer> Locks;


    private int TotalVip;

    private int IsSetFree;

    private int ShowCount;

    //    取值见 VipPrivilege
    private List<Integer> Toasts;


    private String VipType;

    private String TitleDesc;

    /**
     * Each constant holds its integer code, read through value(). To test whether a list such as
     * Pris grants a privilege, compare its Integer entries with that code; for example, Pris
     * containing 5 includes NoAd.
     */
    public enum VipPrivilege {
        VideoParsing(1),
        LivePlayback(2),
        PurchaseDiscount(3),
        Unlock(4),
        NoAd(5),
        MockParsingFree(6),
        MockMakeUpExam(7),
        VipClock(8),
        VipExcellentCourses(9);

        /**
         * Set only by the constructor, so each constant's code is fixed, 1 through 9 in
         * declaration order.
         */
        private int value;

        private VipPrivilege(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }


    public int getS() {
        return S;
    }

    public void setS(int s) {
        S = s;
    }

    public int getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(int msgCode) {
        MsgCode = msgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object's data.
     */
    public List<Integer> getPris() {
        return Pris;
    }

    public void setPris(List<Integer> pris) {
        Pris = pris;
    }

    public int getHasVipPrivilege() {
        return HasVipPrivilege;
    }

    public void setHasVipPrivilege(int hasVipPrivilege) {
        HasVipPrivilege = hasVipPrivilege;
    }

    public int getTriable() {
        return Triable;
    }

    public void setTriable(int triable) {
        Triable = triable;
    }

    public List<Integer> getLocks() {
        return Locks;
    }

    public void setLocks(List<Integer> locks) {
        Locks = locks;
    }

    public int getTotalVip() {
        return TotalVip;
    }

    public void setTotalVip(int totalVip) {
        TotalVip = totalVip;
    }

    public int getIsSetFree() {
        return IsSetFree;
    }

    public void setIsSetFree(int isSetFree) {
        IsSetFree = isSetFree;
    }

    public int getShowCount() {
        return ShowCount;
    }

    public void setShowCount(int showCount) {
        ShowCount = showCount;
    }

    public List<Integer> getToasts() {
        return Toasts;
    }

    public void setToasts(List<Integer> toasts) {
        Toasts = toasts;
    }

    public String getVipType() {
        return VipType;
    }

    public void setVipType(String vipType) {
        VipType = vipType;
    }

    public String getTitleDesc() {
        return TitleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        TitleDesc = titleDesc;
    }
}
