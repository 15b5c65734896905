/*
 * Three tests cover login. A good login stores a token, the user number and SysType in SPUtils and
 * opens a control panel with five icons. Refused input shows toasts and starts nothing. A stale
 * stored token first sends the login screen straight on to the panel; the panel's location upload
 * is then refused, the token is cleared and a new login screen stays open.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** Job M1: log in against the API stand-in and reach the control panel. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTestBase {

    @Test
    public void installerLogsInAndSeesTheIconsOfHisRole() throws Exception {
        // StandIn.logIn hands back the intent the login screen started, which is checked here
        // before it is opened.
        Intent next = StandIn.logIn("installer", "install123");

        assertEquals(ControlPanelActivity.class.getName(), next.getComponent().getClassName());
        // The stored user number and SysType 01 decide which icons the panel lists.
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        assertEquals("W1001", SPUtils.getInstance().getString("USER_NO"));
        assertEquals("01", SPUtils.getInstance().getString("SysType"));
        ControlPanelActivity panel = StandIn.open(next);
        RecyclerView grid = panel.findViewById(R.id.rvControlPanel);
        // menus 12000 and 8_1000, SysType 01: orders, after-sale, take goods, mine, return manage
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void refusalsShowTheirMessagesAndLeaveTheLoginScreen() {
        // An empty account is refused with a toast before any request is sent.
        StandIn.grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.account)).setText("installer");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // The server's answer arrives asynchronously, so the test waits for the toast to change
        // from the empty-account message before checking it.
        StandIn.await(() -> !"请输入账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a refusal the token stays an empty string, and no screen has been started.
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void aRefusedTokenIsClearedAndTheNextStartStaysOnLogin() {
        // The token is stored before LoginActivity is built, so the new screen sees it at start-up
        // and goes straight to the panel.
        SPUtils.getInstance().put("token", "stale");
        StandIn.grantPermissions();
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(ControlPanelActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Enabling the GPS provider and then simulating a fix makes location updates reach the
        // panel built on the next line.
        android.location.LocationManager gps = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(ControlPanelActivity.class).setup();
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.27);
        fix.setLongitude(120.63);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);

        // the panel posts the position with the stale token; the 403 clears the token
        StandIn.await(() -> SPUtils.getInstance().getString("token").isEmpty());
        // This start comes through the application context, so it is read from the application's
        // shadow, not from an activity's.
        assertEquals(LoginActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName()); // and login opens again
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the token now empty, the new login screen starts nothing and is not finishing.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }
}
