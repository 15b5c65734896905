/*
 * Runs the installation form for one order: setData asks the presenter for the order detail, and
 * getDetaillSuccess fills the views, loads the cable and wire-brand option lists and requests the
 * photo-group definitions, which getContactProcessNew turns into the rows of selectImageItems.
 * Choice fields are ChooseItem lists whose checked flags hold the real answers; the shared choice
 * dialog flips them, and dealResult copies the result into the tapped TextView. Submitting runs
 * toInstall once with checkText set, so it only validates, and then checks the required photos.
 * sendImage, imageSuccess and offerImage then upload one photo group at a time, and the last step
 * calls toInstall again to post the JSON record. success and sendSuccess finish the activity, and
 * the tab bar and the scroll view keep each other in step through getPosition offsets and tab
 * tags.
 */
package wxzd.com.maincostume.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import io.reactivex.Observable;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import top.zibin.luban.OnCompressListener;

import wxzd.com.maincostume.Constants;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.ChooseAdapter;
import wxzd.com.maincostume.adapter.MaterialAdapter;
import wxzd.com.maincostume.adapter.MaterialOtherAdapter;
import wxzd.com.maincostume.adapter.SelectImageAdapter;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.InstallStartView;
import wxzd.com.maincostume.dagger.view.ProspectStartView;
import wxzd.com.maincostume.global.NetRequest;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BaseFragment;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.global.photo.TakePhoto;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.ChooseItem;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.model.MoneyChange;
import wxzd.com.maincostume.model.Options;
import wxzd.com.maincostume.model.OptionsData;
import wxzd.com.maincostume.model.PictureItem;
import wxzd.com.maincostume.model.ProcessNewBean;
import wxzd.com.maincostume.model.SampleBean;
import wxzd.com.maincostume.model.SelectImageItem;
import wxzd.com.maincostume.model.SendAdapterBean;
import wxzd.com.maincostume.model.SendBean;
import wxzd.com.maincostume.utils.AMapLocate;
import wxzd.com.maincostume.utils.CommonUtil;
import wxzd.com.maincostume.utils.GPSUtil;
import wxzd.com.maincostume.utils.GlideUtils;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.LimitCashFilter;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.views.avtivity.AMapActivity;
import wxzd.com.maincostume.views.avtivity.CustomCaptureActivity;
import wxzd.com.maincostume.views.avtivity.H5Activity;
import wxzd.com.maincostume.widget.CustomDialog;
import wxzd.com.maincostume.widget.CustomFullDialog;
import wxzd.com.maincostume.widget.MyTabLayout;
import wxzd.com.maincostume.widget.PhotoDialog;

/**
 * Serves as the view for the ProspectEditPresent callbacks (getDetaillSuccess, imageSuccess,
 * success, sendSuccess, check, checkPileType and others). It is also the MoneyChange listener
 * handed to both material adapters, so their edits reach changed() and the extra-amount totals are
 * recomputed.
 */
public class InstallStartFragment extends BaseFragment<ProspectEditPresent> implements InstallStartView, ProspectStartView, BaseQuickAdapter.OnItemClickListener, MoneyChange {


    /**
     * Custom tab bar whose isClick flag tells a user tap apart from a selection made by scroll
     * tracking in setScrollView.
     */
    protected MyTabLayout mTabLayout;
    private MaterialAdapter materialAdapter;
    private MaterialOtherAdapter materialOtherAdapter;
    protected TextView mLonLat;
    protected TextView mGetLonLat;
    protected TextView mElectricalType;
    protected TextView mLayingWay;
    protected TextView mInstallWay;
    protected RecyclerView mImageList;
    protected TextView mCaseUniformity;
    protected TextView mInstallResult;
    protected EditText mRemark;
    protected EditText mPayMoney;
    protected TextView mNeedPay;
    protected TextView mInvoice;
    protected LinearLayout mPayLayout;
    protected NestedScrollView mNestedScrollView;
    protected LinearLayout mCablelayout;

    protected TextView mPileNo;
    private TextView mInvoiceType;
    private EditText mInvoiceTitle;
    private EditText mInvoiceEmail;
    private EditText mInvoiceContactName;
    private EditText mInvoiceContactPhone;
    private EditText mInvoiceContactAddress;
    private LinearLayout mInvoiceLayout;
    private TextView mSendProcess;
    private TextView mCheckInstall;
    private TextView mCheckText;
    private TextView mTraining;
    private TextView mTrainingText;
    private TextView send_process_text;
    private TextView install_confirm_time;
    private TextView sample;
    private LinearLayout mSendLayout;
    private TextView mTvCable;
    private TextView mTvWireBrand;
    protected LinearLayout mLlWireBrand;
    private TextView mTvtmall;
    private TextView mPayWay;

    /**
     * One adapter shared by every choice dialog; showDialog swaps its list, its single/multi mode
     * and its enabled state on each opening.
     */
    private ChooseAdapter mChooseAdapter;
    private List<ChooseItem> electricalList;
    private List<ChooseItem> layingList;
    private CustomFullDialog mCustomFullDialog;
    TextView dialogTitle;
    /**
     * The row picked in the current single-select dialog; showDialog resets it to null, and
     * dealResult writes it into clickTextView only when it is non-null.
     */
    private ChooseItem currentChoose;
    private List<ChooseItem> installList;

    /**
     * The field that opened the current choice dialog; dealResult or setCheckText writes the
     * result into it and then sets it back to null.
     */
    private TextView clickTextView;
    /**
     * Set just before the receipt-choice dialog opens so that dealResult knows to show or hide
     * mPayLayout; dealResult clears it again.
     */
    private boolean needClick;
    private List<ChooseItem> checkList;
    private List<ChooseItem> trainingList;
    private List<ChooseItem> caseList;
    private List<ChooseItem> resultList;
    private List<ChooseItem> needList;
    private List<ChooseItem> invoiceList;
    private List<ChooseItem> typeList;
    private List<ChooseItem> payList;
    /**
     * Each of these flags marks which multi-select dialog is open (check, training, process) or
     * that the invoice choice is open; dealResult reads the first flag that is set and clears it.
     */
    private boolean checkClick;
    private boolean trainClick;
    private boolean sendClick;
    private boolean invoiceClick;
    private List<ChooseItem> sendList;
    /**
     * First process returned by getInstallSendProcess; when it is non-null and the order has the
     * install flag, success() posts the process confirmation before finishing.
     */
    private AgendaItem.InstallProcess mSendBean;
    private CustomFullDialog mInfoDialog;
    private ImageButton mDialogBack2;
    private TextView mCarUser;
    private TextView mCarUserPhone;
    private TextView mOrderNo;
    private TextView mOems;
    private TextView mModels;
    private TextView mVinCode;
    private TextView mDateAppointment;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallAddress;
    private TextView mDealer;
    private TextView mInstallZoom;
    private TextView mOrderProcess;
    private TextView mOrderResult;
    private CustomFullDialog mPileDialog;

    protected TextView mSureSign;
    protected TextView mSureSave;
    @Inject
    ProspectEditPresent mProspectEditPresent;
    protected AgendaItem mAgendaItem;
    protected DetailBean baseInfo;

    /**
     * Photo group of type "28", captured in getContactProcessNew; its required flag follows the
     * receipt choice and the paid amount.
     */
    private SelectImageItem addFeeItem;
    private AMapLocate aMapLocate;
    private CustomDialog materialChooseDialog;
    private TextView refuse_reason;
    private TextView material_title;
    private TextView material_name_text;
    private TextView beyond_material;
    private TextView beyond_total;
    private CustomFullDialog materialDialog;
    private TextView fill_material;
    private TextView fill_art;

    RecyclerView mRecyclerView;
    /**
     * beingScroll is true while the user drives the scroll, and then the tab follows the scroll
     * position; clickScroll is true while a tab tap is scrolling the page, and then tab tracking
     * is paused.
     */
    protected boolean beingScroll;
    protected boolean clickScroll;
    /**
     * Scroll targets for tabs 0 to 4, in pixels measured from screen coordinates; getPosition
     * fills them once and tabSelect and the scroll listener read them.
     */
    protected int mLotLanPos;
    protected int mImageListPos;
    protected int mMaterialPos;
    protected int mCaseUniformityPos;
    /**
     * Screen Y of the scroll view, cached on first use so that scrollByDistance can turn screen
     * coordinates into scroll offsets.
     */
    protected int nestedScrollViewTop;
    /**
     * True for save and false for submit; set by the two buttons and read by the upload chain, by
     * toInstall through offerImage, and by end for the toast text.
     */
    private boolean saveOrNot;
    /**
     * Index of the photo group that opened the picker; showImage adds each compressed photo to
     * this group.
     */
    private int addImagePos;
    /**
     * When true, toInstall only runs the field checks and reports the outcome through
     * checkSuccess, without building or sending anything.
     */
    private boolean checkText;
    /**
     * Cursor of the sequential upload: sendImage posts the group at this index, and imageSuccess
     * and offerImage move it forward.
     */
    private int imageSendPos;
    protected TextView mMiNumRed;
    /**
     * True only when every item of sendList is checked; getProcessDesc recomputes it each time it
     * runs.
     */
    private boolean sendFinish;
    protected int mDuiZhangPos;
    private EditText etTraffic;

    /**
     * Request codes that onActivityResult uses to route the scanner results to the pile-code,
     * verification-code or mTvtmall dialog fields.
     */
    private final int scan_request = 108; //扫码请求码
    private final int scan_verification = 109;

    /**
     * Outcome of a validation-only pass of toInstall; setSureSignButton clears it first and stops
     * when the pass did not set it.
     */
    private boolean checkSuccess;

    private final int scan_request_tmall = 118; // 天猫车养核销码
    /**
     * 填写充电桩编号
     */
    EditText pile_code;

    private CustomFullDialog mVerificationCDialog;
    EditText _code;
    private LinearLayout ll_pile_verification_code;
    private TextView pile_verification_code;

    private CustomFullDialog mTmallDialog;
    EditText tmall_code;
    /**
     * Coordinates sent as pileLon and pileLat; they come from the saved pile, from the SPUtils
     * cache or from a fresh fix in setLatLon.
     */
    private double lat;
    private double lon;
    /**
     * Option lists filled by getConfigList for the config codes "301" (cables) and "309" (wire
     * brands); an empty list makes the field fetch its options on the next tap.
     */
    private final List<ChooseItem> cables = new ArrayList<>();
    private final List<ChooseItem> wireBrands = new ArrayList<>();
    @Override
    protected void iniData() {

    }

    /**
     * Editable mode. When false, the fee fields are disabled, the cable, brand and
     * verification-code fields get no click handlers, and the material dialog hides its confirm
     * and add actions.
     */
    protected boolean add = true;

    /**
     * Blocks save and submit while photo compression runs; the compress listener sets it false on
     * start and true after each result.
     */
    private void setAddEnable(boolean addEnable) {
        isAddEnable = addEnable;
    }

    @Override
    protected void injectComponent() {
        // The module is built with this fragment as its view, so presenter results come back
        // through the view methods below.
        DaggerProspectEditComponent.builder()
                .appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.install_start_fragment_layout;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The tab titles must stay in this order, because tabSelect maps positions 0 to 4 onto
        // mLotLanPos, mImageListPos, mMaterialPos, mCaseUniformityPos and mDuiZhangPos.
        initView(view);
        List<String> tabs = new ArrayList<>();
        tabs.add("充电桩信息");
        tabs.add("安装照片");
        tabs.add("材料及工艺");
        tabs.add("安装结果");
        tabs.add("对账所需部分");
        setTab(tabs);
        mImageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Each photo view carries its action in the id_tag tag, the group index in position2 and
        // the picture index in position; only "image_tag" and "delete_tag" are handled.
        mSelectImageAdapter = new SelectImageAdapter(getContext(), (view1 -> {
            String tag = (String) view1.getTag(R.string.id_tag);
            int position2 = (int) view1.getTag(R.string.position2);
            switch (tag) {
                case "image_tag":
                    adapterImageClick(view1, position2);
                    break;
                case "delete_tag":
                    SelectImageItem selectImageItem = mSelectImageAdapter.getData().get(position2);
                    int position = (int) view1.getTag(R.string.position);
                    // The removed picture's server id is added to deleteImag, a comma-separated
                    // list, so the next upload can delete it. For example, removing ids "7" and
                    // then "9" gives "7,9", while a local picture with an empty id adds nothing.
                    PictureItem remove = selectImageItem.getPictureItem().remove(position);
                    if (TextUtils.isEmpty(remove.getID())) {
                        // a picture that was never uploaded has no server id
                    } else if (TextUtils.isEmpty(deleteImag)) {
                        deleteImag += remove.getID();
                    } else {
                        deleteImag += "," + remove.getID();
                    }
                    // Puts the add placeholder (type code 0) back at the end when the group is
                    // below its maximum and does not already end in one. For example, with a
                    // maximum of 3 and three pictures, deleting one leaves two real items, so a
                    // placeholder is appended.
                    if (selectImageItem.getPictureItem().size() < selectImageItem.getMaxCount()) {
                        if (selectImageItem.getPictureItem().size() == 0 ||
                                selectImageItem.getPictureItem().get(selectImageItem.getPictureItem().size() - 1).getTypeCode() != 0) {
                            selectImageItem.getPictureItem().add(new PictureItem(null, 0));
                        }
                    }
                    mSelectImageAdapter.notifyItemChanged(position2);
                    break;
            }
        }));
        mImageList.setAdapter(mSelectImageAdapter);
        // The adapter shows this same list object; getContactProcessNew later clears and refills
        // it and then calls notifyDataSetChanged.
        mSelectImageAdapter.setNewData(selectImageItems);
        setScrollView();
        takePhoto = new TakePhoto(getActivity());
    }

    private TakePhoto takePhoto;
    protected List<SelectImageItem> selectImageItems = new ArrayList<>();
    protected SelectImageAdapter mSelectImageAdapter;

    private void adapterImageClick(View view, int position2) {
        SelectImageItem selectImageItem = mSelectImageAdapter.getData().get(position2);
        int position = (int) view.getTag(R.string.position);
        PictureItem pictureItem = selectImageItem.getPictureItem().get(position);
        imageClick(position2, selectImageItem, pictureItem);
    }

    /**
     * Type code 0 marks the add placeholder and opens the picker for this group, code 1 is a local
     * file not yet uploaded, and code 2 is a server picture with a URL.
     */
    protected void imageClick(int position2, SelectImageItem selectImageItem, PictureItem pictureItem) {
        switch (pictureItem.getTypeCode()) {
            case 0:
                addImagePos = position2;
                pickPicture(selectImageItem.getSelectMax());
                break;
            case 2:
            case 1:
                showPicture(pictureItem);
                break;
        }
    }

    /**
     * Loads by URL for uploaded pictures and from the file for local ones; any other code shows an
     * empty preview.
     */
    private void showPicture(PictureItem pictureItem) {
        PhotoDialog.Builder builder = new PhotoDialog.Builder(getContext());
        switch (pictureItem.getTypeCode()) {
            case 2:
                GlideUtils.loadImage(getActivity(), pictureItem.getImageUrl(), builder.getImageView());
                break;
            case 1:
                GlideUtils.loadLocalImage(getActivity(), pictureItem.getFile(), builder.getImageView());
                break;
        }
        builder.show();
    }

    /**
     * Sum of the material and craft extra amounts from moneyTextChanged, sent as allExtraAmt.
     */
    private double totalMoney;

    /**
     * Asks for location permission only when both the fine and the coarse permission are missing,
     * then returns; the button must be tapped again after the grant. With GPS off it only shows a
     * toast.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
            return;
        }
        if (!GPSUtil.isOPen(getContext())) {
            ToastUtil.showToast("请打开GPS定位服务");
            return;
        }

        // Reuses the last fix cached in SPUtils by setLatLon, so after the first successful fix
        // the button shows the stored coordinates instead of locating again. A malformed cached
        // value is treated as 0.
        try {
            lat = Double.parseDouble(SPUtils.getInstance().getString("current_lat", "0"));
            lon = Double.parseDouble(SPUtils.getInstance().getString("current_lon", "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lat = 0.0;
            lon = 0.0;
        }

        // A latitude of exactly 0 means no usable cached fix, so the locator is created once and
        // started; its callback stores the result and fills the view through setLatLon.
        if (lat == 0.0) {
            if (aMapLocate == null) {
                aMapLocate = new AMapLocate(this.getContext(), (aMapLocation) -> {
                    currentLocation = aMapLocation;
                    setLatLon();
                    // The callback is a Kotlin function type, so the lambda has to return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
            }
            aMapLocate.start();

        } else {
            mLonLat.setText(lat + "\n" + lon);
        }
    }

    private AMapLocation currentLocation;

    /**
     * Builds a photo group with one add placeholder and appends it to selectImageItems;
     * setImageListDataReutrn builds the same group without appending it.
     */
    protected SelectImageItem setImageListData(String title, int maxCount, boolean add, String type, boolean isMust, List<SampleBean> maple) {
        SelectImageItem selectImageItem = new SelectImageItem();
        selectImageItem.setAdd(add);
        selectImageItem.setMaxCount(maxCount);
        selectImageItem.setTitle(title);
        selectImageItem.setType(type);
        selectImageItem.setMust(isMust);
        selectImageItem.setSampleList(maple);
        List<PictureItem> pictureItems = new ArrayList<>();
        initImageList(pictureItems);
        selectImageItem.setPictureItem(pictureItems);
        selectImageItems.add(selectImageItem);
        return selectImageItem;
    }

    protected SelectImageItem setImageListDataReutrn(String title, int maxCount, boolean add, String type, boolean isMust, List<SampleBean> maple) {
        SelectImageItem selectImageItem = new SelectImageItem();
        selectImageItem.setAdd(add);
        selectImageItem.setMaxCount(maxCount);
        selectImageItem.setTitle(title);
        selectImageItem.setType(type);
        selectImageItem.setMust(isMust);
        selectImageItem.setSampleList(maple);
        List<PictureItem> pictureItems = new ArrayList<>();
        initImageList(pictureItems);
        selectImageItem.setPictureItem(pictureItems);
        return selectImageItem;
    }

    /**
     * Seeds the list with a single type-0 placeholder, which addPictureToList later expects to
     * find at the end.
     */
    protected void initImageList(List<PictureItem> pictureItems) {
        pictureItems.add(new PictureItem(null, 0));
    }


    protected void setScrollView() {
        // Runs on every scroll change: it measures the section offsets if needed, works out
        // whether the user or a tab tap drives the scroll, and in the first case selects the tab
        // for the current position.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            getPosition();
            // A tab tap is turned into a click-driven scroll once, so the smooth scroll that
            // follows does not move the tab selection back.
            if (mTabLayout.isClick()) {
                beingScroll = false;
                clickScroll = true;
                mTabLayout.setClick(false);
            }
            // Reads private NestedScrollView fields by reflection through CommonUtil.reflect; the
            // field names must match the androidx NestedScrollView in use, or the casts fail.
            boolean mIsBeingDragged = (boolean) CommonUtil.reflect("androidx.core.widget.NestedScrollView", mNestedScrollView, "mIsBeingDragged");
            OverScroller mScroller = (OverScroller) CommonUtil.reflect("androidx.core.widget.NestedScrollView", mNestedScrollView, "mScroller");
            if (mIsBeingDragged) {
                if (!beingScroll) {
                    clickScroll = false;
                    beingScroll = true;
                }
            } else {
                // When no finger is down and no tab tap is running, a fling that is still moving
                // counts as a user scroll.
                if (!clickScroll) {
                    beingScroll = !mScroller.isFinished();
                }
            }
            // Picks a tab from scrollY using the offsets; for example, with mLotLanPos 400 and
            // mImageListPos 1200, scrollY 800 selects tab 1. A position between mImageListPos and
            // mMaterialPos, or exactly on a boundary, leaves the tab unchanged, and tab 4 is
            // reached only by tapping.
            if (beingScroll) {
                if (scrollY < mLotLanPos && scrollY > 0) {
                    // The true tag marks this selection as scroll-driven, so onTabSelected does
                    // not scroll the page again.
                    mTabLayout.getTabAt(0).setTag(true).select();
                } else if (scrollY < mImageListPos && scrollY > mLotLanPos) {
                    mTabLayout.getTabAt(1).setTag(true).select();
                } else if (scrollY < mCaseUniformityPos && scrollY > mMaterialPos) {
                    mTabLayout.getTabAt(2).setTag(true).select();
                } else if (scrollY > mCaseUniformityPos) {
                    mTabLayout.getTabAt(3).setTag(true).select();
                }
            }
        });
    }

    /**
     * Measures each section once, from screen coordinates minus multiples of dp80, and stores the
     * results; a positive mDuiZhangPos means they have been measured. Since this runs on the first
     * scroll or tap, the values depend on where the page was scrolled at that moment.
     */
    protected void getPosition() {
        if (mDuiZhangPos <= 0) {
            int[] lonLat = new int[2];
            mLonLat.getLocationOnScreen(lonLat);
            mLotLanPos = lonLat[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);
            mImageList.getLocationOnScreen(lonLat);
            mImageListPos = lonLat[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);
            fill_material.getLocationOnScreen(lonLat);
            mMaterialPos = lonLat[1] - getResources().getDimensionPixelOffset(R.dimen.dp80) * 3;
            mCaseUniformity.getLocationOnScreen(lonLat);
            mCaseUniformityPos = lonLat[1] - getResources().getDimensionPixelOffset(R.dimen.dp80) * 4;
            etTraffic.getLocationOnScreen(lonLat);
            mDuiZhangPos = lonLat[1] - getResources().getDimensionPixelOffset(R.dimen.dp80) * 5;
        }

    }

    /**
     * Turns a screen Y into a scroll target by subtracting the scroll view's own screen top; for
     * example, a target of 900 with the scroll view at 200 scrolls to 700.
     */
    public void scrollByDistance(int y) {
        if (nestedScrollViewTop == 0) {
            int[] location = new int[2];
            mNestedScrollView.getLocationOnScreen(location);
            nestedScrollViewTop = location[1];
        }
        y = y - nestedScrollViewTop;
        mNestedScrollView.fling(y);
        mNestedScrollView.smoothScrollTo(0, y);
    }

    protected void setTab(List<String> tabs) {
        // The listener is added before the tabs, so the automatic selection of the first tab added
        // also runs through it and calls tabSelect.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Object tag = tab.getTag();
                // A tap always scrolls. A selection made by the scroll listener carries tag true
                // and is skipped, while a null or false tag scrolls.
                if (mTabLayout.isClick()) {
                    tabSelect(tab);
                } else {
                    if (tag == null) {
                        tabSelect(tab);
                    } else if (!(boolean) tag) {
                        tabSelect(tab);
                        tab.setTag(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int i = 0; i < tabs.size(); i++) {
            mTabLayout.addTab(getTabView(tabs, i), i);
        }
    }

    protected void tabSelect(TabLayout.Tab tab) {
        getPosition();
        int y = 0;
        switch (tab.getPosition()) {
            case 0:
                y = mLotLanPos;
                break;
            case 1:
                y = mImageListPos;
                break;
            case 2:
                y = mMaterialPos;
                break;
            case 3:
                y = mCaseUniformityPos;
                break;
            case 4:
                y = mDuiZhangPos;
                break;
        }
        scrollByDistance(y);
    }

    /**
     * Each tab uses the start_tab_item_layout custom view with its title set from the list.
     */
    protected TabLayout.Tab getTabView(List<String> tabs, int i) {
        View tabView = getLayoutInflater().inflate(R.layout.start_tab_item_layout, null);
        TextView tabTitle = tabView.findViewById(R.id.tab_title);
        tabTitle.setText(tabs.get(i));
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(tabView);
        return tab;
    }

    public void initView(View view) {
        // Binds every view; the fields that use the base findViewById without view come from the
        // same layout.
        mCablelayout = view.findViewById(R.id.cable_layout);
        mLlWireBrand = view.findViewById(R.id.ll_wire_brand);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mLonLat = view.findViewById(R.id.lon_lat);
        mGetLonLat = view.findViewById(R.id.get_lon_lat);
        mElectricalType = view.findViewById(R.id.electrical_type);
        mLayingWay = view.findViewById(R.id.laying_way);
        mPileNo = view.findViewById(R.id.pile_no);
        // Tapping the pile number opens the pile-code dialog, which fills mPileNo on confirm.
        mPileNo.setOnClickListener(this);
        mInstallWay = view.findViewById(R.id.install_way);
        mImageList = view.findViewById(R.id.image_list);
        mCaseUniformity = view.findViewById(R.id.case_uniformity);
        mInstallResult = view.findViewById(R.id.install_result);
        mRemark = view.findViewById(R.id.remark);
        mMiNumRed = view.findViewById(R.id.tv_mi_red);
        mNeedPay = view.findViewById(R.id.need_pay);
        mPay_serialNum = view.findViewById(R.id.pay_serialNum);
        mPayMoney = view.findViewById(R.id.pay_money);
        mInvoice = view.findViewById(R.id.invoice);
        mPayLayout = view.findViewById(R.id.pay_layout);
        mNestedScrollView = view.findViewById(R.id.scroll_view);
        mGetLonLat = view.findViewById(R.id.get_lon_lat);
        mGetLonLat.setOnClickListener(this);
        mSureSave = view.findViewById(R.id.sure_save);
        mSureSave.setOnClickListener(this);
        mSureSign = view.findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);
        mInvoiceType = view.findViewById(R.id.invoice_type);
        mInvoiceTitle = view.findViewById(R.id.invoice_title);
        mInvoiceEmail = view.findViewById(R.id.invoice_email);
        mInvoiceContactName = view.findViewById(R.id.invoice_contact_name);
        mInvoiceContactPhone = view.findViewById(R.id.invoice_contact_phone);
        mInvoiceContactAddress = view.findViewById(R.id.invoice_contact_address);
        mInvoiceLayout = view.findViewById(R.id.invoice_layout);
        mSendProcess = view.findViewById(R.id.send_process);
        mSendProcess.setOnClickListener(this);
        send_process_text = view.findViewById(R.id.send_process_text);
        install_confirm_time = view.findViewById(R.id.install_confirm_time);
        install_confirm_time.setOnClickListener(this);
        fill_material = (TextView) findViewById(R.id.fill_material);
        fill_art = (TextView) findViewById(R.id.fill_art);
        beyond_total = (TextView) findViewById(R.id.beyond_total);
        mSendLayout = view.findViewById(R.id.send_layout);
        mTvCable = view.findViewById(R.id.tv_cable);
        mTvWireBrand = view.findViewById(R.id.wire_brand);
        mTvtmall = view.findViewById(R.id.tv_tmall);
        setSample(view);
        // Each ChooseItem pairs a shown name with the value sent to the server; getRadioGroupData
        // returns the value of the first checked item.
        electricalList = new ArrayList<>(3);
        electricalList.add(getChooseItem("从电力报装计量表接入", "01"));
        electricalList.add(getChooseItem("从物业计量表接入", "02"));
        electricalList.add(getChooseItem("从用户现有电表接入", "03"));
        layingList = new ArrayList<>(4);
        layingList.add(getChooseItem("桥架", "01"));
        layingList.add(getChooseItem("地沟", "02"));
        layingList.add(getChooseItem("穿管", "03"));
        layingList.add(getChooseItem("其他", "04"));
        installList = new ArrayList<>(2);
        installList.add(getChooseItem("壁挂（不需要立柱）", "01"));
        installList.add(getChooseItem("立柱（需要立柱）", "02"));
        installList.add(getChooseItem("支架（不需要立柱）", "03"));
        installList.add(getChooseItem("其他", "04"));
        // The order of these rows must match the index reads in toInstall (0 to 5) and the flag
        // order passed to setChooseMoreString in setDataToView.
        checkList = new ArrayList<>(8);
        checkList.add(getChooseItem("充电桩外观完好", "Y"));
        checkList.add(getChooseItem("桩内各插线插头紧固", "Y"));
        checkList.add(getChooseItem("电压电流输出", "Y"));
        checkList.add(getChooseItem("电表运转", "Y"));
        checkList.add(getChooseItem("供电电压", "Y"));
        checkList.add(getChooseItem("空开，各指示灯", "Y"));
        // Training rows are read by index 0 to 6 in toInstall and filled in the same order from
        // the seven transfer flags in setDataToView.
        trainingList = new ArrayList<>(8);
        trainingList.add(getChooseItem("电卡移交", "Y"));
        trainingList.add(getChooseItem("钥匙移交", "Y"));
        trainingList.add(getChooseItem("出厂检验报告移交", "Y"));
        trainingList.add(getChooseItem("使用说明书移交", "Y"));
        trainingList.add(getChooseItem("使用操作培训", "Y"));
        trainingList.add(getChooseItem("提醒注意事项培训", "Y"));
        trainingList.add(getChooseItem("维护保养培训", "Y"));
        caseList = new ArrayList<>(2);
        caseList.add(getChooseItem("一致", "Y"));
        caseList.add(getChooseItem("不一致", "N"));
        resultList = new ArrayList<>(3);
        resultList.add(getChooseItem("安装完成", "01"));
        resultList.add(getChooseItem("需要再次安装", "02"));
        resultList.add(getChooseItem("不安装了", "03"));
        needList = new ArrayList<>(2);
        needList.add(getChooseItem("是", "Y"));
        needList.add(getChooseItem("否", "N"));
        invoiceList = new ArrayList<>(2);
        invoiceList.add(getChooseItem("开票", "Y"));
        invoiceList.add(getChooseItem("不开票", "N"));
        typeList = new ArrayList<>(2);
        typeList.add(getChooseItem("普票", "01"));
        typeList.add(getChooseItem(getContext().getResources().getString(R.string.special_ticket), "02"));
        payList = new ArrayList<>(2);
        payList.add(getChooseItem("兴e付收款", "01"));
        payList.add(getChooseItem("线下收款", "02"));

        mElectricalType.setOnClickListener(this);
        mLayingWay.setOnClickListener(this);
        mInstallWay.setOnClickListener(this);
        mCheckInstall = view.findViewById(R.id.check_install);
        mCheckInstall.setOnClickListener(this);
        mCheckText = view.findViewById(R.id.check_text);
        mTraining = view.findViewById(R.id.training);
        mTraining.setOnClickListener(this);
        mTrainingText = view.findViewById(R.id.training_text);
        mCaseUniformity.setOnClickListener(this);
        mInstallResult.setOnClickListener(this);
        mNeedPay.setOnClickListener(this);
        mPayWay = view.findViewById(R.id.pay_way);
        mPayWay.setOnClickListener(this);
        mInvoice.setOnClickListener(this);
        mInvoiceType.setOnClickListener(this);
        fill_material.setOnClickListener(this);
        fill_art.setOnClickListener(this);
        beyond_total.setOnClickListener(this);
        // Without a tv_tmall view the method stops here, so the verification-code views, the text
        // watchers, the fee fields, etTraffic, tvOthers and editTextMap are set up only for
        // layouts that have it.
        if (mTvtmall == null) return;
        mTvtmall.setOnClickListener(this);
        ll_pile_verification_code = view.findViewById(R.id.ll_pile_verification_code);
        pile_verification_code = view.findViewById(R.id.pile_verification_code);
        // In read-only mode these fields stay visible but ignore taps.
        if (add) {
            mTvCable.setOnClickListener(this);
            mTvWireBrand.setOnClickListener(this);
            pile_verification_code.setOnClickListener(this);
        }

        // When the receipt choice shows any text other than 是, the type "28" photo group becomes
        // optional; the group is made required only by the amount watcher below or by submit
        // validation.
        mNeedPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s == null || s.length() <= 0 || Objects.equals(s.toString(), "是") || selectImageItems == null || selectImageItems.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < selectImageItems.size(); i++) {
                        if (Objects.equals(selectImageItems.get(i).getType(), "28")) {
                            selectImageItems.get(i).setMust(false);
                            mSelectImageAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Makes the type "28" group required exactly when the paid amount parses above zero. For
        // example, "12.5" makes it required and "0" makes it optional; text that does not parse
        // throws inside the try and leaves the flag as it was.
        mPayMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (selectImageItems == null || selectImageItems.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < selectImageItems.size(); i++) {
                        if (Objects.equals(selectImageItems.get(i).getType(), "28")) {
                            selectImageItems.get(i).setMust(s != null && s.length() > 0 && Double.parseDouble(s.toString()) > 0);
                            mSelectImageAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // LimitCashFilter restricts what can be typed into each money field.
        etTraffic = view.findViewById(R.id.etTraffic);
        etTraffic.setFilters(new InputFilter[]{new LimitCashFilter()});

        EditText etCollect = view.findViewById(R.id.etCollect);
        etCollect.setFilters(new InputFilter[]{new LimitCashFilter()});

        EditText etLizhu = view.findViewById(R.id.etLizhu);
        etLizhu.setFilters(new InputFilter[]{new LimitCashFilter()});

        EditText etArea = view.findViewById(R.id.etArea);
        etArea.setFilters(new InputFilter[]{new LimitCashFilter()});

        EditText etYDong = view.findViewById(R.id.etYDong);
        etYDong.setFilters(new InputFilter[]{new LimitCashFilter()});

        mMiNum = view.findViewById(R.id.tv_mi);
        mMiNum.setFilters(new InputFilter[]{new LimitCashFilter()});

        EditText etText = view.findViewById(R.id.etText);
        tvOthers = view.findViewById(R.id.tvOthers);

        // The keys are the labels used in checkFee toasts and the lookups used in toInstall and
        // setDataToView. Because editTextMap is a HashMap, the order in which checkFee reports
        // empty fields is not fixed.
        editTextMap.put("交通费用", etTraffic);
        editTextMap.put("金额备注", etText);
        editTextMap.put("立柱费用", etLizhu);
        editTextMap.put("区域补贴", etArea);
        editTextMap.put("异动补贴", etYDong);
        editTextMap.put("代收费用", etCollect);

        // Every fee field is disabled in read-only mode, and each one gets a watcher that updates
        // the linked photo group and the other-fee sum.
        for (Map.Entry<String, EditText> entry :
                editTextMap.entrySet()) {
            if (!add) {
                entry.getValue().setEnabled(false);
            }
            entry.getValue().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String changeTitle = null;
                    // Only these two fees are tied to a photo group, matched by the group's title,
                    // whose required flag follows whether the fee is above zero.
                    if (entry.getKey().equals("异动补贴")) {
                        changeTitle = "异动审核凭证";
                    } else if (entry.getKey().equals("代收费用")) {
                        changeTitle = "代收费用凭证";
                    }

                    if (changeTitle != null) {
                        updateImageBy(changeTitle, s.toString());
                    }
                    calculateOthers(entry.getKey());
                }
            });
        }

    }

    /**
     * Parses the text as a BigDecimal, so "" and "0" make the group optional and "5" makes it
     * required. Only the first group with the given title changes, and nothing happens if no title
     * matches.
     */
    private void updateImageBy(String title, String s) {
        boolean isMust = !s.isEmpty() && (new BigDecimal(s)).compareTo(BigDecimal.ZERO) > 0;

        for (int i = 0; i < selectImageItems.size(); i++) {
            SelectImageItem item = selectImageItems.get(i);
            if (title.equals(item.getTitle())) {
                item.setMust(isMust);
                mSelectImageAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private final Map<String, EditText> editTextMap = new HashMap<>();

    /**
     * True for the fees added into tvOthers, which are 立柱费用, 区域补贴 and 异动补贴; travel, collected fee
     * and the remark are left out of the sum.
     */
    private boolean exclusive(String key) {
        return !"交通费用".equals(key) && !"代收费用".equals(key) && !"金额备注".equals(key);
    }

    private TextView tvOthers;

    /**
     * Recomputes the sum only when an included field changed, adding their BigDecimal values and
     * skipping blank ones. For example, "100.5", "" and "20" give "120.5".
     */
    private void calculateOthers(String key) {
        if (!exclusive(key)) {
            return;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, EditText> entry :
                editTextMap.entrySet()) {
            if (!exclusive(entry.getKey())) {
                continue;
            }
            String s = entry.getValue().getText().toString();
            if (!s.isEmpty()) {
                BigDecimal b = new BigDecimal(s);
                total = b.add(total);
            }
        }
        tvOthers.setText(total.toString());
    }

    /**
     * The sample link is hidden here, though it keeps its click handler.
     */
    protected void setSample(View view) {
        sample = view.findViewById(R.id.sample);
        sample.setVisibility(View.GONE);
        sample.setOnClickListener(this);
    }

    private ChooseItem getChooseItem(String name, String value) {
        return new ChooseItem(name, value);
    }

    /**
     * Shows an empty field instead of "null" when the value is missing.
     */
    private void setEditTextString(TextView tv, String string) {
        tv.setText(TextUtils.isEmpty(string) ? "" : string);
    }

    protected EditText mMiNum;
    private EditText mPay_serialNum;

    /**
     * Fills the form from mAgendaItem, reading only the first pile. The coordinates are shown only
     * when the latitude is non-zero.
     */
    protected void setDataToView() {
        if (mAgendaItem == null) {
            return;
        }
        if (mAgendaItem.getInstallPileEntities() != null && mAgendaItem.getInstallPileEntities().size() > 0) {
            AgendaItem.Pile pile = mAgendaItem.getInstallPileEntities().get(0);
            mErrorRemark = pile.installErrorRemark;
            lon = pile.getLon();
            lat = pile.getLat();
            if (pile.getLat() != 0)
                mLonLat.setText(lat + "\n" + lon);
            setChooseListSingle(electricalList, pile.chargerPointType, mElectricalType);
            setChooseListSingle(layingList, pile.lyingMethodType, mLayingWay);
            setChooseListSingle(installList, pile.installationMethodType, mInstallWay);
            setChooseMoreString(mCheckInstall, checkList, mCheckText, pile.appearanceokFlg, pile.plugTightFlg, pile.vcOutputFlg, pile.meterRunningFlg, pile.voltageNormalFlg, pile.indicatorNormalFlg);
            setEditTextString(mPileNo, pile.pileCode);
            // This return leaves the whole method, so the training, payment, invoice and date
            // fields are filled only when tv_tmall exists.
            if (mTvtmall == null) return;
            // A code that is already saved locks the field, because the click handler ignores taps
            // while mHasTmall is true.
            mTvtmall.setText(baseInfo.getOrderInstallEntity().code);
            if (baseInfo.getOrderInstallEntity().code != null && !baseInfo.getOrderInstallEntity().code.isEmpty()) {
                mHasTmall = true;
            }
        }
        setChooseMoreString(mTraining, trainingList, mTrainingText, mAgendaItem.cardTransferFlg,
                mAgendaItem.keysTransferFlg, mAgendaItem.reportTransferFlg, mAgendaItem.manualTransferFlg,
                mAgendaItem.operationBookFlg, mAgendaItem.reminderTransferFlg, mAgendaItem.maintainTransferFlg);
        setChooseListSingle(caseList, mAgendaItem.ideaCoincidenceFlg, mCaseUniformity);
        setChooseListSingle(resultList, mAgendaItem.constructionConclusionType, mInstallResult);
        setEditTextString(mRemark, mAgendaItem.installRemark);
        setEditTextString(mMiNum, mAgendaItem.cableLength);
        setEditTextString(mPayMoney, mAgendaItem.actualPaid);
        setEditTextString(mPay_serialNum, mAgendaItem.eSerialNum);
        setChooseListSingleVisible(needList, mAgendaItem.receiptFlg, mNeedPay, mPayLayout);
        setChooseListSingle(payList, mAgendaItem.paymentMethodsType, mPayWay);
        setChooseListSingleVisible(invoiceList, mAgendaItem.invoiceFlg, mInvoice, mInvoiceLayout);
        setChooseListSingle(typeList, mAgendaItem.invoiceType, mInvoiceType);
        setEditTextString(mInvoiceTitle, mAgendaItem.invoiceTitle);
        setEditTextString(mInvoiceContactName, mAgendaItem.invoiceUserName);
        setEditTextString(mInvoiceContactPhone, mAgendaItem.invoiceUserPhone);
        setEditTextString(mInvoiceContactAddress, mAgendaItem.invoiceAddress);

        // A missing confirm time defaults to today's date in yyyy-MM-dd format, so submit
        // validation finds the field filled.
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd");
        String strDate = format.format(new Date());
        if (mAgendaItem.installComfirmTime == null) {
            install_confirm_time.setText(strDate);
        } else {
            setEditTextString(install_confirm_time, mAgendaItem.installComfirmTime);
        }
        // moneyTextChanged reads baseInfo, which getDetaillSuccess sets before it reaches this
        // method.
        moneyTextChanged();

        // With no mfrNo the ll_tmall row keeps its layout visibility; for other mfrNo values it
        // becomes INVISIBLE and still takes up space.
        if (baseInfo.mfrNo == null) return;
        LinearLayout ll_tmall = (LinearLayout) findViewById(R.id.ll_tmall);
        if (baseInfo.mfrNo.equals("MFR742864307539403")) {
            // 该主机厂需要天猫养车核销码
            ll_tmall.setVisibility(View.VISIBLE);
        } else {
            ll_tmall.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Checks list items by position from the flags, where "1" or "Y" means checked and anything
     * else means unchecked. The list needs at least as many items as flags. For example, flags
     * "Y", "0", null check only item 0 and show its name; flags that check nothing hide the
     * summary and show the hint.
     */
    private void setChooseMoreString(TextView tv, List<ChooseItem> chooseItems, TextView showTextView, String... checks) {
        String value = "";
        for (int i = 0; i < checks.length; i++) {
            String check = checks[i];
            if ("1".equals(check)) {
                check = "Y";
            } else if ("0".equals(check)) {
                check = "N";
            }
            if ("Y".equals(check)) {
                chooseItems.get(i).setChecked(true);
                if (TextUtils.isEmpty(value)) {
                    value += chooseItems.get(i).getName();
                } else {
                    value += "、" + chooseItems.get(i).getName();
                }
            } else {
                chooseItems.get(i).setChecked(false);
            }
        }
        if (TextUtils.isEmpty(value)) {
            showTextView.setVisibility(View.GONE);
            setChooseHint(tv);
        } else {
            showTextView.setVisibility(View.VISIBLE);
            showTextView.setText(value);
            // A single space hides the field's hint while the names are shown in showTextView.
            tv.setText(" ");
        }
    }

    protected void setChooseHint(TextView tv) {
        tv.setHint("请选择");
    }

    /**
     * Checks and shows the first item whose value equals check. Other items are not unchecked, and
     * a null or unknown value changes nothing.
     */
    private void setChooseListSingle(List<ChooseItem> list, String check, TextView tv) {
        for (ChooseItem chooseItem : list) {
            if (chooseItem.getValue().equals(check)) {
                chooseItem.setChecked(true);
                tv.setText(chooseItem.getName());
                break;
            }
        }
    }

    /**
     * Same as setChooseListSingle, and it also shows the layout only when the matched value is
     * "Y"; no match hides it.
     */
    private void setChooseListSingleVisible(List<ChooseItem> list, String check, TextView tv, View layout) {
        String result = null;
        for (ChooseItem chooseItem : list) {
            if (chooseItem.getValue().equals(check)) {
                chooseItem.setChecked(true);
                result = chooseItem.getValue();
                tv.setText(chooseItem.getName());
                break;
            }
        }
        if ("Y".equals(result)) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private boolean saveOrSubmits() {
        return saveOrNot;
    }

    /**
     * Returns the value of the first checked item, or "" when none is checked, which the submit
     * checks treat as not chosen.
     */
    private String getRadioGroupData(List<ChooseItem> chooseItemList) {
        for (int i = 0, count = chooseItemList.size(); i < count; i++) {
            ChooseItem chooseItem = chooseItemList.get(i);
            if (chooseItem.isChecked()) {
                return chooseItem.getValue();
            }
        }
        return "";
    }

    /**
     * Comma-separated server ids of pictures removed in the adapter, sent as deleIds with the
     * upload at position 0.
     */
    private String deleteImag = "";

    /**
     * Has two modes. With checkText set it only validates and sets checkSuccess; otherwise it
     * builds the install JSON and posts it. On save (saveOrs true) the field checks are skipped,
     * except the payment serial number check.
     */
    private void toInstall(boolean saveOrs) {
        if (baseInfo == null) {
            return;
        }
        // Coordinates go out as the text form of the doubles, for example "120.1"; with no fix
        // they are "0.0".
        String pileLon = lon + "";
        String pileLat = lat + "";
        String dianyuanType = getRadioGroupData(electricalList);
        String lyingMethodType = getRadioGroupData(layingList);
        String pileNo = getEditTextString(mPileNo);
        String verificationCode = getEditTextString(pile_verification_code);
        String installWay = getRadioGroupData(installList);
        String checkWaijian = getTextSelectString(checkList, 0);
        String checkChatou = getTextSelectString(checkList, 1);
        String checkDianya = getTextSelectString(checkList, 2);
        String checkBiao = getTextSelectString(checkList, 3);
        String checkGongdian = getTextSelectString(checkList, 4);
        String checkKongkai = getTextSelectString(checkList, 5);
        String trainingCard = getTrainTextSelectString(trainingList, 0);
        String trainingkey = getTrainTextSelectString(trainingList, 1);
        String trainingCheck = getTrainTextSelectString(trainingList, 2);
        String trainingText = getTrainTextSelectString(trainingList, 3);
        String trainingOperation = getTrainTextSelectString(trainingList, 4);
        String trainingAttention = getTrainTextSelectString(trainingList, 5);
        String trainingRepair = getTrainTextSelectString(trainingList, 6);
        String installUniform = getRadioGroupData(caseList);
        String installMiNum = getRadioGroupData(cables);
        String installLingCode = getRadioGroupData(wireBrands);
        String installResult = getRadioGroupData(resultList);
        String installConfirmTime = getEditTextString(install_confirm_time);
        String installResultRemark = getEditTextString(mRemark);
        String cableLength = getEditTextString(mMiNum);
        // An empty cable length becomes "0" for the local checks; the JSON cableLength field reads
        // mMiNum's text directly.
        if (TextUtils.isEmpty(cableLength)) {
            cableLength = "0";
        }
        String needChoose = getRadioGroupData(needList);
        String payWay;
        String invoiceChoose;
        String invoiceType;
        String invoiceTitle;
        String invoiceName;
        String invoicePhone;
        String invoiceAddress;
        String payMoney;
        // With the receipt answer "Y" the payment and invoice fields are read. With "N" the
        // payment method is fixed to "03" and the amount to "0". With no answer every payment
        // field is "".
        if ("Y".equals(needChoose)) {
            payMoney = getEditTextString(mPayMoney);
            payWay = getRadioGroupData(payList);
            invoiceChoose = getRadioGroupData(invoiceList);
            if ("Y".equals(invoiceChoose)) {
                invoiceType = getRadioGroupData(typeList);
                invoiceTitle = getEditTextString(mInvoiceTitle);
                invoiceName = getEditTextString(mInvoiceContactName);
                invoicePhone = getEditTextString(mInvoiceContactPhone);
                invoiceAddress = getEditTextString(mInvoiceContactAddress);
            } else {
                invoiceType = "";
                invoiceTitle = "";
                invoiceName = "";
                invoicePhone = "";
                invoiceAddress = "";
            }
        } else {
            invoiceAddress = invoicePhone = invoiceName = invoiceTitle = invoiceType = invoiceChoose = "";

            if ("N".equals(needChoose)) {
                // 不要求收款状态
                payWay = "03";
                payMoney = "0";
            } else {
                payMoney = payWay = "";
            }
        }
        // The field checks run only in validation mode of a submit; each failure shows its toast
        // and returns, which leaves checkSuccess false.
        if (!saveOrSubmits() && checkText) {
            if (TextUtils.isEmpty(dianyuanType)) {
                ToastUtil.showToast(getString(R.string.select_text, "电源点类型"));
                return;
            } else if (TextUtils.isEmpty(pileNo)) {
                ToastUtil.showToast(getString(R.string.edit_text, "充电桩编号"));
                return;
            } else if (mAgendaItem != null && mAgendaItem.getInstallPileEntities() != null && !mAgendaItem.getInstallPileEntities().isEmpty()
                    && "01".equals(mAgendaItem.getInstallPileEntities().get(0).electricBusinessType)
                    && TextUtils.isEmpty(verificationCode)) {
                ToastUtil.showToast(getString(R.string.edit_text, "充电桩核销码"));
                return;
            } else if ("MFR742864307539403".equals(baseInfo.mfrNo)) {
                // 该主机厂需要天猫养车核销码
                if (mTvtmall != null) {
                    if (TextUtils.isEmpty(mTvtmall.getText().toString())) {
                        ToastUtil.showToast(getString(R.string.edit_text, "天猫养车核销码"));
                        return;
                    }
                }
            }
            if (TextUtils.isEmpty(installWay)) {
                ToastUtil.showToast(getString(R.string.select_text, "安装方式"));
                return;
            } else if (checkMaterial) {
                int material = baseInfo.getMateriaCount03();
                if ("02".equals(installWay) && material == -1) {
                    showDialog("此操作将提交当前页面内容，是否继续？");
                    return;
                }
            }

            boolean training = false;
            for (int i = 0; i < trainingList.size(); i++) {
                if (trainingList.get(i).isChecked()) {
                    training = true;
                    break;
                }
            }

            // Every added "other" material or craft row has to be complete before submit.
            if (!baseInfo.isMaterialOtherEdited() || !baseInfo.isArtOtherEdited()) {
                ToastUtil.showToast("新增其他栏内容请填写完整");
                return;
            } else if (TextUtils.isEmpty(installConfirmTime)) {
                ToastUtil.showToast(getString(R.string.select_text, "安装确认时间"));
                return;
            } else if (TextUtils.isEmpty(installResult)) {
                ToastUtil.showToast(getString(R.string.select_text, "安装结论"));
                return;
            } else if ("03".equals(installResult) && TextUtils.isEmpty(installResultRemark)) {
                ToastUtil.showToast(getString(R.string.edit_text, "安装备注"));
                return;
            }

            // Called for its side effect, which recomputes sendFinish from the current process
            // checklist.
            getProcessDesc();
            // Orders with the install flag need every process step checked; for example, two of
            // three checked is rejected.
            if (mAgendaItem.getIsInstallFlg() && !sendFinish) {
                ToastUtil.showToast(getString(R.string.select_text, "报装流程验证"));
                return;
            }
            if (TextUtils.isEmpty(needChoose)) {
                ToastUtil.showToast(getString(R.string.select_text, "是否需要收款"));
                return;
            }
            // The stepMatrix must equal this exact string for the cable choice to be required; the
            // same test controls the cable layout in set() and installCableCal in the JSON.
            if ("1,0,0,0,0,1,0,0,0,0,0".equals(baseInfo.stepMatrix)) {
                if (TextUtils.isEmpty(installMiNum)) {
                    ToastUtil.showToast(getString(R.string.select_text, "安装线缆"));
                    return;
                }
            }

            // These three mfrNo values require a wire brand and a cable length, matching the
            // fields shown by set().
            if ("MFR1576661660798".equals(baseInfo.mfrNo) || "MFR19771559512184519".equals(baseInfo.mfrNo) || "MFR45364907478995818".equals(baseInfo.mfrNo)) {
                if (TextUtils.isEmpty(installLingCode)) {
                    ToastUtil.showToast(getString(R.string.select_text, "线缆品牌"));
                    return;
                } else if (TextUtils.isEmpty(cableLength)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "安装米数"));
                    return;
                }
            }
            if ("Y".equals(needChoose)) {
                // The amount has to parse above zero; "0", "0.00" and "" are all rejected here.
                if (TextUtils.isEmpty(payMoney) || "0".equals(payMoney) || Double.parseDouble(payMoney) <= 0) {
                    ToastUtil.showToast(getString(R.string.edit_text, "收款金额"));
                    return;
                }
                // With a receipt the type "28" photo group becomes required, and without one it
                // becomes optional; setSureSignButton checks required groups after this pass.
                if (addFeeItem != null) {
                    addFeeItem.setMust(true);
                }

                if (TextUtils.isEmpty(payWay)) {
                    ToastUtil.showToast(getString(R.string.select_text, "收款方式"));
                    return;
                }
                if (TextUtils.isEmpty(invoiceChoose)) {
                    ToastUtil.showToast(getString(R.string.select_text, "是否开票"));
                    return;
                }
                if ("Y".equals(invoiceChoose)) {
                    if (TextUtils.isEmpty(invoiceType)) {
                        ToastUtil.showToast(getString(R.string.select_text, "发票类型"));
                        return;
                    }
                    if (TextUtils.isEmpty(invoiceTitle)) {
                        ToastUtil.showToast(getString(R.string.edit_text, "发票抬头"));
                        return;
                    }
                    if (TextUtils.isEmpty(invoiceName)) {
                        ToastUtil.showToast(getString(R.string.edit_text, "联系人姓名"));
                        return;
                    }
                    if (TextUtils.isEmpty(invoicePhone)) {
                        ToastUtil.showToast(getString(R.string.edit_text, "联系人电话"));
                        return;
                    }
                    if (TextUtils.isEmpty(invoiceAddress)) {
                        ToastUtil.showToast(getString(R.string.edit_text, "邮寄地址"));
                        return;
                    }
                }
            } else {
                if (addFeeItem != null) {
                    addFeeItem.setMust(false);
                }
            }

            if (!checkFee()) {
                return;
            }
        }

        // This check sits outside the validation block, so a receipt answer of 是 needs a serial
        // number on save as well as on submit.
        if ("是".equals(mNeedPay.getText().toString()) && !checkSerialNum()) {
            ToastUtil.showToast("请输入支付流水号");
            return;
        }

        // In validation mode a pass that gets this far sets checkSuccess and sends nothing.
        if (checkText) {
            checkSuccess = true;
            return;
        }
        HttpBody httpBody = new HttpBody();
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        jsonObject.addProperty("orderNo", mAgendaItem.getOrderNo());
        // "01" marks a save and "02" a submit; only a submit sends conditions and the end and
        // finish times.
        jsonObject.addProperty("saveOrSubmit", saveOrs ? "01" : "02");
        jsonObject.addProperty("conditions", saveOrs ? null : getConditions(installResult));
        String nowDate = TimeUtils.getNowString();
        jsonObject.addProperty("installEndTime", saveOrs ? "" : nowDate);
        jsonObject.addProperty("installFinishTime", saveOrs ? "" : nowDate);

        // 天猫核销码
        if ("MFR742864307539403".equals(baseInfo.mfrNo)) {
            if (mTvtmall != null) {
                jsonObject.addProperty("code", mTvtmall.getText().toString());
            }
        }

        JsonObject eachOne = new JsonObject();
        eachOne.addProperty("pileLon", pileLon);
        eachOne.addProperty("pileLat", pileLat);
        eachOne.addProperty("chargerPointType", dianyuanType);
        eachOne.addProperty("lyingMethodType", lyingMethodType);
        eachOne.addProperty("pileCode", pileNo);
        eachOne.addProperty("installationMethodType", installWay);
        eachOne.addProperty("appearanceokFlg", checkWaijian);
        eachOne.addProperty("plugTightFlg", checkChatou);
        eachOne.addProperty("vcOutputFlg", checkDianya);
        eachOne.addProperty("meterRunningFlg", checkBiao);
        eachOne.addProperty("voltageNormalFlg", checkGongdian);
        eachOne.addProperty("indicatorNormalFlg", checkKongkai);
        eachOne.addProperty("id", getPileId());
        // The pile object carries the saved pile's id and createdWhen, so the server updates that
        // pile; without one the id is "".
        if (!mAgendaItem.installPileEntities.isEmpty()) {
            eachOne.addProperty("createdWhen", mAgendaItem.installPileEntities.get(0).createdWhen);
        }
        if (mAgendaItem != null && mAgendaItem.getInstallPileEntities() != null && !mAgendaItem.getInstallPileEntities().isEmpty()
                && "01".equals(mAgendaItem.getInstallPileEntities().get(0).electricBusinessType)) {
            eachOne.addProperty("verificationCode", verificationCode);
        }
        jsonArray.add(eachOne);
        jsonObject.add("installPileEntities", jsonArray);
        jsonObject.addProperty("cardTransferFlg", trainingCard);
        jsonObject.addProperty("keysTransferFlg", trainingkey);
        jsonObject.addProperty("reportTransferFlg", trainingCheck);
        jsonObject.addProperty("manualTransferFlg", trainingText);
        jsonObject.addProperty("operationBookFlg", trainingOperation);
        jsonObject.addProperty("reminderTransferFlg", trainingAttention);
        jsonObject.addProperty("maintainTransferFlg", trainingRepair);
        jsonObject.addProperty("ideaCoincidenceFlg", installUniform);
        jsonObject.addProperty("installComfirmTime", installConfirmTime);
        jsonObject.addProperty("constructionConclusionType", installResult);
        jsonObject.addProperty("installRemark", installResultRemark);
        jsonObject.addProperty("receiptFlg", needChoose);
        jsonObject.addProperty("actualPaid", payMoney);
        jsonObject.addProperty("eSerialNum", mPay_serialNum.getText().toString().trim());
        jsonObject.addProperty("paymentMethodsType", payWay);
        jsonObject.addProperty("invoiceFlg", invoiceChoose);
        jsonObject.addProperty("invoiceType", invoiceType);
        jsonObject.addProperty("invoiceTitle", invoiceTitle);
        jsonObject.addProperty("invoiceUserName", invoiceName);
        jsonObject.addProperty("invoiceUserPhone", invoicePhone);
        jsonObject.addProperty("invoiceAddress", invoiceAddress);
        jsonObject.addProperty("updatePileFlag", "Y");
        jsonObject.addProperty("compareStepMatrix", "1,0,0,0,0,1,0,0,0,0,0");
        jsonObject.addProperty("installBeginTime", baseInfo.getInspectEndTime());
        jsonObject.addProperty("installArrivalTime", baseInfo.getInspectEndTime());
        jsonObject.addProperty("installDepartureTime", baseInfo.getInspectOutTime());
        jsonObject.addProperty("installAppointTime", baseInfo.getInspectAppointTime());
        jsonObject.addProperty("installAppointType", baseInfo.getInspectAppointType());
        // editTextMap.get needs every key added in initView; tvOthers carries the computed or
        // stored sum.
        jsonObject.addProperty("transTravelFee", editTextMap.get("交通费用").getText().toString());
        jsonObject.addProperty("agencyCharge", editTextMap.get("代收费用").getText().toString());
        jsonObject.addProperty("regionalSubsidyFee", editTextMap.get("区域补贴").getText().toString());
        jsonObject.addProperty("pillarFee", editTextMap.get("立柱费用").getText().toString());
        jsonObject.addProperty("transactionFee", editTextMap.get("异动补贴").getText().toString());
        jsonObject.addProperty("otherFee", tvOthers.getText().toString());
        jsonObject.addProperty("agencyAmountRemark", editTextMap.get("金额备注").getText().toString());
        jsonObject.addProperty("cableLength", mMiNum.getText().toString());
        if ("1,0,0,0,0,1,0,0,0,0,0".equals(baseInfo.stepMatrix)) {
            jsonObject.addProperty("installCableCal", installMiNum);
        }
        if ("MFR1576661660798".equals(baseInfo.mfrNo) || "MFR19771559512184519".equals(baseInfo.mfrNo) || "MFR45364907478995818".equals(baseInfo.mfrNo)) {
            jsonObject.addProperty("cableBrand", installLingCode);
        }
        // Material, craft and both "other" lists are sent together as one array, serialized with
        // the application's Gson.
        List<Object> materials = new ArrayList<>();
        materials.addAll(baseInfo.getMaterialList());
        materials.addAll(baseInfo.getArtList());
        materials.addAll(baseInfo.getMaterialOtherList());
        materials.addAll(baseInfo.getArtOtherList());
        jsonObject.add("materialEntityList", getAppComponent().getGson().toJsonTree(materials));
        jsonObject.addProperty("allExtraAmt", totalMoney);
        jsonObject.addProperty("installThridAppFlg", "01");
        showLoadingDialog();
        // The server answer arrives in success() on success or in error() on failure.
        presenter.installEdit(httpBody.build(new Gson().toJson(jsonObject)));
    }

    private Boolean checkSerialNum() {
        if (mPay_serialNum.getText().toString().trim().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Check items are sent as "Y" or "", while training items use "1" and "0"; setChooseMoreString
     * reads both forms back.
     */
    private String getTextSelectString(List<ChooseItem> chooseItems, int position) {
        ChooseItem chooseItem = chooseItems.get(position);
        if (chooseItem.isChecked()) {
            return "Y";
        } else {
            return "";
        }
    }

    private String getTrainTextSelectString(List<ChooseItem> chooseItems, int position) {
        ChooseItem chooseItem = chooseItems.get(position);
        if (chooseItem.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }

    private String getPileId() {
        if (mAgendaItem.getInstallPileEntities() != null && mAgendaItem.getInstallPileEntities().size() > 0) {
            return mAgendaItem.getInstallPileEntities().get(0).getId();
        } else {
            return "";
        }
    }

    private String getEditTextString(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * Handles every view registered with setOnClickListener(this), in this layout and in the
     * dialogs, by its id.
     */
    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.electrical_type:
                clickTextView = (TextView) view;
                showDialog("电源点类型", true, electricalList);
                break;
            case R.id.laying_way:
                clickTextView = (TextView) view;
                showDialog("电缆敷设方式", true, layingList);
                break;
            case R.id.install_way:
                clickTextView = (TextView) view;
                showDialog("安装方式", true, installList);
                break;
            case R.id.case_uniformity:
                clickTextView = (TextView) view;
                showDialog("方案一致性", true, caseList);
                break;
            case R.id.install_result:
                clickTextView = (TextView) view;
                showDialog("安装结论", true, resultList);
                break;
            case R.id.need_pay:
                clickTextView = (TextView) view;
                needClick = true;
                showDialog("是否需要收款", true, needList);
                break;
            case R.id.pay_way:
                clickTextView = (TextView) view;
                showDialog("收款方式", true, payList);
                break;
            case R.id.invoice:
                clickTextView = (TextView) view;
                invoiceClick = true;
                showDialog("是否开票", true, invoiceList);
                break;
            case R.id.invoice_type:
                clickTextView = (TextView) view;
                showDialog("发票类型", true, typeList);
                break;
            // Has no break, so it runs on into the dialog_back2 case and also closes the choice,
            // info, material and pile dialogs.
            case R.id.dialog_back_tmall:
                dismissTmallCodeDialog();
            case R.id.dialog_back2:
                disMissDialog();
                dismissInfo();
                dismissMaterial();
                dismissPileCodeDialog();
                break;
            case R.id.choose_cancel:
                // The cancel and confirm buttons of the material confirmation dialog set
                // checkMaterial; confirm then retries submit without the material step.
                checkMaterial = true;
                dismissMaterialChoose();
                break;
            case R.id.choose_sure:
                checkMaterial = false;
                dismissMaterialChoose();
                setSureSignButton();
                break;
            // Save skips validation: it clears checkText and starts the upload chain at group 0,
            // and the chain ends with toInstall(true).
            case R.id.sure_save:
                if (!isAddEnable) {
                    ToastUtil.showToast("图片处理中，请稍后");
                    return;
                }
                saveOrNot = true;
                checkText = false;
                imageSendPos = 0;
                sendImage(imageSendPos);
                break;
            case R.id.sure_sign:
                if (!isAddEnable) {
                    ToastUtil.showToast("图片处理中，请稍后");
                    return;
                }
                setSureSignButton();
                break;
            case R.id.send_process:
                clickTextView = (TextView) view;
                sendClick = true;
                showDialog("报装流程验证", false, sendList);
                break;
            case R.id.check_install:
                clickTextView = (TextView) view;
                checkClick = true;
                showDialog("安装验收", false, checkList);
                break;
            case R.id.training:
                clickTextView = (TextView) view;
                trainClick = true;
                showDialog("客户培训", false, trainingList);
                break;
            case R.id.install_confirm_time:
                // The picked day replaces the confirm time in yyyy-MM-dd format, the same format
                // as the default set in setDataToView.
                TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        install_confirm_time.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .build();
                pvTime.show();
                break;
            // Posts the entered code with the order numbers; remarkTmall receives the result and,
            // on success, copies the code into the form.
            case R.id.sure_tmall:
                dismissTmallCodeDialog();
                if (tmall_code != null) {
                    String code = tmall_code.getText().toString();
                    HttpBody httpBody = new HttpBody();
                    httpBody.addParams("orderNo", mAgendaItem.getOrderNo());
                    httpBody.addParams("carCompanyOrderNo", baseInfo.carCompanyOrderNo);
                    httpBody.addParams("code", code);
                    showLoadingDialog();
                    presenter.remarkTmall(httpBody.build());
                }
                break;
            case R.id.get_lon_lat:
                getLocation();
                break;
            case R.id.scan_pile:
                //打开扫码界面扫码
                Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
                startActivityForResult(intent, scan_request);
                break;
            case R.id.install_address:
                Bundle b = new Bundle();
                b.putDouble("lat", baseInfo.getLat());
                b.putDouble("lon", baseInfo.getLon());
                b.putString("zoom", baseInfo.getArea());
                b.putString("address", baseInfo.getInstallAddress());
                startActivity(AMapActivity.class, b);
                break;
            case R.id.scan_tmall:
                //打开扫码界面扫码
                Intent intent_tmall = new Intent(getContext(), CustomCaptureActivity.class);
                intent_tmall.putExtra("isTmall", true);
                startActivityForResult(intent_tmall, scan_request_tmall);
                break;
            // For pile type "01" the entered code is sent to checkPileType, whose reply can
            // replace mErrorRemark. The code is copied into mPileNo whatever the check returns.
            case R.id.sure:
                dismissPileCodeDialog();
                if (!mAgendaItem.getInstallPileEntities().isEmpty() && mAgendaItem.getInstallPileEntities().get(0).pileType.equals("01")) {
                    presenter.checkPileType(mAgendaItem.getOrderNo(), pile_code.getText().toString());
                }
                if (pile_code != null) {
                    mPileNo.setText(pile_code.getText().toString());
                }
                break;
            case R.id.pile_no:
                showPileCodeDialog();
                break;
            case R.id.sure_person:
                disMissDialog();
                break;
            case R.id.fill_material:
                materialOrArt = true;
                showMaterialDialog();
                break;
            case R.id.fill_art:
                materialOrArt = false;
                showMaterialDialog();
                break;
            case R.id.sure_material:
                dismissMaterial();
                break;
            // Rows of the choice dialog, with the row index in the tag. In single mode, tapping
            // row 0 while row 2 is checked unchecks 2, checks 0 and records row 0 in
            // currentChoose. Tapping the row that is already checked records nothing, so
            // dealResult leaves the field unchanged. Multi mode toggles the row.
            case R.id.constraint_layout:
                int position = (int) view.getTag();
                if (mChooseAdapter.isSingleOrMore()) {
                    int checkedPos = mChooseAdapter.getCheckedPos();
                    if (checkedPos != -1) {
                        if (checkedPos != position) {
                            mChooseAdapter.getItem(checkedPos).setChecked(false);
                            currentChoose = mChooseAdapter.getItem(position);
                            mChooseAdapter.getItem(position).setChecked(true);
                            mChooseAdapter.notifyItemChanged(checkedPos);
                            mChooseAdapter.notifyItemChanged(position);
                        }
                    } else {
                        currentChoose = mChooseAdapter.getItem(position);
                        mChooseAdapter.getItem(position).setChecked(true);
                        mChooseAdapter.notifyItemChanged(position);
                    }
                } else {
                    ChooseItem chooseItem = mChooseAdapter.getItem(position);
                    chooseItem.setChecked(!chooseItem.isChecked());
                    mChooseAdapter.notifyDataSetChanged();
                }
                break;
            // When the options have not loaded yet, a fetch runs first; after the first load,
            // parseCables opens the dialog once the list arrives.
            case R.id.tv_cable:
                clickTextView = (TextView) view;
                if (cables.isEmpty()) {
                    getConfigList("301");
                } else {
                    showDialog("安装线缆", true, cables);
                }
                break;
            case R.id.wire_brand:
                clickTextView = (TextView) view;
                if (wireBrands.isEmpty()) {
                    getConfigList("309");
                } else {
                    showDialog("线缆品牌", true, wireBrands);
                }
                break;
            case R.id.pile_verification_code:
                showVerificationCodeDialog();
                break;
            // A code that is saved or accepted by the server locks the field.
            case R.id.tv_tmall:
                if(mHasTmall){
                    return;
                }
                showTmallCodeDialog();
                break;
            case R.id.sample:
                // Opens the sample page at the Retrofit base URL plus a fixed path.
                H5Activity.startH5Activity(getContext(), "安装范例", getAppComponent().getRetrofit().baseUrl() + "order/ipes");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one option list and appends its entries to cables for code "301" or to wireBrands
     * for any other code, then hands it to the matching parse method. An empty or missing list
     * only shows a toast.
     */
    private void getConfigList(String configCode) {
        showLoadingDialog();
        Retrofit retrofit = MyApplication.getAppComponent().getRetrofit();
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        Observable<Response<List<OptionsData>>> configRx = retrofitService.getConfig(configCode);
        NetRequest.INSTANCE.request(configRx, new CallBackListener<List<OptionsData>>() {
            @Override
            public void onSuccess(Response<List<OptionsData>> response) {
                dismissLoadingDialog();
                if (response.getResults() == null || response.getResults().isEmpty() ||
                        response.getResults().get(0).getList() == null || response.getResults().get(0).getList().isEmpty()) {
                    if (configCode.equals("301")) {
                        ToastUtils.showShort("暂无安装线缆");
                    } else {
                        ToastUtils.showShort("暂无线缆品牌");
                    }
                } else {
                    List<Options> optionsList = response.getResults().get(0).getList();
                    for (Options options : optionsList) {
                        ChooseItem item = new ChooseItem(options.getConfigName(), options.getConfigVal());
                        if (configCode.equals("301")) {
                            cables.add(item);
                        } else {
                            wireBrands.add(item);
                        }
                    }
                    if (configCode.equals("301")) {
                        parseCables();
                    } else {
                        parseWires();
                    }

                }
            }

            @Override
            public void onError(String s) {
                dismissLoadingDialog();
                ToastUtils.showShort(s);
            }
        });
    }

    /**
     * The first successful load, which normally comes from getDetaillSuccess, only preselects the
     * saved cable; every later load opens the choice dialog.
     */
    private Boolean showCableDialog = true;
    private void parseCables() {
        if(!showCableDialog) {
            showDialog("安装线缆", true, cables);
        } else {
            showCableDialog = false;
            setChooseListSingle(cables, mAgendaItem.installCableCal, mTvCable);
        }

    }

    private Boolean showWireBrandDialog = true;
    /**
     * Same pattern as parseCables for the wire-brand list and the saved cableBrand.
     */
    private void parseWires() {
        if(!showWireBrandDialog) {
            showDialog("线缆品牌", true, wireBrands);
        } else {
            showWireBrandDialog = false;
            if (mAgendaItem != null) {
                setChooseListSingle(wireBrands, mAgendaItem.cableBrand, mTvWireBrand);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner results are used only with RESULT_OK, and the request code picks the target
        // field.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == scan_request) {
                //处理扫描结果（在界面上显示）
                String pileCode = data.getStringExtra("pileCode");
                LogUtils.d("pileCode" + pileCode);
                // For codes starting with "FZD" only the part before the first "/" is kept; for
                // example, "FZD123/ABC" becomes "FZD123". Other codes are kept whole.
                if (pileCode.startsWith("FZD")) {
                    if (pile_code != null) pile_code.setText(pileCode);
                    if (pileCode.contains("/")) {
                        String[] result = pileCode.split("/");
                        if (result != null && result.length >= 2) {
                            if (pile_code != null) pile_code.setText(result[0]);
                        }
                    }
                } else {
                    if (pile_code != null) pile_code.setText(pileCode);
                }
            }
            if (requestCode == scan_request_tmall) {
                //处理扫描结果（在界面上显示）
                String tmallCode = data.getStringExtra("pileCode");
                LogUtils.d("tmallCode" + tmallCode);
                if (tmall_code != null) tmall_code.setText(tmallCode);
            }
            if (requestCode == scan_verification) {
                String pileCode = data.getStringExtra("pileCode");

                // The verification-code dialog has been created by the time its scan button can
                // start this request.
                _code.setText(pileCode);
            }
        }
    }

    /**
     * A true result copies the dialog code into mTvtmall and locks the field; a false result
     * clears the field and asks for a scan.
     */
    @Override
    public void remarkTmall(Response<Boolean> response) {
        dismissLoadingDialog();
        if (response.getResults()) {
            if (tmall_code != null) {
                mTvtmall.setText(tmall_code.getText().toString());
                mHasTmall = true;
            }
        } else {
            ToastUtil.showToast("请扫描天猫养车核销码!");
            mTvtmall.setText("");
        }
    }

    /**
     * 显示桩码页面
     */
    protected void showPileCodeDialog() {
        if (mPileDialog == null) {
            mPileDialog = new CustomFullDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.edit_pile_dialog, null);
            view.findViewById(R.id.dialog_back2).setOnClickListener(this);
            view.findViewById(R.id.scan_pile).setOnClickListener(this);
            view.findViewById(R.id.sure).setOnClickListener(this);
            pile_code = view.findViewById(R.id.pile_code);
            if (mAgendaItem.getInstallPileEntities() != null && !mAgendaItem.getInstallPileEntities().isEmpty() && mAgendaItem.getInstallPileEntities().get(0).checkFlag.equals("Y")) {
                pile_code.setEnabled(false);
                pile_code.setHint("");
            } else {
                pile_code.setEnabled(true);
            }
            mPileDialog.setContentView(view);
        }
        mPileDialog.show();
    }

    /**
     * Reuses the pile dialog layout with its own listeners instead of this fragment's click
     * handler, and retitles it for the verification code.
     */
    protected void showVerificationCodeDialog() {

        if (mVerificationCDialog == null) {
            mVerificationCDialog = new CustomFullDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.edit_pile_dialog, null);
            _code = view.findViewById(R.id.pile_code);
            view.findViewById(R.id.dialog_back2).setOnClickListener(dialogV -> {
                if (mVerificationCDialog != null && mVerificationCDialog.isShowing()) {
                    mVerificationCDialog.dismiss();
                }
            });
            view.findViewById(R.id.scan_pile).setOnClickListener(dialogV -> {
                //打开扫码界面扫码
                Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
                startActivityForResult(intent, scan_verification);
            });
            view.findViewById(R.id.sure).setOnClickListener(dialogV -> {
                // 校验验证码接口
                presenter.check(mAgendaItem.getOrderNo(), _code.getText().toString());
                if (_code != null) pile_verification_code.setText(_code.getText().toString());
            });
            TextView title = view.findViewById(R.id.pile_code_string);
            title.setText("核销码编号");
            TextView title2 = view.findViewById(R.id.scan_pile);
            title2.setText("扫码二维码");
            mVerificationCDialog.setContentView(view);
        }
        mVerificationCDialog.show();
    }

    private void dismissPileCodeDialog() {
        if (mPileDialog != null && mPileDialog.isShowing()) {
            mPileDialog.dismiss();
        }
    }

    protected void showTmallCodeDialog() {
        if (mTmallDialog == null) {
            mTmallDialog = new CustomFullDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.edit_tmall_dialog, null);
            view.findViewById(R.id.dialog_back_tmall).setOnClickListener(this);
            view.findViewById(R.id.scan_tmall).setOnClickListener(this);
            view.findViewById(R.id.sure_tmall).setOnClickListener(this);
            tmall_code = view.findViewById(R.id.tmall_code);
            mTmallDialog.setContentView(view);
        }
        mTmallDialog.show();
    }

    private void dismissTmallCodeDialog() {
        if (mTmallDialog != null && mTmallDialog.isShowing()) {
            mTmallDialog.dismiss();
        }
    }

    /**
     * One dialog and adapter serve every choice field. The adapter gets the caller's list, so taps
     * change the checked flags that toInstall reads later, and closing the dialog runs dealResult.
     */
    protected void showDialog(String title, boolean isSingleOrMore, List<ChooseItem> chooseItemList) {
        currentChoose = null;
        if (mCustomFullDialog == null) {
            mCustomFullDialog = new CustomFullDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.choose_dialog, null);
            view.findViewById(R.id.dialog_back2).setOnClickListener(this);
            dialogTitle = view.findViewById(R.id.dialog_title);
            mRecyclerView = view.findViewById(R.id.person_recycle);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            view.findViewById(R.id.sure_person).setOnClickListener(this);
            mChooseAdapter = new ChooseAdapter(getContext(), getChooseAble(), isSingleOrMore, this);
            mRecyclerView.setAdapter(mChooseAdapter);
            mChooseAdapter.setNewData(chooseItemList);

            mCustomFullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dealResult();
                }
            });
            mCustomFullDialog.setContentView(view);
        }
        dialogTitle.setText(title);
        mChooseAdapter.setSingleOrMore(isSingleOrMore);
        mChooseAdapter.setChooseAble(getChooseAble());
        mChooseAdapter.initCheckPos();
        mChooseAdapter.setNewData(chooseItemList);
        mCustomFullDialog.show();
    }


    /**
     * Confirmation dialog built once; its buttons are choose_cancel and choose_sure in click().
     */
    protected void showDialog(String string) {
        if (materialChooseDialog == null) {
            materialChooseDialog = new CustomDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.material_choose_dialog, null);
            refuse_reason = view.findViewById(R.id.refuse_reason);
            view.findViewById(R.id.choose_cancel).setOnClickListener(this);
            view.findViewById(R.id.choose_sure).setOnClickListener(this);
            materialChooseDialog.setOnDismissListener(dialogInterface -> {
            });
            materialChooseDialog.setContentView(view);
        }
        refuse_reason.setText(string);
        materialChooseDialog.show();
    }

    protected void dismissMaterialChoose() {
        if (materialChooseDialog != null && materialChooseDialog.isShowing()) {
            materialChooseDialog.dismiss();
        }
    }

    /**
     * Uses the adapter mode from the last showDialog. Single mode may toggle the pay or invoice
     * layout and writes the chosen name, and multi mode rebuilds the summary text of whichever
     * checklist was open.
     */
    protected void dealResult() {
        if (mChooseAdapter.isSingleOrMore()) {
            if (needClick) {
                if (currentChoose != null) {
                    if ("Y".equals(currentChoose.getValue())) {
                        mPayLayout.setVisibility(View.VISIBLE);
                    } else {
                        mPayLayout.setVisibility(View.GONE);
                    }
                }
                needClick = false;
            } else if (invoiceClick) {
                if (currentChoose != null) {
                    if ("Y".equals(currentChoose.getValue())) {
                        mInvoiceLayout.setVisibility(View.VISIBLE);
                    } else {
                        mInvoiceLayout.setVisibility(View.GONE);
                    }
                }
                invoiceClick = false;
            }
            if (clickTextView != null) {
                if (currentChoose != null) {
                    clickTextView.setText(currentChoose.getName());
                    clickTextView = null;
                }
            }
        } else {
            if (checkClick) {
                setCheckText(mCheckText, checkList);
                checkClick = false;
            } else if (trainClick) {
                setCheckText(mTrainingText, trainingList);
                trainClick = false;
            } else if (sendClick) {
                sendClick = false;
                setCheckText(send_process_text, sendList);
            }
        }
    }

    /**
     * Joins the checked names with "、". When none is checked the summary is hidden and the field
     * shows its hint again; the tapped field reference is always cleared.
     */
    private void setCheckText(TextView tv, List<ChooseItem> chooseItems) {
        if (chooseItems == null || chooseItems.isEmpty()) {
            return;
        }
        String value = "";
        for (int i = 0; i < chooseItems.size(); i++) {
            ChooseItem chooseItem = chooseItems.get(i);
            if (chooseItem.isChecked()) {
                if (TextUtils.isEmpty(value)) {
                    value += chooseItem.getName();
                } else {
                    value += "、" + chooseItem.getName();
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            tv.setVisibility(View.GONE);
            if (clickTextView != null) {
                clickTextView.setHint("请选择");
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
            if (clickTextView != null) {
                clickTextView.setHint("");
            }
        }
        clickTextView = null;
    }

    private void disMissDialog() {
        if (mCustomFullDialog != null && mCustomFullDialog.isShowing()) {
            mCustomFullDialog.dismiss();
        }
    }

    /**
     * A conclusion other than "02" or "03" runs full validation, then the required-photo check,
     * then the pile error check; with "02" or "03" only a remark is required. Uploading starts
     * only after these pass.
     */
    protected void setSureSignButton() {
        this.saveOrNot = false;
        if (chooseCheck()) {
            this.checkText = true;
            checkSuccess = false;
            toInstall(saveOrSubmits());
            this.checkText = false;
            if (!checkSuccess) {
                return;
            }
            for (int i = 0; i < selectImageItems.size(); i++) {
                SelectImageItem selectImageItem = selectImageItems.get(i);
                if (selectImageItem.isMust() && !selectImageItem.hasPicture()) {
                    ToastUtil.showToast("请拍摄" + selectImageItem.getTitle() + "照片");
                    return;
                }
            }
            // For pile type "01", submit is blocked unless mErrorRemark is exactly "通过", and the
            // stored remark is shown instead.
            if (!mAgendaItem.getInstallPileEntities().isEmpty() && mAgendaItem.getInstallPileEntities().get(0).pileType.equals("01") && !"通过".equals(mErrorRemark)) {
                ToastUtil.showToast(mErrorRemark);
                return;
            }

        } else {
            String remark = getEditTextString(mRemark);
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.showToast(getString(R.string.edit_text, getString(R.string.remark)));
                return;
            }
        }
        imageSendPos = 0;
        sendImage(imageSendPos);
    }

    /**
     * Starts true, so the first submit runs the material confirmation step in toInstall.
     */
    private boolean checkMaterial = true;
    private Boolean mHasTmall = false;
    private boolean isAddEnable = true;

    /**
     * Every fee except the amount remark must be filled, even with "0"; the remark becomes
     * required when othersFee finds a fee above zero.
     */
    private boolean checkFee() {
        for (Map.Entry<String, EditText> entry :
                editTextMap.entrySet()) {
            if (!entry.getKey().equals("金额备注")) {
                if (entry.getValue().getText().toString().isEmpty()) {
                    ToastUtil.showToast(getString(R.string.edit_text, entry.getKey()));
                    return false;
                }
            } else {
                if (othersFee()) {
                    if (entry.getValue().getText().toString().isEmpty()) {
                        ToastUtil.showToast(getString(R.string.edit_text, entry.getKey()));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True when any non-remark fee parses above zero; for example, travel "0" and pillar "30"
     * return true, so the remark is required.
     */
    private boolean othersFee() {
        for (Map.Entry<String, EditText> entry :
                editTextMap.entrySet()) {
            if (!entry.getKey().equals("金额备注")) {
                String s = entry.getValue().getText().toString();
                if (s != null && !s.isEmpty() && new BigDecimal(s).compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Conclusions "02" and "03" return false, which makes setSureSignButton skip the full check
     * and require only a remark.
     */
    private boolean chooseCheck() {
        String s = getRadioGroupData(resultList);
        Log.d("wxzd==", "安装结论: " + s);
        if ("02".equals(s) || "03".equals(s)) {
            return false;
        }
        return true;
    }

    /**
     * Uploads group pos as a form with the order number, and deleIds only at position 0. A group
     * with local pictures sends them. Otherwise position 0 sends a request with only the deletions
     * if there are any, and other groups go straight to offerImage. Each reply moves on through
     * imageSuccess.
     */
    private void sendImage(final int pos) {
        // An out-of-range position returns without calling offerImage. With no groups at all the
        // record is sent directly.
        if (pos < 0 || pos >= selectImageItems.size()) {
            if (selectImageItems.isEmpty()) {
                toInstall(saveOrNot);
            }
            return;
        }
        SelectImageItem selectImageItem = selectImageItems.get(pos);
        if (selectImageItem.needSendImage()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("orderNo", mAgendaItem.getOrderNo());
            builder.addFormDataPart("orderType", "02");
            if(pos == 0) {
                builder.addFormDataPart("deleIds", deleteImag);
            }
            setFileList(builder, selectImageItems, "files", pos);
            showLoadingDialog();
            presenter.sendImage(builder);
        } else {
            if(pos == 0 && !TextUtils.isEmpty(deleteImag)) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("orderNo", mAgendaItem.getOrderNo());
                builder.addFormDataPart("orderType", "02");
                builder.addFormDataPart("deleIds", deleteImag);
                showLoadingDialog();
                presenter.sendImage(builder);
            } else {
                offerImage();
            }
        }
    }

    /**
     * Adds the group's attachType and every type-1 picture as a "files" part named from the
     * current milliseconds, which imageSuccess later matches by order.
     */
    private void setFileList(MultipartBody.Builder builder, List<SelectImageItem> selectImageItems, String fileName, int pos) {
        SelectImageItem selectImageItem = selectImageItems.get(pos);
        List<PictureItem> items = selectImageItem.getPictureItem();
        builder.addPart(MultipartBody.Part.createFormData("attachType", selectImageItem.getType()));
        for (int i = 0; i < items.size(); i++) {
            PictureItem item = items.get(i);
            if (item.getTypeCode() == 1) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), item.getFile());
                builder.addFormDataPart(fileName, System.currentTimeMillis() + ".png", requestBody);
            }
        }
    }

    /**
     * Caches the fix as strings in SPUtils, so the next getLocation reuses it without starting the
     * locator.
     */
    private void setLatLon() {
        lat = currentLocation.getLatitude();
        lon = currentLocation.getLongitude();
        SPUtils.getInstance().put("current_lat", lat + "");
        SPUtils.getInstance().put("current_lon", lon + "");
        mLonLat.setText(lat + "\n" + lon);
    }

    /**
     * Runs after installEdit. For install-flag orders with a loaded process it posts the checked
     * step numbers and finishes in sendSuccess; otherwise it finishes at once.
     */
    @Override
    public void success(Response<Object> response) {
        dismissLoadingDialog();

        if (mAgendaItem.getIsInstallFlg() && mSendBean != null) {
            HttpBody httpBody = new HttpBody();
            httpBody.addParams("orderNo", mAgendaItem.getOrderNo());
            httpBody.addParams("processName", mSendBean.getProcessName());
            httpBody.addParams("processDesc", getProcessDesc());
            httpBody.addParams("processFlg", "Y");
            presenter.send(httpBody.build());
        } else {
            end();
        }
    }

    /**
     * Lists the 1-based indexes of the checked steps and sets sendFinish only when every step is
     * checked. For example, checks Y, N, Y give "1,3" with sendFinish false; an empty list gives
     * "" and false.
     */
    private String getProcessDesc() {
        if (sendList == null || sendList.size() == 0) {
            sendFinish = false;
            return "";
        }
        boolean finish = true;
        String desc = "";
        for (int i = 0; i < sendList.size(); i++) {
            ChooseItem item = sendList.get(i);
            if (item.isChecked()) {
                if (finish) {
                    sendFinish = true;
                }
                if (TextUtils.isEmpty(desc)) {
                    desc += (i + 1);
                } else {
                    desc += ("," + (i + 1));
                }
            } else {
                if (finish) {
                    sendFinish = false;
                }
                finish = false;
            }
        }
        return desc;
    }

    /**
     * Closes the hosting activity after a save or a submit.
     */
    protected void end() {
        if (saveOrNot) {
            ToastUtil.showToast("保存成功");
        } else {
            ToastUtil.showToast("提交成功");
        }
        getActivity().finish();
    }

    @Override
    public void error(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    /**
     * mAgendaItem is replaced with the detail's install entity before anything else reads it. The
     * process request, the two option lists and the photo-group request then run in parallel, each
     * with its own callback.
     */
    @Override
    public void getDetaillSuccess(Response<DetailBean> object) {
        dismissLoadingDialog();
        baseInfo = object.getResults();
        mAgendaItem = object.getResults().getOrderInstallEntity();
        getSendInfo();
        getConfigList("301");
        getConfigList("309");
        setImage();
    }

    /**
     * Setting these fields fires the initView watchers, so the photo-group required flags and the
     * tvOthers sum change as a side effect; a stored otherFee then replaces the computed sum.
     */
    protected void setDuiZhang() {
        if (baseInfo.transTravelFee != null && !baseInfo.transTravelFee.isEmpty()) {
            editTextMap.get("交通费用").setText(baseInfo.transTravelFee);
        }
        if (baseInfo.agencyCharge != null && !baseInfo.agencyCharge.isEmpty()) {
            editTextMap.get("代收费用").setText(baseInfo.agencyCharge);
        }

        if (baseInfo.regionalSubsidyFee != null && !baseInfo.regionalSubsidyFee.isEmpty()) {
            editTextMap.get("区域补贴").setText(baseInfo.regionalSubsidyFee);
        }

        if (baseInfo.pillarFee != null && !baseInfo.pillarFee.isEmpty()) {
            editTextMap.get("立柱费用").setText(baseInfo.pillarFee);
        }

        if (baseInfo.transactionFee != null && !baseInfo.transactionFee.isEmpty()) {
            editTextMap.get("异动补贴").setText(baseInfo.transactionFee);
        }

        if (baseInfo.otherFee != null && !baseInfo.otherFee.isEmpty()) {
            tvOthers.setText(baseInfo.otherFee);
        }

        if (baseInfo.agencyAmountRemark != null && !baseInfo.agencyAmountRemark.isEmpty()) {
            editTextMap.get("金额备注").setText(baseInfo.agencyAmountRemark);
        }
    }

    private String mErrorRemark = "";

    /**
     * Shows the cable and wire-brand rows only in editable mode with the matching stepMatrix or
     * mfrNo, then fills the fee fields.
     */
    private void set() {
        if (add && baseInfo != null) {
            if ("1,0,0,0,0,1,0,0,0,0,0".equals(baseInfo.stepMatrix)) {
                mCablelayout.setVisibility(View.VISIBLE);
            }
            if ("MFR1576661660798".equals(baseInfo.mfrNo) || "MFR19771559512184519".equals(baseInfo.mfrNo) || "MFR45364907478995818".equals(baseInfo.mfrNo)) {
                mLlWireBrand.setVisibility(View.VISIBLE);
                mMiNumRed.setVisibility(View.VISIBLE);
            }
        }
        setDuiZhang();
    }

    /**
     * An empty remark leaves mErrorRemark unchanged; a non-empty one replaces it and is shown at
     * once.
     */
    @Override
    public void checkPileType(Response<CheckTypeBean> response) {
        if (response.getResults() != null) {
            String errorRemark = response.getResults().getInstallErrorRemark();
            if(errorRemark.isEmpty()) return;
            mErrorRemark = errorRemark;
            ToastUtils.showShort(errorRemark);
        }
    }

    @Override
    public void check(Response<CheckTypeBean> response) {
        if (mVerificationCDialog != null && mVerificationCDialog.isShowing()) {
            mVerificationCDialog.dismiss();
        }
    }

    /**
     * For orders with the install flag, the process list is requested by province, process type
     * and name; otherwise the process section is hidden.
     */
    protected void getSendInfo() {
        set();
        if (mAgendaItem != null) {
            if (mAgendaItem.getIsInstallFlg()) {
                Map<String, String> params = new HashMap<>();
                params.put("province", baseInfo.getInstallProvince());
                params.put("processType", mAgendaItem.getReportInstallType());
                if (mAgendaItem.getInstallProcessEntity() != null) {
                    params.put("processName", mAgendaItem.getInstallProcessEntity().getProcessName());
                }
                params.put("processStattus", "01");
                params.put("orderNo", mAgendaItem.getOrderNo());
                ((ProspectEditPresent) presenter).getInstallSendProcess(params);
            } else {
                mSendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the form, then requests the photo-group definitions for this mfrNo and the value "02";
     * addFeeItem is updated here only when an earlier group list has already set it.
     */
    protected void setImage() {
        if (mAgendaItem != null) {
            setDataToView();
            if (addFeeItem != null) {
                addFeeItem.setMust(mAgendaItem.needAddFee());
            }
            presenter.getContactProcessNew(baseInfo.mfrNo, "02");
        }
    }

    /**
     * Rebuilds the photo groups. Type "52" definitions are dropped, and a definition becomes
     * "open" when the order already has an attachment of that type; server-set statuses are kept
     * otherwise. Each open definition becomes a group holding its saved pictures.
     */
    @Override
    public void getContactProcessNew(List<ProcessNewBean> list) {
        List<AgendaItem.OrderAttachEntityListBean> orderAttachEntityListBeanList = mAgendaItem.getOrderAttachEntityList();
        if (list != null && list.size() != 0) {
            selectImageItems.clear();
            for (ProcessNewBean processNewBean : new ArrayList<>(list)) {
                // The loop runs over a copy, so removing from the list here is safe and the
                // remaining entries are still matched against the attachments.
                if (Objects.equals(processNewBean.getAttachType(), "52")) {
                    list.remove(processNewBean);
                    continue;
                }

                if (orderAttachEntityListBeanList != null && orderAttachEntityListBeanList.size() > 0) {
                    for (AgendaItem.OrderAttachEntityListBean orderAttachEntityListBean : orderAttachEntityListBeanList) {
                        if (processNewBean.getAttachType().equals(orderAttachEntityListBean.getAttachType())) {
                            processNewBean.setEnableStatus("open");
                            break;
                        }
                    }
                }
            }

            for (ProcessNewBean processNewBean : list) {
                if (Objects.equals(processNewBean.getEnableStatus(), "open")) {
                    SelectImageItem selectImageItem = new SelectImageItem();
                    List<PictureItem> pictureList = new ArrayList<>();

                    if (orderAttachEntityListBeanList != null && orderAttachEntityListBeanList.size() > 0) {
                        for (AgendaItem.OrderAttachEntityListBean orderAttachEntityListBean : orderAttachEntityListBeanList) {
                            if (processNewBean.getAttachType().equals(orderAttachEntityListBean.getAttachType())) {
                                PictureItem pictureItem = new PictureItem(null, 2);
                                pictureItem.setURL(orderAttachEntityListBean.getUrl());
                                pictureItem.setType(orderAttachEntityListBean.getAttachType());
                                pictureItem.setAttachNo(orderAttachEntityListBean.getAttachNo());
                                pictureItem.setID(orderAttachEntityListBean.getId());
                                pictureList.add(pictureItem);
                            }
                        }
                    }

                    // An add placeholder is appended only while the group is below its allowance;
                    // for example, an allowance of 3 with 2 saved pictures adds one, and with 3
                    // saved pictures adds none.
                    if (pictureList.size() < processNewBean.getAllowNumber()) {
                        PictureItem pictureItemNative = new PictureItem(null, 0);
                        pictureItemNative.setURL("");
                        pictureItemNative.setType(processNewBean.getAttachType());
                        pictureItemNative.setAttachNo("");
                        pictureItemNative.setID("");
                        pictureList.add(pictureItemNative);
                    }

                    // A group is required only when its required value is exactly "Y".
                    selectImageItem.setMust(Objects.equals(processNewBean.getRequired(), "Y") ? true : false);
                    selectImageItem.setTitle(processNewBean.getAttachName());
                    selectImageItem.setMaxCount(processNewBean.getAllowNumber());
                    selectImageItem.setType(processNewBean.getAttachType());
                    selectImageItem.setAdd(true);
                    selectImageItem.setPictureItem(pictureList);
                    selectImageItem.setSampleList(null);
                    selectImageItems.add(selectImageItem);
                }
            }

            List<SampleBean> dianyuanList = Collections.singletonList(new SampleBean(R.drawable.dianlan_1, "拍摄要求：\n" +
                    "1.拍摄清晰\n" +
                    "2.必须包含型号规格，生产厂家，电压等级等信息"));

            List<SampleBean> guancaiList = Collections.singletonList(new SampleBean(R.drawable.guancai_1, "拍摄要求：\n" +
                    "1.拍摄清晰\n" +
                    "2.必须包含型号规格，生产厂家等信息"));

            List<SampleBean> anquanList = Arrays.asList(
                    new SampleBean(R.drawable.anquan_1, "电源点施工警示牌"),
                    new SampleBean(R.drawable.anquan_2, "施工场地正面")
            );

            List<SampleBean> peijianList = Arrays.asList(
                    new SampleBean(R.drawable.peijian_1, "充电卡正上方"),
                    new SampleBean(R.drawable.peijian_2, "设备开箱正上方")
            );

            List<SampleBean> bianhaoList = Collections.singletonList(
                    new SampleBean(R.drawable.bianhao_1, "充电桩铭牌正上方")
            );

            List<SampleBean> yuanfinanList = Arrays.asList(
                    new SampleBean(R.drawable.dianyuan_1, "电源点正面1m远景"),
                    new SampleBean(R.drawable.dianyuan_2, "断路器或漏保正面0.5m近景")
            );

            List<SampleBean> lujinList = Arrays.asList(
                    new SampleBean(R.drawable.lujin_1, "充电桩进线"),
                    new SampleBean(R.drawable.lujin_2, "充电桩前5m"),
                    new SampleBean(R.drawable.lujin_3, "电源点后5m"),
                    new SampleBean(R.drawable.lujin_4, "电源点至充电桩1"),
                    new SampleBean(R.drawable.lujin_5, "电源点至充电桩2"),
                    new SampleBean(R.drawable.lujin_6, "电源点至充电桩3"),
                    new SampleBean(R.drawable.lujin_7, "电源点至充电桩4"),
                    new SampleBean(R.drawable.lujin_8, "电源点至充电桩5"),
                    new SampleBean(R.drawable.lujin_9, "电源点至充电桩6"),
                    new SampleBean(R.drawable.lujin_10, "电源点至充电桩7")
            );

            List<SampleBean> jiexianList = Arrays.asList(
                    new SampleBean(R.drawable.jiexian_1, "PZ30正面盒盖关闭"),
                    new SampleBean(R.drawable.jiexian_2, "漏保正面照片")
            );

            List<SampleBean> neibuList = Arrays.asList(
                    new SampleBean(R.drawable.neibu_1, "接线孔正上方"),
                    new SampleBean(R.drawable.neibu_2, "已压接线端子未安装")
            );

            List<SampleBean> shangdianList = Collections.singletonList(
                    new SampleBean(R.drawable.shangdian_1, "充电桩正面")
            );

            List<SampleBean> dianyaList = Arrays.asList(
                    new SampleBean(R.drawable.dianya_1, "PZ30漏保下端接地电阻"),
                    new SampleBean(R.drawable.dianya_2, "PZ30漏保下端火零电压"),
                    new SampleBean(R.drawable.dianya_3, "PZ30漏保下端零地电压"),
                    new SampleBean(R.drawable.dianya_4, "PZ30漏保上端绝缘电阻"),
                    new SampleBean(R.drawable.dianya_5, "PZ30漏保下端火地电压")
            );

            List<SampleBean> ceshiList = Collections.singletonList(
                    new SampleBean(R.drawable.ceshi_1, "充电模拟器测试")
            );

            List<SampleBean> hengyingList = Arrays.asList(
                    new SampleBean(R.drawable.heying_1, "安装人员持证立于充电桩左侧或右侧"),
                    new SampleBean(R.drawable.heying_1, "安装人员立于充电桩左侧或右侧"),
                    new SampleBean(R.drawable.heying_2, "客户立于充电桩左侧或右侧")
            );

            List<SampleBean> kaiwaList = Arrays.asList(
                    new SampleBean(R.drawable.kaiwa_1, "开挖路面全景"),
                    new SampleBean(R.drawable.kaiwa_1, "开挖深度"),
                    new SampleBean(R.drawable.kaiwa_2, "开完宽度")
            );

            List<SampleBean> cheList = Collections.singletonList(
                    new SampleBean(R.drawable.chejia_1, "车架号")
            );
            List<SampleBean> bomaList = Collections.singletonList(
                    new SampleBean(R.drawable.boma_1, "拍摄要求：\n" +
                            "1.仅宝马品牌需要拍摄，其余品牌无需拍摄\n" +
                            "2.拍摄清晰完整")
            );
            List<SampleBean> qurenList = Collections.singletonList(
                    new SampleBean(R.drawable.queren_1, "拍摄要求：\n" +
                            "1.车企要求使用不同的确认单或交接单，以车企认可的版本为准\n" +
                            "2.字迹清晰，信息完整")
            );
            List<SampleBean> chengnuoList = Collections.singletonList(
                    new SampleBean(R.drawable.chengnuo_1, "拍摄要求：\n" +
                            "1.免责事项必须描述清楚\n" +
                            "2.字迹清晰，拍摄完整")
            );

            List<SampleBean> zengxiangList = Collections.singletonList(
                    new SampleBean(R.drawable.zengxiang_1, "拍摄要求：\n" +
                            "1.客户有需要示例公司开票的，必须使用“兴e付”账号收款\n" +
                            "2.收款信息必须上传手机截图，不得上传翻拍照片")
            );

            List<SampleBean> shoufeiList = Collections.singletonList(
                    new SampleBean(R.drawable.shoufei_1, "拍摄要求：\n" +
                            "1、各品牌安装收费标准不同，不得混用\n" +
                            "2、字迹清晰，拍摄完整"));

            List<SampleBean> waibaoList = Arrays.asList(
                    new SampleBean(R.drawable.waibaoxiang_1, "拍摄要求：\n" +
                            "1、拍摄的外箱信息需要清晰，并且图片内的二维码可以通过微信扫码识别成功视为合格 \n" +
                            "2、照片内需要涵盖外箱的所有二维码，少拍、漏拍、模糊拍摄视为不合格\n" +
                            "3、示例图上的品牌桩码条形码也需要拍摄上来，并且清晰可识别"),
                    new SampleBean(R.drawable.waibaoxiang_2, ""),
                    new SampleBean(R.drawable.waibaoxiang_3, ""),
                    new SampleBean(R.drawable.waibaoxiang_4, ""),
                    new SampleBean(R.drawable.waibaoxiang_5, ""),
                    new SampleBean(R.drawable.waibaoxiang_6, "")
            );

            // Attaches example images by type; type "28" is also recorded as addFeeItem so the
            // receipt logic can switch its required flag.
            for (SelectImageItem selectImageItem : selectImageItems) {
                switch (selectImageItem.getType()) {
                    case "09":
                        selectImageItem.setSampleList(dianyuanList);
                        break;
                    case "10":
                        selectImageItem.setSampleList(guancaiList);
                        break;
                    case "11":
                        selectImageItem.setSampleList(anquanList);
                        break;
                    case "12":
                        selectImageItem.setSampleList(peijianList);
                        break;
                    case "13":
                        selectImageItem.setSampleList(bianhaoList);
                        break;
                    case "14":
                        selectImageItem.setSampleList(yuanfinanList);
                        break;
                    case "15":
                        selectImageItem.setSampleList(lujinList);
                        break;
                    case "16":
                        selectImageItem.setSampleList(jiexianList);
                        break;
                    case "17":
                        selectImageItem.setSampleList(neibuList);
                        break;
                    case "18":
                        selectImageItem.setSampleList(shangdianList);
                        break;
                    case "50":
                        selectImageItem.setSampleList(dianyaList);
                        break;
                    case "19":
                        selectImageItem.setSampleList(ceshiList);
                        break;
                    case "20":
                        selectImageItem.setSampleList(hengyingList);
                        break;
                    case "21":
                        selectImageItem.setSampleList(qurenList);
                        break;
                    case "22":
                        selectImageItem.setSampleList(chengnuoList);
                        break;
                    case "23":
                        selectImageItem.setSampleList(kaiwaList);
                        break;
                    case "24":
                        selectImageItem.setSampleList(cheList);
                        break;
                    case "25":
                        selectImageItem.setSampleList(bomaList);
                        break;
                    case "08":
                        selectImageItem.setSampleList(shoufeiList);
                        break;
                    case "51":
                        selectImageItem.setSampleList(waibaoList);
                        break;
                    case "28":
                        selectImageItem.setSampleList(zengxiangList);
                        addFeeItem = selectImageItem;
                        break;
                    // Required when a collected fee above zero was saved. This is set here because this list
                    // is rebuilt after the fee fields were filled.
                    case "53":
                    case "54":
                        selectImageItem.setSampleList(Collections.emptyList());
                        if (baseInfo != null && baseInfo.agencyCharge != null && !baseInfo.agencyCharge.isEmpty()
                                && new BigDecimal(baseInfo.agencyCharge).compareTo(BigDecimal.ZERO) > 0) {
                            selectImageItem.setMust(true);
                        }
                        break;
                    case "29":
                        selectImageItem.setSampleList(Collections.<SampleBean>emptyList());
                        break;
                }
            }

            //保存完后的图片显示
            List<PictureItem> pictureList = new ArrayList<>();
            if (orderAttachEntityListBeanList != null && orderAttachEntityListBeanList.size() > 0) {
                for (AgendaItem.OrderAttachEntityListBean orderAttachEntityListBean : orderAttachEntityListBeanList) {
                    if (Objects.equals(orderAttachEntityListBean.getAttachType(), "52")) {
                        PictureItem pictureItem = new PictureItem(null, 2);
                        pictureItem.setURL(orderAttachEntityListBean.getUrl());
                        pictureItem.setType(orderAttachEntityListBean.getAttachType());
                        pictureItem.setAttachNo(orderAttachEntityListBean.getAttachNo());
                        pictureItem.setID(orderAttachEntityListBean.getId());
                        pictureList.add(pictureItem);
                    }
                }
            }
                // The type "52" group allows five pictures, so a placeholder is added while fewer
                // than five are saved.
                if (pictureList.size() < 5) {
                    PictureItem pictureItemNative = new PictureItem(null, 0);
                    pictureItemNative.setURL("");
                    pictureItemNative.setType("52");
                    pictureItemNative.setAttachNo("");
                    pictureItemNative.setID("");
                    pictureList.add(pictureItemNative);
                }

            // 显示核销码
            if(mAgendaItem != null && mAgendaItem.getInstallPileEntities() != null && !mAgendaItem.getInstallPileEntities().isEmpty() && "01".equals(mAgendaItem.getInstallPileEntities().get(0).electricBusinessType)){
                // This group is added only for piles whose electricBusinessType is "01", which is
                // also when toInstall requires and sends the verification code.
                ll_pile_verification_code.setVisibility(View.VISIBLE);
                pile_verification_code.setText(mAgendaItem.getInstallPileEntities().get(0).verificationCode);
                SelectImageItem selectImageItem = new SelectImageItem();
                selectImageItem.setAdd(add);
                selectImageItem.setMaxCount(5);
                selectImageItem.setTitle("充电桩核销码");
                selectImageItem.setType("52");
                selectImageItem.setMust(true);
                selectImageItem.setSampleList(Collections.<SampleBean>emptyList());
                selectImageItem.setPictureItem(pictureList);
                selectImageItems.add(selectImageItem);
            }
            // The list was cleared and refilled in place, so the whole adapter is refreshed.
            mSelectImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the compressed file to the group stored in addImagePos by imageClick, so a second pick
     * before compression ends goes to the newer group.
     */
    private void showImage(File file) {
        SelectImageItem selectImageItem = mSelectImageAdapter.getData().get(addImagePos);
        addPictureToList(selectImageItem.getPictureItem(), new PictureItem(file, 1), selectImageItem.getMaxCount());
        mSelectImageAdapter.notifyItemChanged(addImagePos);
    }

    /**
     * Expects the placeholder at the end. With a maximum of 3, [p1, p2, add] becomes [p1, p2,
     * new], because the last element is replaced once the list is full, and [p1, add] becomes [p1,
     * new, add].
     */
    protected void addPictureToList(List<PictureItem> pictureItems, PictureItem
            pictureItem, int maxCount) {
        if (pictureItems.size() >= maxCount) {
            pictureItems.remove(pictureItems.size() - 1);
            pictureItems.add(pictureItem);
        } else {
            pictureItems.add(pictureItems.size() - 1, pictureItem);
        }
    }

    private void pickPicture(int maxCount) {
        takePhoto.pickPhoto(iHandlerCallBack, new ArrayList<>(maxCount), maxCount);
    }

    /**
     * Compresses each picked photo; every successful file is added through showImage and unlocks
     * save and submit, and a failure only shows a toast.
     */
    private IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            takePhoto.compressPictures(photoList, new OnCompressListener() {
                @Override
                public void onStart() {
                    setAddEnable(false);
                }

                @Override
                public void onSuccess(int i, File file) {
                    showImage(file);
                    setAddEnable(true);
                }

                @Override
                public void onError(int i, Throwable throwable) {
                    ToastUtils.showShort("图片压缩失败");
                    setAddEnable(true);
                }
            });
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * Entry point: stores the order and loads its detail, whose reply arrives in
     * getDetaillSuccess.
     */
    public void setData(AgendaItem item) {
        mAgendaItem = item;
        showLoadingDialog();
        presenter.getDetail(mAgendaItem.getOrderNo());
    }

    /**
     * Gives the returned attachments, in order, to the current group's local pictures and turns
     * them into uploaded pictures, so a later save does not send them again. For example, [remote,
     * local, local] with two results updates both locals; with one result the second stays local.
     */
    @Override
    public void imageSuccess(Response<List<AgendaItem.OrderAttachEntityListBean>> response) {
        List<AgendaItem.OrderAttachEntityListBean> imageUrlList = response.getResults();
        if (imageSendPos >= selectImageItems.size() || imageSendPos < 0) {
            offerImage();
            return;
        }

        int imageUrlListIntCount = 0;
        SelectImageItem selectImageItem = selectImageItems.get(imageSendPos);
        List<PictureItem> pictureItems = selectImageItem.getPictureItem();

        for (int j = 0; j < pictureItems.size(); j++) {
            PictureItem pictureItem = pictureItems.get(j);
            if (pictureItem.getTypeCode() == 1 && imageUrlList != null && imageUrlList.size() > imageUrlListIntCount) {
                AgendaItem.OrderAttachEntityListBean imageUrlBean = imageUrlList.get(imageUrlListIntCount);
                pictureItem.setTypeCode(2);
                pictureItem.setFile(null);
                pictureItem.setURL(imageUrlBean.getUrl());
                pictureItem.setType(imageUrlBean.getAttachType());
                pictureItem.setAttachNo(imageUrlBean.getAttachNo());
                pictureItem.setID(imageUrlBean.getId());
                imageUrlListIntCount = imageUrlListIntCount + 1;
            }
        }
        mSelectImageAdapter.notifyItemChanged(imageSendPos);
        offerImage();
    }

    @Override
    public void prospectSendProcess(List<AgendaItem.InstallProcess> list) {
        dismissLoadingDialog();
    }

    /**
     * Moves to the next group, or posts the record after the last one; for example, with three
     * groups it uploads 0, 1 and 2 and then calls toInstall.
     */
    protected void offerImage() {
        if (imageSendPos < selectImageItems.size() - 1) {
            imageSendPos = imageSendPos + 1;
            sendImage(imageSendPos);
        } else {
            toInstall(saveOrNot);
        }
    }

    /**
     * Stops the locator and clears the compressed-photo folder before the base class teardown.
     */
    @Override
    public void onDestroy() {
        if (aMapLocate != null) {
            aMapLocate.destroy();
        }
        deleteImageFile(Constants.compressFile);
        super.onDestroy();
    }

    /**
     * Deletes files recursively but keeps the directories themselves.
     */
    private void deleteImageFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteImageFile(files[i]);
                }
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void getSendSuccess(Response<SendBean> info) {
        dismissLoadingDialog();
    }

    @Override
    public void sendSuccess(Response<Object> response) {
        dismissLoadingDialog();
        end();
    }

    /**
     * The first process returned drives the checklist, and its description list becomes sendList
     * for the process dialog and for getProcessDesc.
     */
    @Override
    public void getInstallSendProcess(Response<List<AgendaItem.InstallProcess>> list) {
        dismissLoadingDialog();
        if (list.getResults() != null && list.getResults().size() > 0) {
            mSendBean = list.getResults().get(0);
            mSendLayout.setVisibility(View.VISIBLE);
            sendList = mSendBean.getProcessDescList();
            setCheckText(send_process_text, sendList);
        }
    }

    /**
     * Passed to the choice adapter each time a dialog opens; this class always returns true.
     */
    protected boolean getChooseAble() {
        return true;
    }

    /**
     * Toggles a SendAdapterBean row in whichever BaseQuickAdapter reports the click.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SendAdapterBean sendAdapterBean = (SendAdapterBean) adapter.getData().get(position);
        sendAdapterBean.setChecked(!sendAdapterBean.isChecked());
        adapter.notifyItemChanged(position);
    }

    /**
     * The order info dialog is filled only when first created, so later changes to baseInfo do not
     * show until the fragment is recreated.
     */
    public void showInfo() {
        if (baseInfo == null) {
            return;
        }
        if (mInfoDialog == null) {
            mInfoDialog = new CustomFullDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.info_dialog, null);
            view.findViewById(R.id.dialog_back2).setOnClickListener(this);
            initViewDialog(view);
            mInfoDialog.setContentView(view);
            mOrderNo.setText(baseInfo.getOrderNo());
            mOrderResult.setText(baseInfo.getOrderTypeName());
            mOrderProcess.setText(baseInfo.getFollowName() + "-" + baseInfo.getStepName());
            mCarUser.setText(baseInfo.getOwnerName());
            mCarUserPhone.setText(baseInfo.getOwnerPhone());
            mContactName.setText(baseInfo.getInstallContact());
            mContactPhone.setText(baseInfo.getInstallContactPhone());
            mInstallZoom.setText(baseInfo.getArea());
            mInstallAddress.setText(baseInfo.getInstallAddress());
            mDateAppointment.setText(baseInfo.getInstallAppointTimeString() + "  " + baseInfo.getInstallAppointTypeString());
            mOems.setText(baseInfo.getMfrName());
            mModels.setText(baseInfo.getAutoModelName());
            mDealer.setText(baseInfo.getDealerName());
            mVinCode.setText(baseInfo.getVinCode());
        }
        mInfoDialog.show();
    }

    private void dismissInfo() {
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
    }

    public void initViewDialog(View view) {
        mDialogBack2 = view.findViewById(R.id.dialog_back2);
        mOrderNo = view.findViewById(R.id.order_no);
        mOrderResult = view.findViewById(R.id.order_result);
        mOrderProcess = view.findViewById(R.id.order_process);
        mOems = view.findViewById(R.id.oems);
        mModels = view.findViewById(R.id.models);
        mDealer = view.findViewById(R.id.dealer);
        mVinCode = view.findViewById(R.id.vin_code);
        mCarUser = view.findViewById(R.id.car_user);
        mCarUserPhone = view.findViewById(R.id.car_user_phone);
        mContactName = view.findViewById(R.id.contact_name);
        mContactPhone = view.findViewById(R.id.contact_phone);
        mInstallZoom = view.findViewById(R.id.install_zoom);
        mInstallAddress = view.findViewById(R.id.install_address);
        mInstallAddress.setOnClickListener(this);
        mDateAppointment = view.findViewById(R.id.date_appointment);
    }

    private void dismissMaterial() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    /**
     * True while the material dialog shows materials and false while it shows crafts; it selects
     * the lists, titles and the price type of added rows.
     */
    private boolean materialOrArt;

    /**
     * Shows the material or craft lists from baseInfo and their "other" rows. In editable mode a
     * new row gets this order number, matType "04" and price type "01" for material or "02" for
     * craft.
     */
    protected void showMaterialDialog() {
        if (materialDialog == null) {
            materialDialog = new CustomFullDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.material_dialog, null);
            view.findViewById(R.id.dialog_back2).setOnClickListener(this);
            if (add) {
                view.findViewById(R.id.sure_material).setOnClickListener(this);
            } else {
                view.findViewById(R.id.sure_material).setVisibility(View.GONE);
            }
            material_title = view.findViewById(R.id.material_title);
            material_name_text = view.findViewById(R.id.material_name_text);
            beyond_material = view.findViewById(R.id.beyond_material);
            materialAdapter = new MaterialAdapter(getContext(), this, add);
            RecyclerView materialRecycle = view.findViewById(R.id.material_recycle);
            materialRecycle.setAdapter(materialAdapter);

            materialOtherAdapter = new MaterialOtherAdapter(getContext(), this, add);
            RecyclerView materialOther = view.findViewById(R.id.material_other);
            materialOther.setAdapter(materialOtherAdapter);

            if (add) {
                view.findViewById(R.id.add_material).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AgendaItem.MaterialEntity materialOther = new AgendaItem.MaterialEntity();
                        materialOther.setOrderNo(mAgendaItem.getOrderNo());
                        materialOther.setMatType("04");
                        materialOther.setPriceType((materialOrArt) ? "01" : "02");
                        materialOtherAdapter.getData().add(materialOther);
                        materialOtherAdapter.notifyDataSetChanged();
                    }
                });
            }

            materialDialog.setContentView(view);
        }
        material_title.setText(materialOrArt ? "勘察材料" : "勘察工艺");
        material_name_text.setText(materialOrArt ? "材料名称" : "工艺名称");
        materialAdapter.setNewData(materialOrArt ? baseInfo.getMaterialList() : baseInfo.getArtList());
        materialOtherAdapter.setNewData(materialOrArt ? baseInfo.getMaterialOtherList() : baseInfo.getArtOtherList());

        moneyTextChanged();
        materialDialog.show();
    }

    /**
     * Shows the extra amount for the open list and the grand total; for example, 120.0 material
     * and 30.5 craft give totalMoney 150.5, shown as "150.5元". The fill labels show 已填写 once a
     * list has been edited.
     */
    private void moneyTextChanged() {
        double totalMaterial = baseInfo.getMaterialBeyondMoney();
        double totalArt = baseInfo.getArtBeyondMoney();
        if (beyond_material != null) {
            beyond_material.setText((materialOrArt ? totalMaterial : totalArt) + "元");
        }
        fill_material.setText(!baseInfo.isMaterialEdit() ? "" : "已填写");
        fill_art.setText(!baseInfo.isArtEdit() ? "" : "已填写");
        totalMoney = totalMaterial + totalArt;
        if (beyond_total != null) {
            beyond_total.setText(totalMoney + "元");
        }
    }

    /**
     * Called by the material adapters through MoneyChange whenever a row amount changes.
     */
    @Override
    public void changed() {
        moneyTextChanged();
    }

    /**
     * Submits the conclusion value itself as conditions.
     */
    private String getConditions(String installResult) {
        return installResult;
    }
}
