/*
 * Runs a Retrofit Observable on the IO thread, delivers results on the Android main thread, and
 * turns each outcome into one callback on CallBackListener. A response whose body code is 200 goes
 * to onSuccess; other body codes and transport failures become user-facing messages passed to
 * onError. A 403, whether body code or HTTP status, and a certificate-path failure instead clear
 * the stored token and relaunch LoginActivity in a fresh task, without calling the listener. Each
 * subscription is added to the caller's CompositeDisposable so the caller can cancel it.
 */
package wxzd.com.maincostume.global;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.BaseView;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.views.avtivity.LoginActivity;

public class HttpManager {

    /**
     * One Gson per manager, reused to convert error bodies and responses into ErrorListResponse.
     */
    private Gson gson;
    private static final String TAG = "HttpManager";

    public HttpManager() {
        gson = new Gson();
    }

    /**
     * 网络请求的封装类
     */
    public <T, K extends BasePresenter, R extends Response<T>> void request(Observable<R> observable, final CompositeDisposable mDisposable, BaseView<K> view, final CallBackListener<T> callBackListener) {
        // With any argument null the request is never subscribed, so no network call is made and
        // no callback fires.
        if (observable == null || mDisposable == null ||view == null || callBackListener == null) {
            return;
        }

        observable
                .subscribeOn(Schedulers.io())  //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程 展示数据
                .subscribe(new Observer<R>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets the caller dispose of the request, for
                        // example when its screen goes away, so later callbacks do not reach it.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(R response) {
                        if (response == null) {
                            LogUtils.e(TAG, "response == null");
                            return;
                        }
                        // The full response is logged only when it carries results; the code is
                        // logged in every case.
                        if (response.getResults() != null) {LogUtils.e(TAG, response.toString());}
                        int code = response.getCode();
                        LogUtils.e(TAG, "返回码: " + code);

                        // Dispatch is on the code in the response body, not the HTTP status;
                        // HTTP-level failures arrive in onError instead.
                        switch (code){
                            case 200: callBackListener.onSuccess(response); break;
                            case 403:
                                // token rejected: clear it and go back to the login screen
                                Context context = MyApplication.getAppComponent().getContext();
                                // If no context is available, nothing happens and the token is
                                // kept.
                                if (context == null) return;

                                SPUtils.getInstance().put("token", "");
                                // Already on the login screen, or with no activity showing, the
                                // token is cleared but no new login screen is started, which
                                // avoids stacking login screens.
                                if (ActivityUtils.getTopActivity() == null ||
                                        ActivityUtils.getTopActivity().getClass().getSimpleName().equals("LoginActivity")){
                                    return;
                                }
                                // NEW_TASK is required to start an activity from a non-activity
                                // context; CLEAR_TASK removes the existing back stack so the user
                                // cannot navigate back without logging in.
                                context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                return;

                            // A 401 body code is reported with the server message; a null message
                            // becomes an empty string.
                            case 401:
                                callBackListener.onError(response.getMsg() == null ? "" : response.getMsg());
                                return;

                            // Any other body code: the response is serialized back to JSON and
                            // re-read as ErrorListResponse, so its msg can be read whatever the
                            // generic result type is. For example, code 500 with msg set passes
                            // that msg to onError; if either conversion throws, the fixed failure
                            // text is sent instead.
                            default:
                                try {
                                    String json = gson.toJson(response);
                                    ErrorListResponse results = gson.fromJson(json, ErrorListResponse.class);
                                    callBackListener.onError(results.getMsg());
                                }catch (Exception e){
                                    callBackListener.onError("请求失败");
                                }

                                return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable is ignored, so no callback fires.
                        if (e == null) return;
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            LogUtils.e(TAG, "onError: 错误码" + httpException.code());

                            switch (httpException.code()) {
                                case 500: callBackListener.onError("服务器错误"); break;
                                case 404: callBackListener.onError("页面不存在"); break;
                                case 504: callBackListener.onError("网络异常!"); break;

                                // Same handling as a 403 body code: clear the token and return to
                                // login unless already there.
                                case 403:
                                        Context context = MyApplication.getAppComponent().getContext();
                                    if (context == null)  return;

                                    SPUtils.getInstance().put("token", "");
                                        if (ActivityUtils.getTopActivity() == null ||
                                                ActivityUtils.getTopActivity().getClass().getSimpleName().equals("LoginActivity")){
                                            return;
                                        }
                                    context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        return;

                                // Other HTTP statuses: the error body is read as text and parsed
                                // as ErrorListResponse. An empty body makes Gson return null, so
                                // the exception message is used instead; a read or parse failure
                                // also falls back to it.
                                default:
                                    try {
                                        String errorBody = (((HttpException) e).response()).errorBody().string();
                                        ErrorListResponse errorRetrofitResponse = gson.fromJson(errorBody, ErrorListResponse.class);
                                        callBackListener.onError(errorRetrofitResponse == null ? e.getMessage() : errorRetrofitResponse.getMsg());
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                        callBackListener.onError(e.getMessage());
                                    } catch (JsonParseException jsonParseException) {
                                        jsonParseException.printStackTrace();
                                        callBackListener.onError(e.getMessage());
                                    }
                                    return;
                            }
                        } else if (e instanceof ConnectException) {
                            callBackListener.onError("无法连接到服务器");
                        } else if (e instanceof SocketException) {
                            callBackListener.onError("网络异常!");
                        } else if (e instanceof SocketTimeoutException) {
                            callBackListener.onError("连接超时");
                        } else if (e instanceof SecurityException) {
                            callBackListener.onError("没有网络权限");
                        } else if (e instanceof JsonParseException
                                || e instanceof JSONException
                                || e instanceof MalformedJsonException) {
                            callBackListener.onError("服务器故障");
                        } else if (e.getMessage() != null && e.getMessage().contains("CertPathValidatorException")){
                            Context context = MyApplication.getAppComponent().getContext();
                            if (context == null)  return;

                            SPUtils.getInstance().put("token", "");
                            if (ActivityUtils.getTopActivity() == null ||
                                    ActivityUtils.getTopActivity().getClass().getSimpleName().equals("LoginActivity")){
                                return;
                            }
                            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Any other failure is passed through with its raw message, which may
                            // be null.
                            callBackListener.onError(e.getMessage());
                        }
                    }

                    // Nothing to do on completion; each result has already been handled in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
