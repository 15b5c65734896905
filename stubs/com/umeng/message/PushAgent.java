// Stand-in for Umeng push (a push service, not rebuilt): no push server, so a registration gets a device token made here, one per run.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private final String deviceToken = UUID.randomUUID().toString();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }
}
