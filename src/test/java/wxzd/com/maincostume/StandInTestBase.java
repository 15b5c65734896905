package wxzd.com.maincostume;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import apiserver.ApiServer;

/**
 * Base of the tests that drive the app against the API stand-in: each class starts one with the default data (before
 * the app reads its address), and each test ends logged out, since SPUtils keeps its preferences across tests.
 */
public abstract class StandInTestBase {

    protected static int port;

    @BeforeClass
    public static void startApi() throws Exception {
        port = StandIn.start(null);
    }

    @AfterClass
    public static void stopApi() {
        ApiServer.stop(port);
    }

    @After
    public void logOut() {
        SPUtils.getInstance().remove("token");
    }
}
