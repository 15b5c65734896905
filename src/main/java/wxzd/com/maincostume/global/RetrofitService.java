/*
 * Declares the app's whole HTTP surface as a Retrofit service interface: each abstract method maps
 * one server endpoint to an RxJava 2 Observable, and Retrofit generates the implementation at
 * runtime from the annotations. Endpoints fall into groups by path prefix: login and user info,
 * install and survey orders under api/v1, after-sale work orders under api/aftersale, and stock
 * delivery, returns, transfers and stock checks under api/v8. No state is held here, and no call
 * order is enforced; sequencing such as uploading files before submitting a form lives in the
 * callers. Response is not imported, so it resolves to the type of that name in this package, and
 * Retrofit decodes it as the response body rather than as retrofit2.Response.
 */
package wxzd.com.maincostume.global;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import wxzd.com.maincostume.model.AfterSaleList;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.AllotListBean;
import wxzd.com.maincostume.model.AllotListDetailBean;
import wxzd.com.maincostume.model.AllotPileCount;
import wxzd.com.maincostume.model.AllotPileFiles;
import wxzd.com.maincostume.model.Area;
import wxzd.com.maincostume.model.AssetCommitBean;
import wxzd.com.maincostume.model.AssetDetailBean;
import wxzd.com.maincostume.model.AssetListBean;
import wxzd.com.maincostume.model.AssetQueryBean;
import wxzd.com.maincostume.model.AssetSurplusBean;
import wxzd.com.maincostume.model.AttachEntityList;
import wxzd.com.maincostume.model.Attaches1;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.CallItemBean;
import wxzd.com.maincostume.model.CarBean;
import wxzd.com.maincostume.model.CheckBean;
import wxzd.com.maincostume.model.CheckPileBean;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.ContactRecorderImg;
import wxzd.com.maincostume.model.ContactRecorders;
import wxzd.com.maincostume.model.ContentWarehousing;
import wxzd.com.maincostume.model.DeportBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.model.Fault;
import wxzd.com.maincostume.model.InstallationProvider;
import wxzd.com.maincostume.model.MassageItem;
import wxzd.com.maincostume.model.NewContactRecorder;
import wxzd.com.maincostume.model.OperateRecorder;
import wxzd.com.maincostume.model.OptionsData;
import wxzd.com.maincostume.model.OrderDetail;
import wxzd.com.maincostume.model.OrderInspect;
import wxzd.com.maincostume.model.OrderRemarkList;
import wxzd.com.maincostume.model.PauseData;
import wxzd.com.maincostume.model.PauseDetail;
import wxzd.com.maincostume.model.Pending;
import wxzd.com.maincostume.model.PersonItem;
import wxzd.com.maincostume.model.PileCustomBean;
import wxzd.com.maincostume.model.PileCustomType;
import wxzd.com.maincostume.model.PileErpPhoto;
import wxzd.com.maincostume.model.PileInventory;
import wxzd.com.maincostume.model.PileWearhousing;
import wxzd.com.maincostume.model.PillarType;
import wxzd.com.maincostume.model.PreviewCountBean;
import wxzd.com.maincostume.model.PreviewListBean;
import wxzd.com.maincostume.model.ProcessNewBean;
import wxzd.com.maincostume.model.ReassignReceiver;
import wxzd.com.maincostume.model.ReturnAdd1Bean;
import wxzd.com.maincostume.model.ReturnAddBean;
import wxzd.com.maincostume.model.ReturnCreatePileBean;
import wxzd.com.maincostume.model.ReturnErpBean;
import wxzd.com.maincostume.model.ReturnExpressBean;
import wxzd.com.maincostume.model.ReturnExpressListBean;
import wxzd.com.maincostume.model.ReturnFahuoBean;
import wxzd.com.maincostume.model.ReturnListBean;
import wxzd.com.maincostume.model.ReturnPile2Bean;
import wxzd.com.maincostume.model.ReturnPileBean;
import wxzd.com.maincostume.model.ReturnPileBean1;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean1;
import wxzd.com.maincostume.model.ReturnSignCreate;
import wxzd.com.maincostume.model.ReturnSignSuccessBean;
import wxzd.com.maincostume.model.ReturnSignforBean;
import wxzd.com.maincostume.model.ReturnWuliuBean;
import wxzd.com.maincostume.model.RoleMenuAuthority;
import wxzd.com.maincostume.model.SendBean;
import wxzd.com.maincostume.model.ServiceItem;
import wxzd.com.maincostume.model.Spare;
import wxzd.com.maincostume.model.SpareAllocateDetail;
import wxzd.com.maincostume.model.StockCountBean;
import wxzd.com.maincostume.model.Supplier;
import wxzd.com.maincostume.model.SupplierPrice;
import wxzd.com.maincostume.model.SupplierRepository;
import wxzd.com.maincostume.model.UploadImage;
import wxzd.com.maincostume.model.UprightBean;
import wxzd.com.maincostume.model.UserInfo;
import wxzd.com.maincostume.model.Waitdeliverypagehead;
import wxzd.com.maincostume.model.WareRemarkBean;
import wxzd.com.maincostume.model.WarehousingBean;
import wxzd.com.maincostume.model.WarehousingDetail;
import wxzd.com.maincostume.model.WarehousingDetailAllot;
import wxzd.com.maincostume.model.WarehousingPillar;
import wxzd.com.maincostume.model.WarehousingPillarAllot;
import wxzd.com.maincostume.model.WarehousingScanBean;
import wxzd.com.maincostume.model.WorkOrderContact;
import wxzd.com.maincostume.model.WorkOrderPractice;

/**
 * Only a contract: an instance comes from Retrofit.create, which reads each method's HTTP
 * annotation, path and parameter annotations once and caches the result per Method, so same-named
 * overloads below work independently.
 */
public interface RetrofitService {

    /**
     * Every relative path below has no leading slash, so Retrofit resolves it under this base
     * URL's path; the trailing slash is required by Retrofit, which rejects a base URL whose path
     * does not end in one.
     */
    String BASEURL = "https://service.example/";

    /**
     * Credentials go in a caller-built RequestBody whose media type the caller sets; the payload
     * comes back as Response<Object>, so callers must pick apart the untyped result themselves.
     */
    @POST("api/login")
    Observable<Response<Object>> login(@Body RequestBody requestBody);

    /**
     * Takes no arguments, so the request carries only what the shared HTTP client adds to every
     * call.
     */
    @GET("api/v1/user/info/current")
    Observable<Response<UserInfo>> personCenter();

    @GET("api/v1/order-message")
    Observable<Response<BaseData<MassageItem>>> massage();

    /**
     * Each map entry becomes one query parameter; Retrofit throws IllegalArgumentException when
     * the map or any key or value in it is null, so callers must drop empty filters before the
     * call instead of putting null.
     */
    @GET("api/v1/installProcess/listall")
    Observable<Response<List<AgendaItem.InstallProcess>>> getSendProcess(@QueryMap Map<String, String> map);

    @GET("api/v1/orderAttach/getAttachConfig")
    Observable<Response<List<ProcessNewBean>>> getContactProcessNew(@Query("mfrNo") String mfrNo, @Query("orderType") String orderType);

    @GET("api/v1/installOrder")
    Observable<Response<List<CarBean>>> carList(@QueryMap Map<String, String> map);

    @GET("api/v1/dashboard/ordermap")
    Observable<Response<List<CarBean>>> mapList();

    /**
     * Only the middle path segment varies; the final segment is a fixed literal, and the
     * configCode value is URL-encoded before it is put in, so a slash in it does not split the
     * path.
     */
    @GET("api/v1/config/type/{configCode}/CORP1560154054723")
    Observable<Response<List<OptionsData>>> getConfig(@Path("configCode") String configCode);

    /**
     * Uses PATCH, not POST or PUT, so the server must accept a partial update on this path.
     */
    @PATCH("api/v1/user")
    Observable<Response<Object>> changePassword(@Body RequestBody requestBody);

    /**
     * Same process data as getSendProcess but from the v3 path and wrapped in BaseData, which
     * callers page through instead of receiving one flat list.
     */
    @GET("api/v3/installProcess")
    Observable<Response<BaseData<AgendaItem.InstallProcess>>> getContactSendProcess(@QueryMap Map<String, String> map);

    /**
     * Shares its URL with submitToVerifyNew; only the body type differs, and each is serialized by
     * the Retrofit instance's converter.
     */
    @POST("api/aftersale/workorder/submit")
    Observable<Response<Object>> submitToVerify(@Body WorkOrderPractice body);

    @POST("api/v1/orderInspect/location-check")
    Observable<Response<Object>> sendLocal(@Body RequestBody body);

    /**
     * Same findWorkUser action as findWorkUserpost but under the v1 order path, so the two may
     * return different people for the same body.
     */
    @POST("api/v1/order/findWorkUser")
    Observable<Response<List<PersonItem>>> prospectPerson(@Body RequestBody body);

    @POST("api/v1/orderInspect/confirm")
    Observable<Response<Object>> confirm(@Body RequestBody requestBody);

    @GET("api/v1/order/findOrder")
    Observable<Response<DetailBean>> getProspectDetail(@Query("orderNo") String orderNo);

    @PUT("api/v1/orderInspect")
    Observable<Response<Object>> prospectEdit(@Body RequestBody body);

    @PUT("api/v1/installProcess/updateProcess")
    Observable<Response<Object>> send(@Body RequestBody body);

    @Multipart
    @POST("api/v1/order/files")
    Observable<Response<List<AgendaItem.OrderAttachEntityListBean>>> sendImage(@Part List<MultipartBody.Part> file);

    @GET("api/v1/order/initialAudit")
    Observable<Response<Object>> sendAudit(@Query("orderNo") String orderNo);

    /**
     * A state change carried by a GET with query parameters; a null compareStepMatrix is left out
     * of the URL.
     */
    @GET("api/v1/order/stop")
    Observable<Response<Object>> stop(@Query("orderNo") String orderNo, @Query("compareStepMatrix") String compareStepMatrix);

    @GET("api/v1/installProcess/orderNo")
    Observable<Response<SendBean>> getSend(@Query("orderNo") String orderNo);

    /**
     * The body is decoded as Response<Boolean>, so the flag sits inside the wrapper, not in the
     * HTTP status.
     */
    @POST("api/v1/orderInstall/code")
    Observable<Response<Boolean>> remark(@Body RequestBody requestBody);

    /**
     * check and checkPileType post the same kind of body and decode the same CheckTypeBean, but
     * hit verification and check paths, so swapping them changes what the server runs.
     */
    @POST("api/v1/installPile/verification")
    Observable<Response<CheckTypeBean>> check(@Body RequestBody requestBody);

    @POST("api/v1/installPile/check")
    Observable<Response<CheckTypeBean>> checkPileType(@Body RequestBody requestBody);

    @GET("api/v1/sameDayOrder/pause")
    Observable<Response<BaseData<PauseData>>> getPause(@QueryMap Map<String, String> map);

    /**
     * Like getPause, every filter and page value goes through the map, so it must hold only
     * non-null strings.
     */
    @GET("api/v1/sameDayOrder/findListForApp")
    Observable<Response<BaseData<AgendaItem>>> getAgenda(@QueryMap Map<String, String> map);

    @GET("api/aftersale/config/type/{type}")
    Observable<Response<List<OptionsData>>> globalConfig(@Path("type") String type);

    /**
     * Both parameters are plain strings; passing null for showType removes that filter from the
     * query.
     */
    @GET("api/aftersale/config/partType")
    Observable<Response<List<OptionsData>>> partConfig(@Query("configType") String configType,@Query("showType") String showType);

    /**
     * globalConfig1 and globalConfig2 decode the same Fault list but read the general tree and the
     * part tree; both put the type value in as an encoded path segment.
     */
    @GET("api/aftersale/config/getConfigTree/{type}")
    Observable<Response<List<Fault>>> globalConfig1(@Path("type") String type);

    @GET("api/aftersale/config/getConfigPartTree/{type}")
    Observable<Response<List<Fault>>> globalConfig2(@Path("type") String type);

    @GET("api/aftersale/config/name/${name}")
    Observable<Response<Object>> getSecondFaultType(@Path("name") String name);

    /**
     * getSpares, getReturnFindall1 and getReturnListFindall1 all GET this one findall path; they
     * differ only in whether spareTypeErpNo is sent and in which class the reply is decoded into.
     */
    @GET("api/aftersale/sparePartsType/findall")
    Observable<Response<ArrayList<Spare>>> getSpares();

    /**
     * isActive is a String, not a boolean, so the caller sends whatever literal the server
     * expects.
     */
    @GET("api/aftersale/sparePartsType/findType")
    Observable<Response<ArrayList<Spare>>> findType(@Query("erpCode") String erpCode,@Query("isActive") String isActive);

    @GET("api/aftersale/sparePartsType/findall")
    Observable<Response<List<ReturnSignAddTypeBean1>>> getReturnFindall1(@Query("spareTypeErpNo") String spareTypeErpNo);

    /**
     * Same path as getReturnListFindall, which filters by matType instead of erpCode; a null value
     * drops its filter.
     */
    @GET("api/v3/material/findall")
    Observable<Response<List<ReturnSignAddTypeBean>>> getReturnFindall(@Query("erpCode") String erpCode);

    @GET("api/v3/material/getmaterials")
    Observable<Response<List<PillarType>>> typeList(@Query("matType") String matType, @Query("matStatus") String matStatus);

    /**
     * A null menuId makes Retrofit throw IllegalArgumentException before any request, because path
     * values must not be null.
     */
    @GET("api/v1/menu/role/{menuId}")
    Observable<Response<ArrayList<RoleMenuAuthority>>> getRoleMenuAuthority(@Path("menuId") String menuId);

    /**
     * Same endpoint as the supplierSign overload that takes an OrderDetail; the reply is decoded
     * into the same class as the body sent.
     */
    @POST("api/aftersale/workorder/supplierReceive")
    Observable<Response<Pending>> supplierReceive(@Body Pending body);



    //after sale
    @GET("api/aftersale/serviceItems/findall")
    Observable<Response<List<ServiceItem>>> getService();

    /**
     * The reassignment target and order go in a caller-built body; the result is untyped.
     */
    @POST("api/aftersale/workordercontact/workOrderReassignment")
    Observable<Response<Object>> reassignOrder(@Body RequestBody body);



    /**
     * Although it lists users, this is a POST, so the search criteria travel in the body, not the
     * query.
     */
    @POST("api/v1/user/findall")
    Observable<Response<List<ReassignReceiver>>> reassignReceiver(@Body RequestBody body);

    @POST("api/aftersale/workorder/supplierReceive")
    Observable<Response<OrderDetail>> supplierSign(@Body OrderDetail body);

    /**
     * customerSign and signOrder both post to receiveOrder but send different body types and
     * decode different replies: a paged AfterSaleList set here, a WorkOrderContact there.
     */
    @POST("api/aftersale/workorder/receiveOrder")
    Observable<Response<BaseData<AfterSaleList>>> customerSign(@Body Pending body);

    @POST("api/aftersale/workorder/findWorkUser")
    Observable<Response<List<PersonItem>>> findWorkUserpost(@Body RequestBody body);

    /**
     * Same URL as getAfterSaleDetail; this one decodes the work order as OrderDetail, the other as
     * Pending.
     */
    @GET("api/aftersale/workorder/{id}")
    Observable<Response<OrderDetail>> getDetailById(@Path("id") String id);

    /**
     * pageSize and pageNum are int, so they are always in the query; pass real values, since 0 is
     * sent as "0" rather than left out.
     */
    @GET("api/aftersale/workorderstep")
    Observable<Response<BaseData<OperateRecorder>>> getOperateRecorder(@Query("orderNo") String orderNo, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum, @Query("sort") String sort);

    /**
     * uploadImages and upload are identical apart from the name: same path, same part list, same
     * reply type.
     */
    @Multipart
    @POST("api/aftersale/workorderattach/files")
    Observable<Response<List<UploadImage>>> uploadImages(@Part List<MultipartBody.Part> file);

    @POST("api/aftersale/workorder/receiveOrder")
    Observable<Response<WorkOrderContact>> signOrder(@Body WorkOrderContact body);

    /**
     * supplierContact and supplierContactOrder share this path; each sends and receives its own
     * model class.
     */
    @POST("api/aftersale/workorder/supplierContactOrder")
    Observable<Response<OrderDetail>> supplierContact(@Body WorkOrderContact body);

    @POST("api/aftersale/workorder/supplierContactOrder")
    Observable<Response<Pending>> supplierContactOrder(@Body Pending body);

    /**
     * customerServiceContact and customerContact hit the same path with different bodies but both
     * decode a Pending.
     */
    @POST("api/aftersale/workorder/keFuOrder")
    Observable<Response<Pending>> customerServiceContact(@Body WorkOrderContact body);

    @Multipart
    @POST("api/aftersale/workorderattach/files")
    Observable<Response<List<UploadImage>>> upload(@Part List<MultipartBody.Part> file);

    /**
     * Shares onSale with submitOnSale, which posts a Pending instead of an OrderDetail; both
     * ignore the reply's shape.
     */
    @POST("api/aftersale/workorder/onSale")
    Observable<Response<Object>> afterSale(@Body OrderDetail body);

    @POST("api/aftersale/workorder/cancel")
    Observable<Response<Object>> cancelOrder(@Body RequestBody body);

    @POST("api/aftersale/workorder/orderArchive")
    Observable<Response<Object>> archivingOrder(@Body RequestBody body);

    /**
     * Posts an OrderInspect model, so the field names come from that class through the converter.
     */
    @POST("api/aftersale/workorder/notdoorverifyfirst")
    Observable<Response<Object>> notdoorverifyfirst(@Body OrderInspect body);

    @Multipart
    @POST("api/aftersale/workorder/verifydoor")
    Observable<Response<Object>> verify(@Part List<MultipartBody.Part> file);

    @POST("api/aftersale/workorder/solveTime")
    Observable<Response<Object>> solveTime(@Body RequestBody body);

    @POST("api/aftersale/workorderremark")
    Observable<Response<OrderRemarkList>> addOrderRemark(@Body RequestBody body);

    /**
     * Paged like getOperateRecorder: int paging values are always sent, and a null sort is left
     * out.
     */
    @GET("api/aftersale/workorderremark")
    Observable<Response<BaseData<OrderRemarkList>>> orderRemarkList(@Query("orderNo") String orderNo, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum, @Query("sort") String sort);

    /**
     * addCallLog and getCallLogList share the v1 orderContact path, told apart only by POST versus
     * GET.
     */
    @POST("api/v1/orderContact")
    Observable<Response<Object>> addCallLog(@Body RequestBody body);

    @GET("api/v1/orderContact")
    Observable<Response<CallItemBean>> getCallLogList(@Query("orderNo") String orderNo);

    /**
     * Thirteen positional parameters, most of them String; Retrofit binds by position, so a caller
     * that swaps two same-typed filters gets no compile error. Null strings drop out of the query,
     * while pageSize and pageNum are always sent.
     */
    @GET("api/aftersale/workorder/page")
    Observable<Response<BaseData<AfterSaleList>>> afterSaleList(@Query("appUserType") String appUserType,
                                                                 @Query("webQuery") String webQuery,
                                                                 @Query("myResponse") String myResponse,
                                                                 @Query("statusPauseFlg") String statusPauseFlg,
                                                                 @Query("statusCancelFlg") String statusCancelFlg,
                                                                 @Query("statusFinishFlg") String statusFinishFlg,
                                                                 @Query("supplierVerityFLg") String supplierVerityFLg,
                                                                 @Query("kefuResponsibleQuery") String kefuResponsibleQuery,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("pageNum") int pageNum,
                                                                 @Query("custProvince") String custProvince,
                                                                 @Query("custCity") String custCity,
                                                                 @Query("custDistrict") String custDistrict);

    /**
     * Same positional layout risk as afterSaleList: eight String filters of which any null is
     * omitted, plus two always-present int paging values.
     */
    @GET("api/aftersale/workorderpause")
    Observable<Response<BaseData<AfterSaleList>>> pauseOrderList(@Query("pauseCurrentFlg") String pauseCurrentFlg,
                                                                 @Query("pauseOrderType") String pauseOrderType,
                                                                 @Query("webQuery") String webQuery,
                                                                 @Query("myResponse") String myResponse,
                                                                 @Query("leaderUserName") String leaderUserName,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("pageNum") int pageNum,
                                                                 @Query("custProvince") String custProvince,
                                                                 @Query("custCity") String custCity,
                                                                 @Query("custDistrict") String custDistrict);

    /**
     * Three string filters; passing null for city leaves only supplier and province in the query.
     */
    @GET("api/aftersale/supplierprice/choosePrice")
    Observable<Response<List<SupplierPrice>>> choosePrice(@Query("supplierNo") String supplierNo,
                                                          @Query("province") String province,
                                                          @Query("city") String city);

    /**
     * The attachment id is URL-encoded into the path; a null id throws before the call.
     */
    @DELETE("api/aftersale/workorderattach/{id}")
    Observable<Response<Object>> deleteImage(@Path("id") String id);

    /**
     * pauseOrder and resumePause take the same kind of caller-built body but move the order in
     * opposite directions.
     */
    @POST("api/aftersale/workorderpause/pause")
    Observable<Response<Object>> pauseOrder(@Body RequestBody body);

    @POST("api/aftersale/workorderpause/resume")
    Observable<Response<Object>> resumePause(@Body RequestBody body);

    /**
     * The order number is a path segment here, not a query value as in getProspectDetail.
     */
    @GET("api/aftersale/workorder/findByNo/{no}")
    Observable<Response<PauseDetail>> findPauseDetail(@Path("no") String no);

    @POST("api/v1/person-order")
    Observable<Response<Object>> getStep(@Body RequestBody body);

    @GET("api/aftersale/workorderattach/attach/{orderNo}")
    Observable<Response<List<AttachEntityList>>> getFailurePart(@Path("orderNo") String orderNo);

    /**
     * pileWarehousing and supplieraddpile both decode a PileWearhousing but hit the sign and
     * add-pile actions of the same resource.
     */
    @POST("api/v8/stockdeliverydetail/suppliersign")
    Observable<Response<PileWearhousing>> pileWarehousing(@Body RequestBody body);

    @POST("api/v8/stockdeliverydetail/supplieraddpile")
    Observable<Response<PileWearhousing>> supplieraddpile(@Body RequestBody body);

    @POST("api/v8/stockdeliverypillar/suppliersign")
    Observable<Response<Object>> pillarWarehousing(@Body RequestBody body);

    @POST("api/v8/stockdeliveryspare/sparesign")
    Observable<Response<Object>> spareWarehousing(@Body RequestBody body);

    /**
     * A PUT of an abnormal-sign report; pillarFeedback does the same for pillars.
     */
    @PUT("api/v8/stockdeliverydetail/signabnormalupload")
    Observable<Response<Object>> pileFeedback(@Body RequestBody body);

    /**
     * Both filters are strings; a null one is left out, widening the list.
     */
    @GET("api/v8/stockdelivery/all")
    Observable<Response<List<ContentWarehousing>>> shipList(@Query("stockDeliveryStatus") String stockDeliveryStatus, @Query("pileDeliveryDifferFlag") String pileDeliveryDifferFlag);

    /**
     * The delivery number is a path segment; the allot variant below takes a transfer number as a
     * query parameter instead.
     */
    @GET("api/v8/stockdelivery/getallocatedetail/{stockDeliveryNo}")
    Observable<Response<WarehousingDetail>> warehousingDetail(@Path("stockDeliveryNo") String stockDeliveryNo);

    @GET("api/v8/transfer/getPileAndPillar")
    Observable<Response<WarehousingDetailAllot>> warehousingDetailAllot(@Query("transferNo") String transferNo);

    @GET("api/v8/stockdeliveryorder/findAll")
    Observable<Response<List<WareRemarkBean>>> getRemarkList(@Query("stockDeliveryNo") String stockDeliveryNo);

    /**
     * warehousingList, deliveryShipped, deliveryDone and deliveryTodo mostly read the
     * stockdelivery list and all decode WarehousingBean; they differ in which filters are sent.
     * Paging here is passed as String, so a null page value is omitted.
     */
    @GET("api/v8/stockdelivery")
    Observable<Response<WarehousingBean>> warehousingList(@Query("supplierSignFlag") String supplierSignFlag, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    @GET("api/v8/stockdelivery")
    Observable<Response<WarehousingBean>> deliveryShipped(@Query("sendListFlag") String sendListFlag, @Query("searchQuery") String searchQuery, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    /**
     * Parameter order puts stockDeliveryType between pageSize and pageNum, unlike deliveryShipped,
     * so callers must follow this signature exactly.
     */
    @GET("api/v8/stockdelivery")
    Observable<Response<WarehousingBean>> deliveryDone(@Query("stockDeliveryStatus") String stockDeliveryStatus, @Query("searchQuery") String searchQuery, @Query("pageSize") String pageSize, @Query("stockDeliveryType") String stockDeliveryType, @Query("pageNum") String pageNum);

    @GET("api/v8/stockdelivery/applist")
    Observable<Response<WarehousingBean>> deliveryTodo(@Query("searchQuery") String searchQuery, @Query("pageSize") String pageSize, @Query("stockDeliveryType") String stockDeliveryType, @Query("pageNum") String pageNum);

    @PUT("api/v8/stockdeliverypillar/signabnormalupload")
    Observable<Response<Object>> pillarFeedback(@Body RequestBody body);

    /**
     * pillarList reads by delivery number, allotPillarList by transfer number, and the two decode
     * different classes.
     */
    @GET("api/v8/stockdeliverypillar/all")
    Observable<Response<List<WarehousingPillar>>> pillarList(@Query("stockDeliveryNo") String stockDeliveryNo);

    @GET("api/v8/transferpillar/listAll")
    Observable<Response<List<WarehousingPillarAllot>>> allotPillarList(@Query("transferNo") String transferNo);

    @GET("api/v8/stockdeliveryspare/deliveryno")
    Observable<Response<List<SpareAllocateDetail>>> spareList(@Query("deliveryNo") String deliveryNo);

    /**
     * The parameter is named children but is just the request body sent as it is.
     */
    @POST("api/v3/supplierPunishment/findsupplier")
    Observable<Response<List<Supplier>>> findSupplier(@Body RequestBody children);

    /**
     * Fire-and-forget style: the reply is decoded as Response<Object> and carries no typed data.
     */
    @POST("api/v1/personLocation")
    Observable<Response<Object>> sendLatLon(@Body RequestBody body);

    /**
     * Same GET as getDetailById; choose by the model the screen needs, since the JSON is mapped
     * into Pending here.
     */
    @GET("api/aftersale/workorder/{id}")
    Observable<Response<Pending>> getAfterSaleDetail(@Path("id") String id);

    @GET("api/v3/supplier/findList")
    Observable<Response<List<InstallationProvider>>> findList(@Query("infoAuditType") String infoAuditType, @Query("qualityAuditType") String qualityAuditType);

    /**
     * pageNum comes before pageSize here, the reverse of most paged calls, and both are int so
     * always sent.
     */
    @GET("api/v3/supplierRepertory")
    Observable<Response<BaseData<SupplierRepository>>> getRepository(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("supplierNo") String supplierNo);

    @POST("api/aftersale/workorder/returnOrder")
    Observable<Response<Object>> returnOrder(@Body RequestBody body);

    /**
     * Overload of supplierSign taking a raw body and posting to supplierWorkerSign, a different
     * path from the OrderDetail overload.
     */
    @POST("api/aftersale/workorder/supplierWorkerSign")
    Observable<Response<Pending>> supplierSign(@Body RequestBody body);

    /**
     * Uses PUT, and installEdit and prospectEdit both send caller-built bodies to their v1
     * resources.
     */
    @PUT("api/v1/orderInstall")
    Observable<Response<Object>> installEdit(@Body RequestBody body);

    @DELETE("api/v8/stockimportschedulepile/{id}")
    Observable<Response<Object>> deleteAssetDetail(@Path("id") String id);

    /**
     * commitBind adds one pile to a schedule and returns the scan result; commitPlan creates the
     * schedule itself.
     */
    @POST("api/v8/stockimportschedulepile")
    Observable<Response<WarehousingScanBean>> commitBind(@Body RequestBody requestBody);

    @POST("api/v8/stockimportschedule")
    Observable<Response<AssetCommitBean>> commitPlan(@Body RequestBody requestBody);

    /**
     * Same path as pileType, which sends checkFlag instead of noAttach and multpartQuery and
     * decodes PileCustomType.
     */
    @GET("api/v3/pile/list")
    Observable<Response<List<AssetQueryBean>>> getAssetQueryList(@Query("noAttach") String noAttach,@Query("pileStatus") String pileStatus,@Query("multpartQuery") String multpartQuery);

    /**
     * getAssetListIndex, getAssetListIndex1 and getAssetList read one stockimportschedule path;
     * the first two differ only in filtering by batchNo or pileErp, and the last decodes
     * WarehousingBean with a searchQuery.
     */
    @GET("api/v8/stockimportschedule")
    Observable<Response<AssetListBean>> getAssetListIndex(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("scheduleStatus") String scheduleStatus, @Query("batchNo") String batchNo);

    @GET("api/v8/stockimportschedule")
    Observable<Response<AssetListBean>> getAssetListIndex1(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("scheduleStatus") String scheduleStatus, @Query("pileErp") String pileErp);

    @GET("api/v8/stockimportschedule")
    Observable<Response<WarehousingBean>> getAssetList(@Query("pageNum") String pageNum,@Query("pageSize") String pageSize, @Query("searchQuery") String searchQuery);

    /**
     * Page values are strings and go after scheduleNo.
     */
    @GET("api/v8/stockimportschedulepile")
    Observable<Response<AssetDetailBean>> getDetailAssetList(@Query("scheduleNo") String scheduleNo, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("api/v8/bydpilestockstatus/getCount")
    Observable<Response<PreviewCountBean>> getCount(@Query("pageErpConfig") String pageErpConfig);

    /**
     * Eight String filters bound by position; any null is left out of the query.
     */
    @GET("api/v8/bydpilestockstatus")
    Observable<Response<PreviewListBean>> getPreviewList(@Query("pageErpConfig") String pageErpConfig,@Query("appWebQuery") String appWebQuery,@Query("stockNo") String stockNo,@Query("selectType") String selectType,@Query("sort") String sort,@Query("pileStatus") String pileStatus,@Query("pageNum") String pageNum,@Query("pageSize") String pageSize);

    /**
     * The three getSurplusAssetList variants are identical apart from the third filter: batchNo
     * here, pileCode in the second and pileErp in the third.
     */
    @GET("api/v8/bydpilestockstatus")
    Observable<Response<AssetSurplusBean>> getSurplusAssetList1(@Query("pageErpConfig") String pageErpConfig,@Query("sort") String sort, @Query("batchNo") String batchNo,@Query("pageNum") String pageNum,@Query("pageSize") String pageSize,@Query("muitPileStatus") String muitPileStatus);

    @GET("api/v8/bydpilestockstatus")
    Observable<Response<AssetSurplusBean>> getSurplusAssetList2(@Query("pageErpConfig") String pageErpConfig,@Query("sort") String sort, @Query("pileCode") String pileCode,@Query("pageNum") String pageNum,@Query("pageSize") String pageSize,@Query("muitPileStatus") String muitPileStatus);

    @GET("api/v8/bydpilestockstatus")
    Observable<Response<AssetSurplusBean>> getSurplusAssetList3(@Query("pageErpConfig") String pageErpConfig,@Query("sort") String sort, @Query("pileErp") String pileErp,@Query("pageNum") String pageNum,@Query("pageSize") String pageSize,@Query("muitPileStatus") String muitPileStatus);


    /**
     * returnPageList and returnPageList1 share twelve positional filters and differ only in the
     * last one: productCodeLike here, returnNoLike there.
     */
    @GET("api/v8/productsReturn/getReturnPage")
    Observable<Response<ReturnListBean>> returnPageList(@Query("multiReturnStatus") String multiReturnStatus, @Query("auditType") String auditType,@Query("createTimeStart") String createTimeStart,@Query("createTimeEnd") String createTimeEnd,@Query("returnType") String returnType,@Query("returnReason") String returnReason,@Query("outSupplierNo") String outSupplierNo,@Query("deliveryDateStart") String deliveryDateStart,@Query("deliveryDateEnd") String deliveryDateEnd,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum,@Query("productCodeLike") String productCodeLike);

    @GET("api/v8/productsReturn/getReturnPage")
    Observable<Response<ReturnListBean>> returnPageList1(@Query("multiReturnStatus") String multiReturnStatus, @Query("auditType") String auditType,@Query("createTimeStart") String createTimeStart,@Query("createTimeEnd") String createTimeEnd,@Query("returnType") String returnType,@Query("returnReason") String returnReason,@Query("outSupplierNo") String outSupplierNo,@Query("deliveryDateStart") String deliveryDateStart,@Query("deliveryDateEnd") String deliveryDateEnd,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum,@Query("returnNoLike") String returnNoLike);

    /**
     * Sign variants of the return page add isAppWillSignFlg and drop the supplier and
     * delivery-date filters; the last parameter again picks product code or return number
     * matching.
     */
    @GET("api/v8/productsReturn/getReturnPage")
    Observable<Response<ReturnListBean>> returnPageListSign(@Query("multiReturnStatus") String multiReturnStatus,@Query("auditType") String auditType,@Query("createTimeStart") String createTimeStart,@Query("createTimeEnd") String createTimeEnd,@Query("isAppWillSignFlg") String isAppWillSignFlg,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum,@Query("productCodeLike") String productCodeLike);

    @GET("api/v8/productsReturn/getReturnPage")
    Observable<Response<ReturnListBean>> returnPageListSign1(@Query("multiReturnStatus") String multiReturnStatus,@Query("auditType") String auditType,@Query("createTimeStart") String createTimeStart,@Query("createTimeEnd") String createTimeEnd,@Query("isAppWillSignFlg") String isAppWillSignFlg,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum,@Query("returnNoLike") String returnNoLike);


    /**
     * The count comes back untyped as Response<Object>.
     */
    @GET("api/v8/productsReturn/getAppCount")
    Observable<Response<Object>> getAppCount(@Query("multiReturnStatus") String multiReturnStatus);

    @GET("api/v8/productsReturn/getAppWillSignHeadCount")
    Observable<Response<ReturnSignforBean>> getSignCount();

    /**
     * Two getPilePage overloads share this path; the two-argument one sends no paging or search
     * values, so the server's defaults decide the page.
     */
    @GET("api/v8/productsReturnDetail/getAppPilePage")
    Observable<Response<ReturnCreatePileBean>> getPilePage(@Query("returnNo") String returnNo, @Query("productType") String productType);

    @GET("api/v8/productsReturnDetail/getAppPilePage")
    Observable<Response<ReturnCreatePileBean>> getPilePage(@Query("returnNo") String returnNo, @Query("productType") String productType,@Query("productCodeLike") String productCodeLike,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum);

    /**
     * Adds signFlg to the paged overload; null leaves it out.
     */
    @GET("api/v8/productsReturnDetail/getAppPilePage")
    Observable<Response<ReturnCreatePileBean>> getPilePage1(@Query("returnNo") String returnNo, @Query("productType") String productType,@Query("productCodeLike") String productCodeLike,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum,@Query("signFlg") String signFlg);

    /**
     * getReturnList sends no filters; getReturnListPage adds a name search and paging on the same
     * path.
     */
    @GET("api/v8/pillarstock/getList")
    Observable<Response<ReturnAddBean>> getReturnList();

    @GET("api/v8/pillarstock/getList")
    Observable<Response<ReturnAddBean>> getReturnListPage(@Query("pileModelNameLike") String pileModelNameLike, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    /**
     * Same split as the pillar list: an unfiltered call and a searched, paged one on the same
     * path.
     */
    @GET("api/v8/sparePartsInventory/getListBySupplier")
    Observable<Response<ReturnAdd1Bean>> getReturnList1();

    @GET("api/v8/sparePartsInventory/getListBySupplier")
    Observable<Response<ReturnAdd1Bean>> getReturnList1Page(@Query("spareTypeNameLike") String spareTypeNameLike, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    @GET("api/v8/productsReturn/getReturnApply")
    Observable<Response<ReturnSignCreate>> getReturnApply(@Query("expressNo") String expressNo);

    /**
     * The flag is a String, so the caller supplies the literal the server expects.
     */
    @GET("api/v8/productsReturnDetail/getAppReturnApplyGroup")
    Observable<Response<List<ReturnPileBean>>> getAppReturnApplyGroup(@Query("returnNo") String returnNo, @Query("isReturnApplyFlag") String isReturnApplyFlag);

    @GET("api/v8/productsReturnDetail/page")
    Observable<Response<ReturnPileBean1>> returnPage(@Query("productType") String productType, @Query("returnNo") String returnNo,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum);

    @GET("api/v8/productsReturnDetail/page")
    Observable<Response<ReturnPileBean1>> returnPage1(@Query("productType") String productType, @Query("returnNo") String returnNo,@Query("productCodeLike") String productCodeLike,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum);

    /**
     * returnPileGroup and getAppPilePage2 read the same pileGroup path; the second adds
     * isReturnSignFlag.
     */
    @GET("api/v8/productsReturnDetail/pileGroup")
    Observable<Response<List<ReturnPileBean>>> returnPileGroup(@Query("returnNo") String returnNo);

    @GET("api/v8/productsReturnDetail/pileGroup")
    Observable<Response<List<ReturnPileBean>>> getAppPilePage2(@Query("returnNo") String returnNo, @Query("isReturnSignFlag") String isReturnSignFlag);

    @GET("api/v8/productsReturn/getExpressNo")
    Observable<Response<List<ReturnExpressBean>>> getExpressNo(@Query("returnNo") String returnNo);

    /**
     * Four query filters; any null one is left out.
     */
    @GET("api/v8/productsReturn/getExpressNoDetail")
    Observable<Response<ReturnExpressListBean>> getExpressList(@Query("returnNo") String returnNo,@Query("expressNo") String expressNo,@Query("expressCompanyCode") String expressCompanyCode,@Query("inContactPhone") String inContactPhone);


    /**
     * The productsReturn POSTs from here on each take a caller-built body and return untyped
     * results, except postSignPileNormal, which decodes a ReturnSignSuccessBean.
     */
    @POST("api/v8/productsReturn/submitApply")
    Observable<Response<Object>> postSubmitApply(@Body RequestBody body);

    @POST("api/v8/productsReturn/signPile")
    Observable<Response<ReturnSignSuccessBean>> postSignPileNormal(@Body RequestBody body);

    @POST("api/v8/productsReturn/signReturn")
    Observable<Response<Object>> postSignReturn(@Body RequestBody body);

    @POST("api/v8/productsReturn/initiate")
    Observable<Response<Object>> postPillarData(@Body RequestBody body);

    @POST("api/v8/productsReturn/allocatePile")
    Observable<Response<Object>> postPileData(@Body RequestBody body);

    @POST("api/v8/productsReturn/expressReturn")
    Observable<Response<Object>> postWuliuData(@Body RequestBody body);

    @POST("api/v8/productsReturn/returnApplyPileSign")
    Observable<Response<Object>> postSignData(@Body RequestBody body);

    /**
     * postReturnCommit posts to initiateSubmit, separate from postPillarData's initiate, so the
     * two steps are distinct server actions.
     */
    @POST("api/v8/productsReturn/initiateSubmit")
    Observable<Response<Object>> postReturnCommit(@Body RequestBody body);

    /**
     * postAllocateDel undoes the allocatePile step that postPileData performs.
     */
    @POST("api/v8/productsReturn/allocateDel")
    Observable<Response<Object>> postAllocateDel(@Body RequestBody body);

    @POST("api/v8/productsReturn/returnApplySign")
    Observable<Response<Object>> postReturnApplySign(@Body RequestBody body);

    /**
     * Looks up one pile by code; a null code sends no filter.
     */
    @GET("api/v8/pilestockstatus/getReturnPile")
    Observable<Response<ReturnPile2Bean>> getReturnPile(@Query("pileCode") String pileCode);

    /**
     * Paged name search with String page values.
     */
    @GET("api/v3/wuliuCompany")
    Observable<Response<ReturnWuliuBean>> getReturnWuliu(@Query("wuliuName") String wuliuName, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    @GET("api/v3/material/findall")
    Observable<Response<List<ReturnSignAddTypeBean>>> getReturnListFindall(@Query("matType") String matType);

    @GET("api/aftersale/sparePartsType/findall")
    Observable<Response<List<ReturnSignAddTypeBean1>>> getReturnListFindall1();

    @GET("api/v8/productsReturn/getExpressInfo")
    Observable<Response<ReturnFahuoBean>> getReturnFahuo(@Query("returnNo") String returnNo);

    /**
     * distributionOrSign selects which transfer list is returned; paging values are strings.
     */
    @GET("api/v8/transfer/getAppPage")
    Observable<Response<AllotListBean>> getAllotList(@Query("distributionOrSign") String distributionOrSign, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    @GET("api/v8/transfer/pileAllocateCount")
    Observable<Response<AllotPileCount>> getFileCount(@Query("transferNo") String transferNo);

    /**
     * pageNum comes before pageSize, and a null pileCode lists every pile of the transfer.
     */
    @GET("api/v8/transferpile")
    Observable<Response<AllotListDetailBean>> getAllotDetailList(@Query("transferNo") String transferNo, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("pileCode") String pileCode);

    /**
     * postAllotPile, postDelete and postCommit are the allocate, remove and submit actions of the
     * transfer resource.
     */
    @POST("api/v8/transfer/allocatePile")
    Observable<Response<Object>> postAllotPile(@Body RequestBody body);

    @POST("api/v8/transfer/allocatePileDel")
    Observable<Response<Object>> postDelete(@Body RequestBody body);

    @POST("api/v8/transfer/appSubmit")
    Observable<Response<Object>> postCommit(@Body RequestBody body);

    /**
     * pileWarehousingAllot signs piles and spareWarehousingAllot signs pillars on a transfer,
     * despite its name.
     */
    @POST("api/v8/transfer/pileSign")
    Observable<Response<Object>> pileWarehousingAllot(@Body RequestBody body);

    @POST("api/v8/transfer/pillarSign")
    Observable<Response<Object>> spareWarehousingAllot(@Body RequestBody body);

    @POST("api/v8/productsReturn/create")
    Observable<Response<Object>> createReturn(@Body RequestBody body);

    /**
     * Each upload method posts pre-named parts and decodes a different result class, so a caller
     * must use the method that matches the path it needs.
     */
    @Multipart
    @POST("api/aftersale/workordercontactrecord/uploadFile")
    Observable<Response<ContactRecorderImg>> uploadContactRecorderImg(@Part List<MultipartBody.Part> list);

    @Multipart
    @POST("api/v8/transfer/uploadFiles")
    Observable<Response<AllotPileFiles>> uploadAllotFilesImg(@Part List<MultipartBody.Part> attachFiles);

    @Multipart
    @POST("api/v8/productsReturn/uploadFile")
    Observable<Response<Attaches1>> uploadReturnFilesImg(@Part List<MultipartBody.Part> attachFiles);

    @POST("api/aftersale/workordercontactrecord/findbyorderno")
    Observable<Response<List<ContactRecorders>>> getContactRecorders(@Body RequestBody body);

    @POST("api/aftersale/workordercontactrecord")
    Observable<Response<Object>> addRecorders(@Body NewContactRecorder recorders);
    /**
     * Sends a JSON list of nested content objects as the body; a null list throws before the call.
     */
    @POST("api/aftersale/workordercontactrecord/addlist")
    Observable<Response<Object>> addlist(@Body List<CallItemBean.ContentDTO> recorders);

    @POST("api/aftersale/workorder/submit")
    Observable<Response<Object>> submitToVerifyNew(@Body OrderDetail body);

    @POST("api/aftersale/workorder/keFuOrder")
    Observable<Response<Pending>>  customerContact(@Body Pending body);

    /**
     * Two saleing overloads send different body classes to one path and both decode a Pending.
     */
    @POST("api/aftersale/workorder/saleing")
    Observable<Response<Pending>>  saleing(@Body Pending body);

    @POST("api/aftersale/workorder/saleing")
    Observable<Response<Pending>>  saleing(@Body OrderDetail body);

    @POST("api/aftersale/workorder/onSale")
    Observable<Response<Object>>  submitOnSale(@Body Pending body);

    /**
     * A POST that returns counts in a StockCountBean.
     */
    @POST("api/v8/stockcheck/count")
    Observable<Response<StockCountBean>> stockCount(@Body RequestBody body);
    /**
     * Part names inside the list must match what the stock-check file endpoint reads, since none
     * are added here.
     */
    @Multipart
    @POST("api/v8/stockcheckpiledetail/file")
    Observable<Response<CheckPileBean>> saveInventoryImage(@Part List<MultipartBody.Part> header);
    @GET("api/v8/pilecustomerstock/all")
    Observable<Response<List<PileCustomType>>> pileCustomType(@Query("stockNo") String stockNo);

    /**
     * Paging values are strings placed after the supplier and stock filters.
     */
    @GET("api/v8/stockcheckcustomerdetail")
    Observable<Response<PileCustomBean>> pileCustomerList(@Query("supplierNo") String supplierNo, @Query("stockNo") String stockNo, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    @POST("api/v8/stockcheckcustomerdetail/check")
    Observable<Response<Object>> savePileCustom(@Body RequestBody body);

    @GET("api/v8/stockdelivery/waitdeliverypagehead")
    Observable<Response<Waitdeliverypagehead>>  waitdeliverypagehead();

    @GET("api/v8/stock/all")
    Observable<Response<List<DeportBean>>> getDeport();

    @GET("api/v8/stockcheckpiledetail")
    Observable<Response<PileInventory>> pileList(@Query("searchQuery") String searchQuery,@Query("supplierNo") String supplierNo,@Query("stockNo") String stockNo,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum);

    @GET("api/v8/stockcheckpillardetail")
    Observable<Response<UprightBean>> uprightList(@Query("supplierNo") String supplierNo,@Query("stockNo") String stockNo,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum);

    @POST("api/v8/stockcheckpillardetail/pillar")
    Observable<Response<Object>> savePillar(@Body RequestBody body);

    /**
     * Takes no arguments and returns a Boolean inside the wrapper.
     */
    @GET("api/v8/stockchecksetting/exist")
    Observable<Response<Boolean>> checkInventory();

    /**
     * This GET overload and the POST overload share the name checkPileSubmit but use different
     * paths and return types, so the argument types decide which request goes out.
     */
    @GET("api/v8/stockcheckadjust/findAll")
    Observable<Response<List<CheckBean>>> checkPileSubmit(@Query("adjustStatus") String adjustStatus, @Query("recordStockNo") String recordStockNo);

    @POST("api/v8/stockcheckadjust/confirm")
    Observable<Response<Object>> checkPileConfirm(@Body RequestBody body);

    @POST("api/v8/stockcheckadjust/submit")
    Observable<Response<Object>> checkPileSubmit(@Body RequestBody body);

    @POST("api/v8/stockcheckpiledetail/checkIsNeedErp")
    Observable<Response<CheckPileBean>> checkPileErp(@Body RequestBody body);

    /**
     * The detail id is URL-encoded into the path.
     */
    @DELETE("api/v8/stockcheckpiledetail/{id}")
    Observable<Response<Object>> deletePile(@Path("id") String id);

    @GET("api/v3/pile/list")
    Observable<Response<List<PileCustomType>>> pileType(@Query("pileStatus") String pileStatus , @Query("checkFlag") String checkFlag);

    /**
     * allocateSave, allocateedit and allocatesubmit are three PUTs on the same stockdelivery
     * resource for saving, editing and submitting an allocation.
     */
    @PUT("api/v8/stockdelivery/allocatesave")
    Observable<Response<Object>> allocateSave(@Body RequestBody body);

    @PUT("api/v8/stockdelivery/allocateedit")
    Observable<Response<Object>> allocateedit(@Body RequestBody body);

    @PUT("api/v8/stockdelivery/allocatesubmit")
    Observable<Response<Object>> allocatesubmit(@Body RequestBody body);

    @PUT("api/v1/user/updateDeviceNo")
    Observable<Response<Object>> updateDeviceNo(@Body RequestBody body);

    /**
     * Paged ERP search with string paging values.
     */
    @GET("api/v3/pile/getPageList")
    Observable<Response<ReturnErpBean>> getErpPageList(@Query("multpartQuery") String multpartQuery,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum);

    @POST("api/aftersale/workorderpile/iotCardAuditSubmit")
    Observable<Response<Object>> iotCardAuditSubmit(@Body RequestBody body);

    /**
     * All three int values are always in the query; only parentAreaName can be dropped by passing
     * null.
     */
    @GET("api/v1/area")
    Observable<Response<BaseData<Area>>> getAreas(@Query("pageNum") int pageNum , @Query("pageSize") int pageSize, @Query("areaLevel") int areaLevel, @Query("parentAreaName") String parentAreaName);

    /**
     * The order number is URL-encoded as the final path segment.
     */
    @GET("api/v1/orderAttach/getpilecodepic/{orderNo}")
    Observable<Response<List<PileErpPhoto>>> getPileErpPhoto(@Path("orderNo") String orderNo);
}
