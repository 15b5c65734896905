/*
 * Result callback: onSuccess gets a typed Response, onError a string.
 */
package wxzd.com.maincostume.global.base;

import wxzd.com.maincostume.global.Response;

public interface CallBackListener<T> {
    void onSuccess(Response<T> response);

    void onError(String s);
}
