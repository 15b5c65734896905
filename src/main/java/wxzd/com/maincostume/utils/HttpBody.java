/*
 * Collects request parameters in insertion order and turns them into an OkHttp JSON RequestBody.
 * build() serialises the map with Gson, while build(String) sends ready-made JSON and ignores the
 * collected parameters.
 */
package wxzd.com.maincostume.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体: 参数按添加顺序组成 JSON 发送
 */
public class HttpBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, Object> params = new LinkedHashMap<>();

    public HttpBody addParams(String key, Object value) {
        // Adding a key again replaces its value but keeps its first position in the JSON.
        params.put(key, value);
        return this;
    }

    public RequestBody build() {
        return build(new Gson().toJson(params));
    }

    public RequestBody build(String json) {
        return RequestBody.create(JSON, json);
    }
}
