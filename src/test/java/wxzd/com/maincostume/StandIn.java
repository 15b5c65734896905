package wxzd.com.maincostume;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import wxzd.com.maincostume.global.AppModule;
import wxzd.com.maincostume.views.avtivity.LoginActivity;

/** Test helper: starts the API stand-in, points the app at it, and drives the app as a person would. */
public final class StandIn {

    private StandIn() {
    }

    /**
     * Starts the stand-in on a free loopback port with the given data file (null: the default one). Call it from
     * {@code @BeforeClass}: the app reads the address when it starts, before {@code @Before}.
     */
    public static int start(String dataFile) throws IOException {
        int port = ApiServer.start(0, dataFile == null ? null : Paths.get(dataFile));
        System.setProperty(AppModule.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        return port;
    }

    /**
     * Runs the main looper until the condition holds: answers arrive on the IO threads and are handed to it. Then a
     * moment passes on the screen's clock, as while a person reads the result, so a refresh that just ended finishes
     * (a list's pull-to-refresh ignores a new refresh until then).
     */
    public static void await(BooleanSupplier condition) {
        assertTrue("timed out", waitFor(condition));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    private static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Opens the launcher, types the account and password, taps 登录 and waits for the next screen. Screens of an
     * earlier user that the test left open may still call without a token: the app answers such a 403 by clearing
     * the token (the new one too) and reopening login, so the user taps 登录 again, as a person would.
     */
    public static Intent logIn(String account, String password) {
        grantPermissions();
        okhttp3.OkHttpClient http = http();
        settle(http);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        BooleanSupplier nextScreen = () -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && next.getComponent() != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName());
        };
        for (int tap = 0; tap < 3 && !nextScreen.getAsBoolean(); tap++) {
            if (tap > 0) settle(http);
            login.findViewById(R.id.login).performClick();
            waitFor(nextScreen);
        }
        await(nextScreen);
        return shadowOf(login).getNextStartedActivity();
    }

    private static okhttp3.OkHttpClient http() {
        return (okhttp3.OkHttpClient) wxzd.com.maincostume.global.base.MyApplication.getAppComponent().getRetrofit().callFactory();
    }

    /** True once no call to the API is in flight, so a test can let every screen it opened be answered before it ends. */
    public static boolean answered() {
        return http().dispatcher().runningCallsCount() == 0;
    }

    /** Lets the calls in flight be answered, and drops the screens started so far (a 403 reopens login). */
    private static void settle(okhttp3.OkHttpClient http) {
        waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not the screen the login starts
        }
    }

    /** Lets a list's pull-to-refresh finish its last refresh (it ignores a new one until then), as a person's pause does. */
    public static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Thread.sleep(1100);
    }

    /** The user allows what the app asks for at start. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** The first view under the given one that shows exactly that text, or null. */
    public static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text the screen's view of that id shows. */
    public static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** The number wheels under the given view, in order. */
    public static java.util.List<android.widget.NumberPicker> wheels(android.view.View view) {
        java.util.List<android.widget.NumberPicker> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) view);
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
            out.addAll(wheels(((android.view.ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** In the picker dialog on top, turns its last shown wheel to index and taps 确定. */
    public static void pick(int index) {
        android.view.View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.List<android.widget.NumberPicker> shown = wheels(root);
        shown.removeIf(w -> w.getVisibility() != android.view.View.VISIBLE);
        shown.get(shown.size() - 1).setValue(index);
        find(root, "确定").performClick();
    }

    /** Starts the activity that an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
