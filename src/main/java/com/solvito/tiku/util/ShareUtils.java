/*
 * savePic writes a Bitmap to a PNG file. shareImageToQQ and shareImageToWeibo then pass that file
 * by path to the named app through an ACTION_SEND intent, and if the app is missing they show a
 * toast. shareImageToWx works from the Bitmap itself: it registers with the WeChat SDK, attaches a
 * small JPEG thumbnail and sends the request to a chat or to Moments.
 */
package com.solvito.tiku.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.view.MyToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shares a picture: to WeChat through its SDK, to QQ and Weibo by handing the saved file on. */
public class ShareUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /** scene 0 sends to a WeChat chat, 1 to Moments. */
    public static void shareImageToWx(int scene, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 150 pixels wide and its height keeps the aspect ratio, so 600x900 gives
        // 150x225; Math.max keeps a zero width from dividing by zero.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string tags this request so the SDK's answer can be matched to
        // it.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 0 goes to Moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /** Writes the picture as a PNG file at path. */
    public static boolean savePic(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        // Parent folders are created first, so path must include a folder, since getParentFile
        // gives null for a bare file name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The result is compress's own success flag; PNG is lossless and ignores the quality
            // of 100.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void shareImageToQQ(Context context, String path) {
        shareImage(context, path, QQ_PACKAGE, "检查是否安装QQ");
    }

    public static void shareImageToWeibo(Context context, String path) {
        shareImage(context, path, WEIBO_PACKAGE, "检查是否安装微博");
    }

    private static void shareImage(Context context, String path, String packageName, String missing) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Uri.fromFile gives a file URI for the saved picture, and the receiving app reads the
        // picture from that path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // setPackage limits the intent to that one app, so if the app is not installed
        // startActivity throws ActivityNotFoundException and the toast appears instead.
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.show(context, missing, Toast.LENGTH_LONG);
        }
    }
}
