package wxzd.com.maincostume.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.views.avtivity.ControlPanelActivity;
import wxzd.com.maincostume.views.avtivity.LoginActivity;

/** Jobs M2 and M5: the "mine" screen of the control panel. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends StandInTestBase {

    /** SPUtils keeps its preferences across tests: the next test starts from a fresh install. */
    @After
    public void forgetTheSession() {
        // clear() drops every key, including token, uuid and user_id, unlike the token-only reset
        // other tests use.
        SPUtils.getInstance().clear();
    }

    /** Logs in, taps the control panel's "mine" icon (the 4th of an installer) and waits for the profile. */
    public static MyFragment openMine(String account, String password) throws Exception {
        ControlPanelActivity panel = StandIn.open(StandIn.logIn(account, password));
        RecyclerView grid = panel.findViewById(R.id.rvControlPanel);
        // The grid is idled first so its rows are bound before the fourth one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment mine = (MyFragment) panel.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView top = mine.getView().findViewById(R.id.top_content);
        // The profile text is set only when the user-info answer arrives, so an empty top_content
        // means the fragment is still loading.
        StandIn.await(() -> top.getText().length() > 0);
        return mine;
    }

    /** The user record the stand-in holds, read through its own login and user-info calls. */
    static JsonObject held(String account, String password) {
        try {
            // The login answer's results field is the token string itself, which the second call
            // sends in the token header.
            String token = call("POST", "api/login", null, "{\"userAcc\":\"" + account + "\",\"userPassword\":\"" + password + "\"}").get("results").getAsString();
            return call("GET", "api/v1/user/info/current", token, null).getAsJsonObject("results");
        } catch (Exception e) {
            // Wrapping every failure as an AssertionError keeps held free of a throws clause, so
            // it can sit inside the await lambdas.
            throw new AssertionError(e);
        }
    }

    private static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty(ApiServer.TOKEN_HEADER, token);
        if (body != null) {
            // setDoOutput must be set before getOutputStream, or the body cannot be written; only
            // calls with a body do this.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // getInputStream throws for an error status, so a refused login or lookup ends in the
        // AssertionError above rather than an empty record.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void theProfileShowsTheUserAndRegistersThePushDevice() throws Exception {
        // The uuid is written to the preferences after the app starts, so it is awaited before the
        // test copies it.
        StandIn.await(() -> !SPUtils.getInstance().getString("uuid").isEmpty());
        String uuid = SPUtils.getInstance().getString("uuid");
        MyFragment mine = openMine("installer", "install123");

        assertEquals("张安装\n帐号：installer", ((TextView) mine.getView().findViewById(R.id.top_content)).getText().toString());
        assertEquals("u1001", SPUtils.getInstance().getString("user_id"));
        // Registration is asynchronous: the server's deviceNo is polled until it equals the app's
        // uuid.
        StandIn.await(() -> uuid.equals(held("installer", "install123").get("deviceNo").getAsString()));
    }

    @Test
    public void logOutClearsTheTokenAndTheDeviceAndTheNextStartShowsLogin() throws Exception {
        StandIn.await(() -> !SPUtils.getInstance().getString("uuid").isEmpty());
        MyFragment mine = openMine("engineer", "engineer123");
        // Waiting for a non-empty deviceNo first makes the empty value checked after logout a
        // result of logging out.
        StandIn.await(() -> !held("engineer", "engineer123").get("deviceNo").getAsString().isEmpty());

        mine.getView().findViewById(R.id.login_out).performClick();
        StandIn.await(() -> mine.requireActivity().isFinishing());
        Intent next = shadowOf(mine.requireActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", held("engineer", "engineer123").get("deviceNo").getAsString());

        // With the token removed by logout, a fresh LoginActivity must start nothing and stay open
        // instead of going to the panel.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }
}
