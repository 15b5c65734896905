/*
 * Shows the app rather than checking it: before the test the class starts the local API server
 * with the chosen data file, and the one test either opens the login screen as launched or logs in
 * with the given account and opens the screen the login starts. It then draws that window into a
 * PNG under target/screenshots and prints the texts a person would see, walking the view tree. The
 * port is kept from startApi so stopApi can stop the same server.
 */
package wxzd.com.maincostume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import wxzd.com.maincostume.views.avtivity.LoginActivity;

/**
 * The start (README): runs the API stand-in with a data file and the app from its launcher, logs in when an account
 * is given, and shows what the screen holds: a PNG in target/screenshots and the visible texts.
 * mvn -B test -Dtest=ShowApp [-Daccount=installer -Dpassword=install123] [-DdataFile=stubs/apiserver/data.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {

    /**
     * Static because JUnit runs the BeforeClass and AfterClass methods that set and read it
     * without an instance.
     */
    private static int port;

    @BeforeClass
    public static void startApi() throws Exception {
        port = StandIn.start(System.getProperty("dataFile"));
    }

    @AfterClass
    public static void stopApi() {
        ApiServer.stop(port);
    }

    @Test
    public void start() throws Exception {
        String account = System.getProperty("account");
        Activity shown;
        // Without -Daccount the login screen itself is shown, with the permissions granted that
        // the app asks for at start.
        if (account == null) {
            StandIn.grantPermissions();
            shown = Robolectric.buildActivity(LoginActivity.class).setup().get();
        } else {
            Intent next = StandIn.logIn(account, System.getProperty("password", ""));
            shown = StandIn.open(next);
        }
        // The condition is already true, so this only runs pending main-looper work and 300 ms of
        // the screen's clock before the picture is taken.
        StandIn.await(() -> true);
        show(shown);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers on the class set.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the activity class, so a later run over the same screen overwrites its PNG.
        File png = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Skips an INVISIBLE or GONE view together with all its children, as none of them is on
        // screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins; an empty field prints its hint in brackets, so input boxes still show
            // what they ask for.
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        // Depth first in child index order, so the printed lines follow the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
