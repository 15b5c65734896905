/*
 * Wraps the push SDK's setup in three static calls. preInit and init both pass the build's
 * channel, isMainProcess reports whether the current process is the app's main one, and init ends
 * by registering the device with a callback.
 */
package wxzd.com.maincostume.global.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import wxzd.com.maincostume.BuildConfig;
import wxzd.com.maincostume.Constants;

/**
 * 友盟推送: appkey 与 UMENG_MESSAGE_SECRET 取自 AndroidManifest 的 meta-data, 注册得到的 deviceToken 存为 "uuid",
 * 登录后随用户信息上报为 deviceNo
 */
public class PushHelper {

    public static void preInit(Context context) {
        UMConfigure.preInit(context, null, BuildConfig.umengChannel);
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    public static void init(Context context) {
        UMConfigure.init(context, null, BuildConfig.umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Each successful registration overwrites the token stored under
                // Constants.KEY_UUID, so the key holds the latest one; until a registration
                // succeeds, it keeps whatever was there before.
                SPUtils.getInstance().put(Constants.KEY_UUID, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged, with the SDK's two error strings; nothing is stored or
                // retried here.
                LogUtils.e("push register failure: " + s + " " + s1);
            }
        });
    }
}
