package wxzd.com.maincostume;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /** The order as the stand-in holds it now (GET api/v1/order/findOrder with the app's token). */
    protected static JsonObject order(String orderNo) throws Exception {
        // a 403 to a call the app made before logging in clears the token; the user logs in again
        if (SPUtils.getInstance().getString("token").isEmpty()) StandIn.logIn("installer", "install123");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/v1/order/findOrder?orderNo=" + orderNo).openConnection();
        c.setRequestProperty(ApiServer.TOKEN_HEADER, SPUtils.getInstance().getString("token"));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("results");
        }
    }

    @After
    public void logOut() {
        SPUtils.getInstance().remove("token");
    }
}
