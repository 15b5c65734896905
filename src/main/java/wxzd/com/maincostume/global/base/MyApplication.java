/*
 * Prepares process-wide services at startup. attachBaseContext installs MultiDex, then onCreate
 * builds the Dagger AppComponent that getAppComponent exposes statically. It also initializes
 * utility, logging, push, map and crash-reporting libraries plus the audio player and converter.
 * Only on the device model it checks, and only in the main process, it registers two broadcast
 * receivers that forward scan codes and print results to the single OnScanPrintEnd listener stored
 * through setOnPrintEnd.
 */
package wxzd.com.maincostume.global.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.pgyersdk.PgyerActivityManager;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.crash.PgyerCrashObservable;
import com.pgyersdk.crash.PgyerObserver;

import java.lang.reflect.Method;

import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.AppModule;
import wxzd.com.maincostume.global.ConfigContext;
import wxzd.com.maincostume.global.DaggerAppComponent;
import wxzd.com.maincostume.global.utils.PushHelper;
import wxzd.com.maincostume.model.OnScanPrintEnd;
import wxzd.com.maincostume.scan.PrintUtils;
import wxzd.com.maincostume.utils.audio.SPlayer;
import wxzd.com.maincostume.utils.audio.androidaudioconverter.AndroidAudioConverter;
import wxzd.com.maincostume.utils.audio.androidaudioconverter.callback.ILoadCallback;

public class MyApplication extends Application {

    /**
     * Set in initComponent during onCreate; null before that.
     */
    public static AppComponent appComponent;
    private final static String TAG = "MyApplication";
    private static ScanBroadcastReceiver scanBroadcastReceiver;
    private static GetMessageBroadcastReceiver getMessageBroadcastReceiver;

    /**
     * Holds one listener at a time: a later call replaces the earlier one, and null stops
     * forwarding.
     */
    public static void setOnPrintEnd(OnScanPrintEnd onPrintEnend) {
        MyApplication.onPrintEnd = onPrintEnend;
    }

    private static OnScanPrintEnd onPrintEnd;

    /**
     * Logs when called before the component exists, and still returns null in that case.
     */
    public static AppComponent getAppComponent() {
        if (appComponent == null) {
            Log.d("----", "getAppComponent: 为空");
        }
        return appComponent;
    }

    // 获取当前进程名
    public String processName() {
        // API 28 and above use Application.getProcessName; older versions go through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName_4();
        } else {
            return getProcessName_3();
        }
    }

    /**
     * Reads ActivityThread.currentProcessName by reflection; any failure, or a result that is not
     * a String, yields null.
     */
    public static String getProcessName_3() {
        String processName = null;
        try {
            Class<?> forName = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method declaredMethod = forName.getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
            return processName;
        } catch (Throwable th) {
            return processName;
        }
    }

    private String getProcessName_4() {
        return getProcessName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built first so getAppComponent works for everything initialized after it.
        initComponent();
        initPlatform();
        initData();
        ConfigContext.Companion.initialize(this);
        SPlayer.init(this);
        // Both load outcomes are ignored, so startup continues either way.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
            }
        });

        String token = SPUtils.getInstance().getString("token");
        // Only whether a saved token exists is logged, not its value.
        Log.d("zd==", "Token____" + !TextUtils.isEmpty(token));

        // The process name is computed only when Build.MODEL matches. Receivers are registered
        // only when the model matches and the process name equals the package name, that is, in
        // the main process.
        if (!android.os.Build.MODEL.equals("5501") || !processName().equals(this.getPackageName())) {

        } else {

            PrintUtils.initPrintUtils(this);
            scanBroadcastReceiver = new ScanBroadcastReceiver();
            IntentFilter scan_filter = new IntentFilter();
            scan_filter.addAction(ScanBroadcastReceiver.SCAN_ACTION);
            registerReceiver(scanBroadcastReceiver, scan_filter);

            getMessageBroadcastReceiver = new GetMessageBroadcastReceiver();
            IntentFilter getmessage_filter = new IntentFilter();
            getmessage_filter.addAction(GetMessageBroadcastReceiver.GETMESS_ACTION);
            registerReceiver(getMessageBroadcastReceiver, getmessage_filter);

        }
    }

    /**
     * Forwards the data extra of each SCAN_ACTION broadcast to setScanCode; empty or missing data,
     * or data arriving while no listener is set, is only logged.
     */
    static class ScanBroadcastReceiver extends BroadcastReceiver {

        static final String SCAN_ACTION = "com.qs.scancode";

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            Log.e("zzz1_", "scan-" + data);
            if (MyApplication.onPrintEnd != null) {
                if (!TextUtils.isEmpty(data)) {
                    MyApplication.onPrintEnd.setScanCode(data);
                    Log.e("zzz1_", "setscan-" + data);
                }
            }
        }
    }

    /**
     * Forwards the int message extra to setPintCode; a missing extra arrives as 0 and is still
     * forwarded when a listener is set.
     */
    static class GetMessageBroadcastReceiver extends BroadcastReceiver {

        static final String GETMESS_ACTION = "com.qs.getmassage";

        @Override
        public void onReceive(Context context, Intent intent) {
            int data = intent.getIntExtra("message", 0);
            Log.e("zzz1_", "print-" + data);
            if (MyApplication.onPrintEnd != null) {
                MyApplication.onPrintEnd.setPintCode(data);
                Log.e("zzz1_", "setprint-" + data);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    private void initPlatform() {
        // Utils.init comes first because the utilcode helpers used afterwards need the application
        // context.
        Utils.init(this);
        LogUtils.getConfig().setLogSwitch(false);
        {

            // The UMENG_MESSAGE_SECRET meta-data is read only to pass it to LogUtils.d, whose
            // switch was turned off above; a missing package is printed and startup continues.
            try {
                PackageManager pm = getPackageManager();
                if (pm != null) {
                    ApplicationInfo info =
                            pm.getApplicationInfo(getPackageName(),
                                    PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        String umengSecret =
                                info.metaData.getString("UMENG_MESSAGE_SECRET");
                        LogUtils.d("umengSecret" + umengSecret);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // preInit runs before the full push initialization started next.
            PushHelper.preInit(this);

            initPushSDK();

            SDKInitializer.initialize(getApplicationContext());
            PgyCrashManager.register();
            // Each crash this observer receives is wrapped in an Exception and reported again as a
            // caught exception.
            PgyerCrashObservable.get().attach(new PgyerObserver() {
                @Override
                public void receivedCrash(Thread thread, java.lang.Throwable throwable) {
                    LogUtils.dTag("receivedCrash");
                    Exception e = new Exception(throwable);
                    PgyCrashManager.reportCaughtException(e);
                }
            });

            PgyerActivityManager.set(this);
        }
    }


    // 仅在主进程中于后台线程初始化推送
    private void initPushSDK() {
        // Runs only in the main process and on a new background thread, so onCreate does not wait
        // for push setup.
        if (PushHelper.isMainProcess(this)) {
            new Thread(() -> PushHelper.init(getApplicationContext())).start();
        }
    }


    private void initComponent() {
        // Builds the Dagger graph with an AppModule over this application.
        appComponent = DaggerAppComponent
                .builder()
                .appModule(new AppModule(this))
                .build();
    }


    private void initData() {
    }
}
