/*
 * Runs an Observable of wrapped responses on the IO scheduler and reports the outcome on the
 * Android main thread to a CallBackListener. Success reaches the listener only when the body's
 * code is 200. Other body codes and stream errors are mapped to user-facing message strings for
 * onError. A 403, whether it is a body code or an HTTP status, and a certificate path validation
 * failure instead clear the stored token and open LoginActivity in a fresh task, without calling
 * the listener. The shared Gson instance reparses bodies and error payloads to pull out their msg
 * field.
 */
package wxzd.com.maincostume.global

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException

import org.json.JSONException

import retrofit2.HttpException

import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.views.avtivity.LoginActivity

object NetRequest {

    private val gson = Gson()

    //RxJava添加线程调度器  主线程更新UI
    fun <T, R: Response<T>> request(observable: Observable<R>, listener: CallBackListener<T>) {
        // Upstream work is subscribed on the IO pool, and every Observer callback below runs on
        // the main thread, so listeners may update views directly.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<R> {
                // Dispatches on the server's code field, not the HTTP status: a 200 passes the
                // whole wrapper t to onSuccess, while a 401 hands t.msg to onError.
                override fun onNext(t: R) {
                    when (t.code) {
                        200 -> {
                            listener.onSuccess(t)
                        }
                        401 -> {
                            listener.onError(t.msg)
                        }
                        403 -> {
                            // If no Context is available the handler returns early, so neither the
                            // listener nor the login screen is reached.
                            val context: Context = MyApplication.appComponent.getContext()
                                ?: return

                            // The token is blanked before the duplicate check, so it is cleared
                            // even when no login screen gets launched.
                            SPUtils.getInstance().put("token", "")


                            // 这里解决多次启动LoginActivity 的问题
                            if (ActivityUtils.getTopActivity()  == null || ActivityUtils.getTopActivity().javaClass.name == LoginActivity::class.java.name) {
                                return
                            }

                            // CLEAR_TASK only takes effect together with NEW_TASK; the pair
                            // empties the existing back stack, and NEW_TASK also lets a
                            // non-Activity context start the screen.
                            context.startActivity(
                                Intent(context, LoginActivity::class.java)
                                    // 设置新的Task 保证Login在根Activity
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                        else -> {
                            try {
                                // Round-trips t through JSON into ErrorListResponse to read its
                                // msg; any exception on the way yields the generic failure text.
                                val response =
                                    gson.fromJson(gson.toJson(t), ErrorListResponse::class.java)

                                listener.onError(response.msg)
                            } catch (e: Exception) {

                                listener.onError("请求失败")
                            }
                        }
                    }
                }

                // Maps stream failures such as network, HTTP status and parsing errors; branches
                // are checked top to bottom, so the first matching type wins.
                override fun onError(e: Throwable) {

                    when (e) {
                        //HTTP异常
                        is HttpException -> {
                            // Uses the real HTTP status; a 403 here takes the same logout path as
                            // a body code of 403.
                            when (e.code()) {
                                403 -> {
                                    val context: Context = MyApplication.appComponent.getContext()
                                        ?: return

                                    SPUtils.getInstance().put("token", "")

                                    // 这里解决多次启动LoginActivity 的问题
                                    if (ActivityUtils.getTopActivity()  == null || ActivityUtils.getTopActivity().javaClass.name == LoginActivity::class.java.name) {
                                        return
                                    }

                                    context.startActivity(
                                        Intent(context, LoginActivity::class.java)
                                            // 设置新的Task 保证Login在根Activity
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    )
                                }
                                404 -> {
                                    listener.onError("页面不存在")
                                }
                                500 -> {
                                    listener.onError("服务器错误")
                                }
                                504 -> {
                                    listener.onError("网络异常!")
                                }
                                else -> {
                                    try {
                                        // The error body is read once; when errorBody is null,
                                        // Gson returns null for a null string, so the message
                                        // falls back to e.message.
                                        val result = gson.fromJson(
                                            e.response()?.errorBody()?.string(), ErrorListResponse::class.java
                                        )

                                        listener.onError(if (result != null) result.msg else e.message)
                                    } catch (e1: IOException) {
                                        e1.printStackTrace()

                                        listener.onError(e.message)
                                    } catch (e1: JsonParseException) {
                                        e1.printStackTrace()

                                        listener.onError(e.message)
                                    }
                                }
                            }
                        }
                        //连接错误
                        is ConnectException -> {
                            // ConnectException is a subclass of SocketException, so this branch
                            // must stay above the SocketException one to keep its own text.
                            listener.onError("无法连接到服务器")
                        }
                        //套接字异常 和服务器无法连接
                        is SocketException -> {
                            listener.onError("网络异常!")
                        }
                        //连接超时
                        is SocketTimeoutException -> {
                            listener.onError("连接超时")
                        }
                        is SecurityException ->
                            listener.onError("没有网络权限")

                        is JsonParseException, is JSONException, is MalformedJsonException -> {
                            // Parse failures from both Gson and org.json end up with the same
                            // server fault text.
                            listener.onError("服务器故障")
                        }
                        else -> {
                            // Certificate failures are recognised by the exception's message text
                            // rather than by type, and they trigger the same token clear and login
                            // redirect as a 403.
                            if (e.message?.contains("CertPathValidatorException") == true) {
                                val context: Context = MyApplication.appComponent.getContext()
                                    ?: return

                                SPUtils.getInstance().put("token", "")


                                // 这里解决多次启动LoginActivity 的问题
                                if (ActivityUtils.getTopActivity()  == null || ActivityUtils.getTopActivity().javaClass.name == LoginActivity::class.java.name) {
                                    return
                                }

                                context.startActivity(
                                    Intent(context, LoginActivity::class.java)
                                        // 设置新的Task 保证Login在根Activity
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            } else {
                                //未知异常
                                listener.onError(e.message ?: "请求失败")
                            }
                        }
                    }
                }

                // The Disposable is not stored and request returns Unit, so callers get no handle
                // to the subscription.
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {


                }
            })

    }
}
