// Stand-in for the Pgyer SDK (not served by any registry): crash reporting that keeps and sends nothing. While registered,
// an uncaught crash is shown to the PgyerCrashObservable observers, then goes on to the handler that was there before.
package com.pgyersdk.crash;

public class PgyCrashManager {
    private static Thread.UncaughtExceptionHandler sPrevious;
    private static Thread.UncaughtExceptionHandler sHandler;

    public static synchronized void register() {
        if (sHandler != null) return;
        sPrevious = Thread.getDefaultUncaughtExceptionHandler();
        sHandler = (thread, throwable) -> {
            for (PgyerObserver o : PgyerCrashObservable.get().observers) o.receivedCrash(thread, throwable);
            if (sPrevious != null) sPrevious.uncaughtException(thread, throwable);
        };
        Thread.setDefaultUncaughtExceptionHandler(sHandler);
    }

    public static synchronized void unregister() {
        if (sHandler == null) return;
        if (Thread.getDefaultUncaughtExceptionHandler() == sHandler) Thread.setDefaultUncaughtExceptionHandler(sPrevious);
        sHandler = null;
    }

    public static void reportCaughtException(Exception e) {
    }
}
