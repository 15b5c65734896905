/*
 * Exposes one message string through a getter; nothing here sets it.
 */
package wxzd.com.maincostume.global;

/**
 * 请求失败时返回的错误信息
 */
public class ErrorListResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
