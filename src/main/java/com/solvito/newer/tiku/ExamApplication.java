/*
 * Sets up process-wide state once, at application start: it initialises the shared ImageLoader and
 * builds the account record from stored preferences. The loaded values live in public static
 * fields that screens read and write directly or through the static getters. A few getters instead
 * read preferences again on each call, using the stored instance as context, so they depend on
 * onCreate having run first.
 */
package com.solvito.newer.tiku;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.util.MySharedPreferences;

import java.util.List;

/**
 * The app's state: the signed-in account and its subject, read from the stored preferences (a new
 * install is a tourist), and the values the screens share.
 */
public class ExamApplication extends Application {

    private static ExamApplication instance;
    public static ImageLoader imageLoader;
    private static AccountInfo accountInfo;

    public static String Token = "";
    public static int SubjectLevel;
    public static int subjectParentId;
    public static String subjectParentName;

    /** VIP status and privileges are a purchase: nothing in the app grants them. */
    public static VipUserStatus vipUserStatus;
    public static VipPrivilegeRes VipPrivilege;

    public static String QRCode;
    public static long studyTime;
    public static HeadMasterInfo mHeadMasterInfo;
    public static List<?> mSubjectDateInfos;
    public static boolean AnimeStatus = true;
    public static String sMingtianUrl;

    public static int TotalJoin;
    public static int TodayJoin;
    public static int ContinuesDays;
    public static int TotalDays;
    public static boolean FinishedToday;
    public static int RankNum;
    public static boolean IsJoin;
    public static String UserName;
    public static String PicUrl;
    public static String ProvinceName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        MySharedPreferences sp = MySharedPreferences.getMySharedPreferences(this);
        accountInfo = new AccountInfo();
        // A missing UserId yields "0", so the account gets userId 0; a stored value that is not an
        // integer makes parseInt throw during start-up.
        accountInfo.userId = Integer.parseInt(sp.getValue("UserId", "0"));
        accountInfo.userName = sp.getValue("UserName", "");
        accountInfo.nickName = sp.getValue("NickName", "");
        accountInfo.picUrl = sp.getValue("PicUrl", "");
        accountInfo.subjectId = Integer.parseInt(sp.getValue("SubjectId", "0"));
        // Tourist status is derived, not stored: a fresh install reads "0" for UserId and so gets
        // isTourist true.
        accountInfo.isTourist = accountInfo.userId == 0;
        Token = sp.getValue("Token", "");
        // SubjectLevel defaults to 1 when it was never saved.
        SubjectLevel = Integer.parseInt(sp.getValue("SubjectLevel", "1"));
        // The subject parent id comes from VersionConfig rather than preferences, while its name
        // is read from preferences with a fixed default.
        subjectParentId = VersionConfig.getSubjectParent();
        subjectParentName = sp.getValue("SubjectParentName", "事业单位");
    }

    /**
     * Returns null before onCreate has run; the preference getters below pass it as their context,
     * so they need the application started.
     */
    public static ExamApplication getInstance() {
        return instance;
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public static String getToken() {
        return Token;
    }

    public static int getSubjectLevel() {
        return SubjectLevel;
    }

    /**
     * Reads the subject id held in the shared AccountInfo, which holds what onCreate loaded plus
     * anything callers have assigned since.
     */
    public static int getSubjectID() {
        return accountInfo.subjectId;
    }

    public static String getExamSubjectName() {
        return MySharedPreferences.getMySharedPreferences(instance).getValue("ExamSubjectName", "");
    }

    /**
     * Stored as a string and parsed on each call; the default "0" gives 0.
     */
    public static int getProvinceID() {
        return Integer.parseInt(MySharedPreferences.getMySharedPreferences(instance).getValue("ProvinceID", "0"));
    }

    /**
     * Returned as the raw stored string, unlike getProvinceID, with "0" when nothing is stored.
     */
    public static String getShiYeDWAreID() {
        return MySharedPreferences.getMySharedPreferences(instance).getValue("ShiYeDWAreaID", "0");
    }

    public static String getRegMobile() {
        return MySharedPreferences.getMySharedPreferences(instance).getValue("RegMobile", "");
    }

    /**
     * A mutable record shared by reference through getAccountInfo, so a change one caller makes is
     * seen app-wide.
     */
    public static class AccountInfo {
        public int userId;
        public String userName;
        public String nickName;
        public String picUrl;
        public int subjectId;
        public boolean isTourist;
    }

    /**
     * Holds the validity flag as a raw int; the code here gives its values no meaning.
     */
    public static class VipUserStatus {
        private int IsValid;

        public VipUserStatus(int isValid) {
            IsValid = isValid;
        }

        public int getIsValid() {
            return IsValid;
        }
    }
}
