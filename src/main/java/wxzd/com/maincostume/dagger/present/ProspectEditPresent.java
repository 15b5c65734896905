/*
 * Presenter that sends prospect and install order requests to the server and hands each result
 * back to the screen that asked for it. Every public method builds a Retrofit call and passes it
 * to mHttpManager.request together with the shared mCompositeDisposable from BasePresenter and the
 * view, plus a callback. Every failure goes to mView.error. Success results go straight to
 * ProspectEditView methods in a few cases, but most are passed on only when the view also
 * implements a narrower view interface, so a view lacking that interface drops the result without
 * notice. The view must exist before construction, because the constructor registers this
 * presenter with it.
 */
package wxzd.com.maincostume.dagger.present;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.CallLogView;
import wxzd.com.maincostume.dagger.view.FinishAudit;
import wxzd.com.maincostume.dagger.view.InstallStartView;
import wxzd.com.maincostume.dagger.view.ProspectContactView;
import wxzd.com.maincostume.dagger.view.ProspectDetailView;
import wxzd.com.maincostume.dagger.view.ProspectEditView;
import wxzd.com.maincostume.dagger.view.ProspectPersonView;
import wxzd.com.maincostume.dagger.view.ProspectStartView;
import wxzd.com.maincostume.dagger.view.SendAudit;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.CallItemBean;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.model.PersonItem;
import wxzd.com.maincostume.model.ProcessNewBean;
import wxzd.com.maincostume.model.SendBean;
import wxzd.com.maincostume.utils.HttpBody;

public class ProspectEditPresent extends BasePresenter {
    /**
     * Typed as ProspectEditView, but most success handlers test it with instanceof against other
     * view interfaces. One presenter instance therefore serves several screens, each getting only
     * the callbacks its interfaces declare.
     */
    private ProspectEditView mView;

    public ProspectEditPresent(RetrofitService retrofitService, HttpManager httpManager, ProspectEditView view) {
        super(retrofitService, httpManager);
        mView = view;
        // Registers with the view only after mView is assigned, so the view can call back into
        // this presenter straight away.
        mView.setPresenter(this);
    }

    /**
     * Sends an edited prospect form. The success response, whatever its content, goes
     * unconditionally to mView.success.
     */
    public void ProspectEdit(RequestBody body) {
        mHttpManager.request(mRetrofitService.prospectEdit(body), mCompositeDisposable, mView, new CallBackListener<Object>() {

            @Override
            public void onSuccess(Response<Object> response) {
                mView.success(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * Same flow as ProspectEdit but against the install edit endpoint. Both deliver success
     * through the same mView.success, so a view using both cannot tell them apart by callback
     * alone.
     */
    public void installEdit(RequestBody body) {
        mHttpManager.request(mRetrofitService.installEdit(body), mCompositeDisposable, mView, new CallBackListener<Object>() {

            @Override
            public void onSuccess(Response<Object> response) {
                mView.success(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }


    public void sendImage(MultipartBody.Builder builder) {
        // Builds the multipart body only to extract its parts list for the call. OkHttp's
        // MultipartBody.Builder.build() throws IllegalStateException if no part was added, so
        // callers must add at least one image part first.
        mHttpManager.request(mRetrofitService.sendImage(builder.build().parts())
                , mCompositeDisposable, mView, new CallBackListener<List<AgendaItem.OrderAttachEntityListBean>>() {

                    @Override
                    public void onSuccess(Response<List<AgendaItem.OrderAttachEntityListBean>> response) {
                        // Uploaded attachment records reach only a ProspectStartView. Any other
                        // view sees errors but never the result.
                        if (mView instanceof ProspectStartView) {
                            ((ProspectStartView) mView).imageSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void prospectPerson(RequestBody body) {
        // Fetches the person list for the given request body. Only a ProspectPersonView receives
        // the list.
        mHttpManager.request(mRetrofitService.prospectPerson(body)
                , mCompositeDisposable, mView, new CallBackListener<List<PersonItem>>() {

                    @Override
                    public void onSuccess(Response<List<PersonItem>> response) {
                        if (mView instanceof ProspectPersonView) {
                            ((ProspectPersonView) mView).personSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void getDetail(String code) {
        // Loads prospect detail by code. This is one of the few results delivered through the base
        // view type, so any ProspectEditView receives it.
        mHttpManager.request(mRetrofitService.getProspectDetail(code),
                mCompositeDisposable, mView, new CallBackListener<DetailBean>() {

                    @Override
                    public void onSuccess(Response<DetailBean> response) {
                        mView.getDetaillSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void sendAudit(String code) {
        // Submits the record identified by code for audit. Confirmation is delivered only to views
        // that implement SendAudit.
        mHttpManager.request(mRetrofitService.sendAudit(code),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        if (mView instanceof SendAudit) {
                            ((SendAudit) mView).auditSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void sendLatLon(RequestBody body) {
        mHttpManager.request(mRetrofitService.sendLatLon(body),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    // Success is deliberately empty: the location upload reports nothing to the
                    // view unless it fails.
                    @Override
                    public void onSuccess(Response<Object> response) {

                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void getStep(RequestBody body) {
        // Requests step data. Only a ProspectDetailView gets the raw Object response via
        // stepSuccess.
        mHttpManager.request(mRetrofitService.getStep(body),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        if (mView instanceof ProspectDetailView) {
                            ((ProspectDetailView) mView).stepSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void getSend(String code) {
        // Fetches dispatch data by code for an InstallStartView. send below posts dispatch data
        // and reports to the same interface.
        mHttpManager.request(mRetrofitService.getSend(code),
                mCompositeDisposable, mView, new CallBackListener<SendBean>() {

                    @Override
                    public void onSuccess(Response<SendBean> response) {
                        if (mView instanceof InstallStartView) {
                            ((InstallStartView) mView).getSendSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void send(RequestBody body) {
        // Posts a dispatch request. Its result goes to InstallStartView.sendSuccess, separate from
        // getSendSuccess above.
        mHttpManager.request(mRetrofitService.send(body),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        if (mView instanceof InstallStartView) {
                            ((InstallStartView) mView).sendSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void confirm(RequestBody body) {
        // Posts a confirmation. Only a ProspectContactView is told of success.
        mHttpManager.request(mRetrofitService.confirm(body),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        if (mView instanceof ProspectContactView) {
                            ((ProspectContactView) mView).confirmSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void getSendProcess(Map<String, String> params) {
        // Shares the getSendProcess endpoint with getInstallSendProcess. This method routes the
        // list to ProspectContactView.SendProcess, so callers pick the method matching the screen,
        // not the data.
        mHttpManager.request(mRetrofitService.getSendProcess(params), mCompositeDisposable, mView, new CallBackListener<List<AgendaItem.InstallProcess>>() {
            @Override
            public void onSuccess(Response<List<AgendaItem.InstallProcess>> response) {
                if (mView instanceof ProspectContactView) {
                    ((ProspectContactView) mView).SendProcess(response);

                }
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    public void getInstallSendProcess(Map<String, String> params) {
        // Same request as getSendProcess, but the result goes to
        // InstallStartView.getInstallSendProcess. A view implementing both interfaces still gets
        // only the callback of the method it called.
        mHttpManager.request(mRetrofitService.getSendProcess(params), mCompositeDisposable, mView, new CallBackListener<List<AgendaItem.InstallProcess>>() {
            @Override
            public void onSuccess(Response<List<AgendaItem.InstallProcess>> response) {
                if (mView instanceof InstallStartView) {
                    ((InstallStartView) mView).getInstallSendProcess(response);

                }
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    public void getProspectSendProcess(Map<String, String> params) {
        // Uses a different endpoint, getContactSendProcess, whose result is wrapped in BaseData
        // rather than a plain list.
        mHttpManager.request(mRetrofitService.getContactSendProcess(params), mCompositeDisposable, mView
                , new CallBackListener<BaseData<AgendaItem.InstallProcess>>() {
                    @Override
                    public void onSuccess(Response<BaseData<AgendaItem.InstallProcess>> response) {
                        if (mView instanceof ProspectStartView) {
                            ((ProspectStartView) mView).prospectSendProcess(response.getResults().getContent());

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void getContactProcessNew(String id, String type) {
        // Takes an id and a type and passes both through to getContactProcessNew unchanged.
        mHttpManager.request(mRetrofitService.getContactProcessNew(id, type),
                mCompositeDisposable, mView, new CallBackListener<List<ProcessNewBean>>() {

                    @Override
                    public void onSuccess(Response<List<ProcessNewBean>> response) {
                        // Hands over only response.getResults(), not the whole Response, unlike
                        // most callbacks here.
                        if (mView instanceof ProspectStartView) {
                            ((ProspectStartView) mView).getContactProcessNew(response.getResults());

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);

                    }

                });
    }

    public void sendLocal(RequestBody body) {
        // Posts location data and reports back through ProspectDetailView.SendLocal. sendLatLon
        // above ignores its success, whereas this one surfaces it.
        mHttpManager.request(mRetrofitService.sendLocal(body),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        if (mView instanceof ProspectDetailView) {
                            ((ProspectDetailView) mView).SendLocal(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void stop(String orderNo) {
        // Only orderNo varies between calls. The second argument is a fixed comma-separated string
        // sent unchanged every time.
        mHttpManager.request(mRetrofitService.stop(orderNo, "5,1,0,0,0,0,0,0,0,0,0"),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        // Completion of the stop request is reported only to FinishAudit views.
                        if (mView instanceof FinishAudit) {
                            ((FinishAudit) mView).finishSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void remarkTmall(RequestBody body) {
        // Despite the method name, the request goes to the generic remark endpoint. The Boolean
        // result is delivered only to an InstallStartView.
        mHttpManager.request(mRetrofitService.remark(body),
                mCompositeDisposable, mView, new CallBackListener<Boolean>() {

                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        if (mView instanceof InstallStartView) {
                            ((InstallStartView) mView).remarkTmall(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void getCall(String orderNo) {
        // Reads the call log for an order. addCall below writes to it, and both report only to
        // CallLogView.
        mHttpManager.request(mRetrofitService.getCallLogList(orderNo),
                mCompositeDisposable, mView, new CallBackListener<CallItemBean>() {

                    @Override
                    public void onSuccess(Response<CallItemBean> response) {
                        if (mView instanceof CallLogView) {
                            ((CallLogView) mView).getCallSuccess(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void addCall(RequestBody body) {
        // Adds a call log entry. The view is expected to refresh with getCall itself, since this
        // method only forwards the raw response.
        mHttpManager.request(mRetrofitService.addCallLog(body),
                mCompositeDisposable, mView, new CallBackListener<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        if (mView instanceof CallLogView) {
                            ((CallLogView) mView).addCall(response);

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void checkPileType(String orderNo, String type) {
        // Builds the request body here rather than taking one from the caller. The keys must match
        // the server's field names, so the type argument is sent under pileCode:
        // checkPileType("A1", "X") sends orderNo=A1 and pileCode=X.
        HttpBody body = new HttpBody();
        body.addParams("orderNo",orderNo);
        body.addParams("pileCode",type);
        mHttpManager.request(mRetrofitService.checkPileType(body.build()),
                mCompositeDisposable, mView, new CallBackListener<CheckTypeBean>() {

                    @Override
                    public void onSuccess(Response<CheckTypeBean> response) {
                       // Delivered through the base view type, so every ProspectEditView must
                       // handle the pile type check result.
                       mView.checkPileType(response);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }

    public void check(String orderNo, String code) {
        // Same pattern as checkPileType, with code sent as verificationCode, and the same
        // CheckTypeBean response type. check("A1", "123") sends orderNo=A1 and
        // verificationCode=123.
        HttpBody body = new HttpBody();
        body.addParams("orderNo",orderNo);
        body.addParams("verificationCode",code);
        mHttpManager.request(mRetrofitService.check(body.build()),
                mCompositeDisposable, mView, new CallBackListener<CheckTypeBean>() {

                    @Override
                    public void onSuccess(Response<CheckTypeBean> response) {
                        // Goes unconditionally to mView.check. As with checkPileType, errors and
                        // success both reach the base view.
                        mView.check(response);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.error(msg);
                    }
                });
    }
}
