/*
 * Drives the password-change screen from end to end. The open helper reaches the screen through
 * the mine fragment's change-password entry, and type fills the three fields and taps save. Each
 * test then checks toasts, the stored token and which password a later login accepts. A successful
 * change must close the screen, clear the token and start a login screen that already holds the
 * new password. A mismatch or a wrong old password must leave the screen open and the original
 * password still working.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.views.fragment.MyFragment;
import wxzd.com.maincostume.views.fragment.MyFragmentTest;

/** Job M3: change the password from the "mine" screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends StandInTestBase {

    /** SPUtils keeps its preferences across tests: the next test starts from a fresh install. */
    @After
    public void forgetTheSession() {
        // clear() wipes every key, the "token" read below included, so no test starts already
        // logged in.
        SPUtils.getInstance().clear();
    }

    /**
     * Logs in through MyFragmentTest.openMine with the given account, taps the change-password
     * entry, and opens whatever activity that tap started next.
     */
    private static ChangePasswordActivity open(String account, String password) throws Exception {
        MyFragment mine = MyFragmentTest.openMine(account, password);
        mine.getView().findViewById(R.id.change_password).performClick();
        // If the tap started nothing, getNextStartedActivity is null and the test fails here
        // rather than later.
        return StandIn.open(shadowOf(mine.requireActivity()).getNextStartedActivity());
    }

    /**
     * Fills the fields in the order original, new, confirm, and taps save last so its checks see
     * all three values.
     */
    private static void type(ChangePasswordActivity screen, String old, String neu, String confirm) {
        ((EditText) screen.findViewById(R.id.input_original_psw)).setText(old);
        ((EditText) screen.findViewById(R.id.input_new_psw)).setText(neu);
        ((EditText) screen.findViewById(R.id.input_new_sure_psw)).setText(confirm);
        screen.findViewById(R.id.save_password).performClick();
    }

    @Test
    public void theNewPasswordAloneLogsInAfterTheChange() throws Exception {
        ChangePasswordActivity screen = open("installer", "install123");
        type(screen, "install123", "newpass1", "newpass1");
        StandIn.await(screen::isFinishing);
        // The successful change both finishes this screen and starts the next one, so the intent
        // is read only after finishing is seen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // An empty token means the session was dropped after the change, so the user has to log in
        // again.
        assertEquals("", SPUtils.getInstance().getString("token"));

        LoginActivity login = StandIn.open(next);
        // The login screen arrives with the new password already in its field.
        assertEquals("newpass1", ((EditText) login.findViewById(R.id.password)).getText().toString());
        ((EditText) login.findViewById(R.id.password)).setText("install123");
        // Logging in with the old password must now fail with the refusal toast and keep the login
        // screen open.
        login.findViewById(R.id.login).performClick();
        StandIn.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        while (shadowOf(login).getNextStartedActivity() != null) ;
        // A fresh login with the new password leads to the control panel, which proves the change
        // took effect.
        assertEquals(ControlPanelActivity.class.getName(), StandIn.logIn("installer", "newpass1").getComponent().getClassName());
    }

    @Test
    public void aMismatchOrAWrongOldPasswordIsRefusedWithItsMessage() throws Exception {
        ChangePasswordActivity screen = open("worker", "worker123");
        // "a1" and "a2" differ, so the mismatch is caught on the screen itself and the toast can
        // be read at once, without waiting.
        type(screen, "worker123", "a1", "a2");
        assertEquals("两次输入密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // Only the confirm field is emptied after a mismatch.
        assertEquals("", ((EditText) screen.findViewById(R.id.input_new_sure_psw)).getText().toString());

        // The new fields now match, so the refusal has to come back from the wrong old password,
        // and that is awaited.
        type(screen, "wrong", "a1", "a1");
        StandIn.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        // The original password still leads to the control panel, so neither refused attempt
        // changed anything.
        assertEquals(ControlPanelActivity.class.getName(), StandIn.logIn("worker", "worker123").getComponent().getClassName());
    }
}
