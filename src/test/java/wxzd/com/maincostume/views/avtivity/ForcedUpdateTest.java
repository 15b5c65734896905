/*
 * Checks that when the "pgyer.update.url" system property is set, starting the login screen brings
 * up an update dialog showing the "pgyer.update.note" text, and that declining it finishes the
 * login screen. The properties are cleared after each test so later tests start without an update.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wxzd.com.maincostume.StandIn;

/** Job O3: the forced update the Pgyer stand-in offers when pgyer.update.url is set. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @After
    public void noUpdate() {
        // System properties live for the whole JVM, so leaving these set would put the dialog in
        // front of every later login screen.
        System.clearProperty("pgyer.update.url");
        System.clearProperty("pgyer.update.note");
    }

    @Test
    public void o3TheUpdateShowsItsNoteAndDecliningClosesTheScreen() {
        System.setProperty("pgyer.update.url", "http://127.0.0.1:1/app.apk");
        System.setProperty("pgyer.update.note", "修复盘点问题");
        // Removing the token makes the login screen start with no stored session.
        com.blankj.utilcode.util.SPUtils.getInstance().remove("token");
        // Permissions are granted before setup() runs the activity through create and resume.
        StandIn.grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The dialog shown last is taken to be the update offer and is cast to AlertDialog.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复盘点问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // The negative button declines the update.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.await(login::isFinishing);
        assertTrue(login.isFinishing());
    }
}
