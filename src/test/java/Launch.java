/*
 * Runs under Robolectric with native graphics. It starts the local server and picks the activity
 * named by the activity system property. It then builds that activity through its lifecycle and
 * waits for pending work. Last, it prints the window's visible text and saves a PNG screenshot of
 * the window.
 */
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import com.solvito.TestSupport;

import server.AppServer;

/**
 * The start: mvn -q test -Dtest=Launch [-Dactivity=SimpleName]. Starts the server stand-in and the
 * activity (the launcher by default), lets the loads finish, prints the screen's text and saves a
 * picture of it as target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        AppServer.start();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // An empty or absent property means the package's launcher activity.
        String wanted = System.getProperty("activity", "");
        ComponentName component = null;
        if (wanted.isEmpty()) {
            component = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent();
        } else {
            for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // Matches the end of the full class name after a dot, so "MainActivity" matches
                // x.y.MainActivity but not x.y.OtherMainActivity; when several match, the last one
                // listed wins.
                if (info.name.endsWith("." + wanted)) {
                    component = new ComponentName(info.packageName, info.name);
                }
            }
        }
        // If no activity matched, component stays null and getClassName below throws a
        // NullPointerException.
        Intent intent = new Intent().setComponent(component);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup runs create, start, postCreate, resume and visible, so the window has a laid-out
        // decor view to read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waiting here lets the loads the activity started finish before the screen is read.
        TestSupport.settle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + " ==");
        for (String text : TestSupport.texts(decor)) {
            System.out.println(text);
        }
        // The bitmap takes the decor's laid-out size, and drawing the decor renders the whole
        // window into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        String file = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }
}
