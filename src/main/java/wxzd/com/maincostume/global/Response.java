/*
 * Holds one reply's status code, two message fields and a generic results payload. It has getters
 * but no setters, and toString prints all four values.
 */
package wxzd.com.maincostume.global;

/**
 * 接口统一返回: code 200 成功, 403 需重新登录, 其他为错误 (msg)
 */
public class Response<T> {

    private int code;
    private String msg;
    private String massage;
    private T results;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMassage() {
        return massage;
    }

    public T getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", msg='" + msg + "', massage='" + massage + "', results=" + results + '}';
    }
}
