/*
 * Checks the bodies HttpBody builds by writing each into an okio Buffer and reading the UTF-8 text
 * back, both from added params and from a whole JSON string.
 */
package wxzd.com.maincostume.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

/** The JSON body that the presenters send, built from HttpBody params or given whole. */
public class HttpBodyTest {

    private static String sent(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        // writeTo emits the exact bytes a request would carry.
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void paramsGoOutAsJsonInTheOrderAdded() throws Exception {
        // Expected: params keep the order added, numbers and lists keep their JSON types, and the
        // null remark is left out entirely.
        RequestBody body = new HttpBody().addParams("orderNo", "单号01").addParams("lat", 30.5)
                .addParams("nos", Arrays.asList("a", "b")).addParams("remark", null).build();
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        assertEquals("{\"orderNo\":\"单号01\",\"lat\":30.5,\"nos\":[\"a\",\"b\"]}", sent(body));
    }

    @Test
    public void givenJsonIsSentAsIs() throws Exception {
        assertEquals("{\"saveOrSubmit\":\"02\"}", sent(new HttpBody().build("{\"saveOrSubmit\":\"02\"}")));
    }
}
