package com.solvito.tiku.info;

/**
 * One ad of the server's distribution config (SuperDistributeConfig). Position is its slot ("top"
 * + Position); ConfigType its kind: 1 the head master's WeChat, 2 a paid course, 3 the check-in,
 * 4 a VIP privilege. Title (with a %d for the number AdView is given) and Button are what the ad
 * shows; Title2/Button2 the WeChat ad's second wording. ToastTitle/ToastButton (and the 2 pair)
 * are the add-WeChat dialog's words.
 */
public class Ad2Info {
    public int Id;
    /**
     * Position 2 gives map key "top2"; AdView clamps it to 0..3 for its stored key, so 7 is
     * treated as 3.
     */
    public int Position;
    public int ConfigType;
    public String Title;
    public String Title2;
    public String Button;
    public String Button2;
    public String PicUrl;
    public String LinkUrl;
    public String ToastTitle;
    public String ToastButton;
    public String ToastTitle2;
    public String ToastButton2;
}
