// Stand-in for Umeng push (a push service, not rebuilt): the answer to a device registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
