/*
 * Drives an on-site survey form for one order: it loads the order detail through the presenter,
 * fills pickers, text fields, switches and photo groups from it, and sends the edited values back
 * as a draft save or a final submit. Each picker is backed by a list of ChooseItem, and the
 * checked flags in that list hold the chosen codes. One shared full-screen dialog edits whichever
 * list was tapped. Photos are uploaded one group at a time, and only after the last group does
 * prospect build and post the JSON body. A tab strip and the scroll view are kept in step through
 * cached anchor positions.
 */
package wxzd.com.maincostume.views.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
import wxzd.com.maincostume.utils.CommonUtil;
import wxzd.com.maincostume.utils.GlideUtils;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.views.avtivity.AMapActivity;
import wxzd.com.maincostume.views.avtivity.H5Activity;
import wxzd.com.maincostume.widget.CustomFullDialog;
import wxzd.com.maincostume.widget.MyTabLayout;
import wxzd.com.maincostume.widget.PhotoDialog;

/**
 * Acts as the view callback for ProspectEditPresent, as the click listener for its own widgets and
 * dialogs, and as the MoneyChange receiver handed to the material adapters.
 */
public class ProspectStartFragment extends BaseFragment<ProspectEditPresent> implements View.OnClickListener, ProspectStartView, MoneyChange {
    private String abc;

    @Override
    public void onDestroy() {
        // Clears everything under Constants.compressFile before the base class tears down,
        // recursing into subfolders.
        deleteImageFile(Constants.compressFile);
        super.onDestroy();
    }

    @Override
    protected void injectComponent() {
        // Builds the Dagger graph with a module that holds this fragment as the view, which is how
        // mProspectEditPresent is injected.
        DaggerProspectEditComponent.builder().appComponent(getAppComponent()).prospectEditModule(new ProspectEditModule(this)).build().inject(this);
    }

    @Inject
    ProspectEditPresent mProspectEditPresent;
    /**
     * Survey record of the order. getDetaillSuccess replaces it with the record inside DetailBean,
     * so the value passed to setData is only used to request the detail.
     */
    protected AgendaItem mAgendaItem;

    protected MyTabLayout mTabLayout;
    protected NestedScrollView mNestedScrollView;

    protected TextView mPowerGroup;
    protected TextView mBigPower;

    protected TextView mSendLotGroup;
    protected TextView mGroundingGroup;
    protected EditText mMainRouteLine;
    protected EditText mMainRouteCap;
    protected EditText mSourceLine;
    protected EditText mInstallBreaker;
    protected EditText mInstallLine;
    protected EditText mRealTestVoltage;
    protected EditText mRealTestCurrent;
    protected EditText mResistance;
    protected EditText mInstallNeedLength;
    protected TextView mDistributionRight;
    protected EditText mInputOther;
    protected TextView mElectricalProperty;
    protected TextView mPropertyAttitude;
    protected EditText mRouteGrass;
    protected EditText mCementRoute;
    protected EditText mAsphaltRoute;
    protected EditText mOtherRoute;
    protected EditText mOpenMm;
    protected EditText mOpenCount;
    protected EditText mGrooving;
    protected EditText mWorkGround;
    protected EditText mHighWork;
    protected EditText mCastLength;
    protected EditText mCastWide;
    protected EditText mCastHeight;
    protected EditText mOtherWork;
    protected RecyclerView mImageList;
    protected TextView mInstallWay;
    protected TextView mParkSituation;
    protected Switch mSafeRequirement;
    protected Switch mElectricRequirement;
    private TextView mSingleLayout;
    protected TextView mProspectResult;
    protected EditText mRemark;
    protected TextView mSureSign;
    protected TextView mSureSave;
    private TextView clickTextView;

    private OptionsPickerView<String> mChooseInstall;

    private List<ChooseItem> powerFromList;
    private List<ChooseItem> bigPowerList;
    private List<ChooseItem> sendLotList;
    private List<ChooseItem> groundingList;
    private List<ChooseItem> distributionList;
    private List<ChooseItem> electricalList;
    private List<ChooseItem> propertyList;
    private List<ChooseItem> installList;
    private List<ChooseItem> parkList;
    private List<ChooseItem> singleList;
    private List<ChooseItem> prospectList;

    /**
     * Full detail response; its material lists, edit flags and mfrNo drive the material dialogs,
     * the totals and the extra rules for three fixed manufacturer numbers. It is null until
     * getDetaillSuccess, and most handlers assume the detail has loaded.
     */
    protected DetailBean baseInfo;

    /**
     * Screen y of each section anchor minus 80dp, cached by getPosition. The scroll listener
     * compares scroll offsets with these values, and tabSelect scrolls to them.
     */
    protected int mPowerGroupPos;
    protected int mDistributionRightPos;
    protected int mRouteGrassPos;
    protected int mImageListPos;
    protected int mMaterialPos;
    protected int mInstallWayPos;
    /**
     * True while the scroll view moves because a tab was tapped; such scrolls must not reselect
     * tabs, or the selection would jump through every section passed.
     */
    protected boolean clickScroll;
    /**
     * True while the user drags or a fling left by a drag is still running; only then does
     * scrolling change the selected tab.
     */
    protected boolean beingScroll;

    /**
     * Photo groups shown by mSelectImageAdapter; their order is the upload order used by sendImage
     * and imageSuccess.
     */
    protected List<SelectImageItem> selectImageItems = new ArrayList<>();

    /**
     * Edit-mode flag, read in initViews and when the material dialog is first built. When false,
     * the house type and report time rows cannot open pickers, and the material dialog hides its
     * confirm and add controls.
     */
    protected boolean add = true;

    /**
     * True for a draft save started by sure_save, false for a submit. It picks the saveOrSubmit
     * code, turns off validation in prospect and selects the toast in success.
     */
    private boolean saveOrNot;

    private TextView mOrderNo;
    private TextView mOrderResult;
    private TextView mOrderProcess;

    private TextView mOems;
    private TextView mModels;
    private TextView mDealer;
    private TextView mVinCode;

    private TextView mCarUser;
    private TextView mCarUserPhone;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallZoom;
    private TextView mInstallAddress;
    private TextView mDateAppointment;

    /**
     * Index of the photo group being uploaded; reset to 0 before each save or submit and advanced
     * by offerImage.
     */
    private int imageSendPos;
    /**
     * Group that receives photos returned by the gallery picker; set when that group's add
     * placeholder is tapped.
     */
    private int addImagePos;
    /**
     * Item picked in single-choice mode since the dialog last opened. It stays null when nothing
     * new was picked, and then dealResult leaves the tapped field's text unchanged.
     */
    private ChooseItem currentChoose;

    /**
     * When checkText is set, prospect only validates and sets checkSuccess on a pass instead of
     * sending; submitData reads it right after the call.
     */
    private boolean checkSuccess;
    private boolean checkText;
    /**
     * These flags record which dialog was opened, so dealResult can apply that field's extra
     * handling on dismiss; each is cleared once handled.
     */
    private boolean dealSend;
    private boolean dealDistribution;
    private boolean dealSingle;

    private MaterialAdapter materialAdapter;
    private MaterialOtherAdapter materialOtherAdapter;
    private TextView fill_material;
    private TextView fill_art;
    private TextView beyond_material;
    private TextView beyond_total;
    /**
     * Sum of the material and craft overage amounts, sent as allExtraAmt; it is only refreshed
     * when beyond_total exists.
     */
    private double totalMoney;

    /**
     * The sample link starts hidden but already has this fragment as its listener, so making it
     * visible is enough for it to open the example page.
     */
    protected void setSample() {
        sample = findViewById(R.id.sample);
        sample.setVisibility(View.GONE);
        sample.setOnClickListener(this);
    }

    /**
     * True when the material dialog shows materials, false for craft. It picks the lists, the
     * titles, the overage amount shown and the price type of rows added there.
     */
    private boolean materialOrArt;
    private TextView sample;

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.tab_layout);
        mNestedScrollView = findViewById(R.id.scroll_view);
        mPowerGroup = findViewById(R.id.power_group);
        mBigPower = findViewById(R.id.big_power);
        mSendLotGroup = findViewById(R.id.send_lot_group);
        mGroundingGroup = findViewById(R.id.grounding_group);
        mMainRouteLine = findViewById(R.id.main_route_line);
        mMainRouteCap = findViewById(R.id.main_route_cap);
        mSourceLine = findViewById(R.id.source_line);
        mInstallBreaker = findViewById(R.id.install_breaker);
        mInstallLine = findViewById(R.id.install_line);
        mRealTestVoltage = findViewById(R.id.real_test_voltage);
        mRealTestCurrent = findViewById(R.id.real_test_current);
        mResistance = findViewById(R.id.resistance);
        mInstallNeedLength = findViewById(R.id.install_need_length);
        mDistributionRight = findViewById(R.id.distribution_right);
        mInputOther = findViewById(R.id.input_other);
        mElectricalProperty = findViewById(R.id.electrical_property);
        mPropertyAttitude = findViewById(R.id.property_attitude);
        mRouteGrass = findViewById(R.id.route_grass);
        mCementRoute = findViewById(R.id.cement_route);
        mAsphaltRoute = findViewById(R.id.asphalt_route);
        mOtherRoute = findViewById(R.id.other_route);
        mOpenMm = findViewById(R.id.open_mm);
        mOpenCount = findViewById(R.id.open_count);
        mGrooving = findViewById(R.id.grooving);
        mWorkGround = findViewById(R.id.work_ground);
        mHighWork = findViewById(R.id.high_work);
        mCastLength = findViewById(R.id.cast_length);
        mCastWide = findViewById(R.id.cast_wide);
        mCastHeight = findViewById(R.id.cast_height);
        mOtherWork = findViewById(R.id.other_work);
        mImageList = findViewById(R.id.image_list);
        mInstallWay = findViewById(R.id.install_way);
        mParkSituation = findViewById(R.id.park_situation);
        mSafeRequirement = findViewById(R.id.safe_requirement);
        mElectricRequirement = findViewById(R.id.electric_requirement);
        mSingleLayout = findViewById(R.id.single_layout);
        mSureSave = findViewById(R.id.sure_save);
        mRemark = findViewById(R.id.remark);
        mSureSign = findViewById(R.id.sure_sign);
        mProspectResult = findViewById(R.id.prospect_result);

        fill_material = findViewById(R.id.fill_material);
        fill_art = findViewById(R.id.fill_art);
        beyond_total = findViewById(R.id.beyond_total);
        mLlHouseType = findViewById(R.id.ll_house_type);
        mTvHouseType = findViewById(R.id.house_type);
        mLlReportTime = findViewById(R.id.ll_report_time);
        mTvReportTime = findViewById(R.id.tv_report_time);

        setSample();
        // Only an editable form lets the house type and report time rows open pickers.
        if (add) {
            mTvHouseType.setOnClickListener(this);
            mTvReportTime.setOnClickListener(this);
        }
        mPowerGroup.setOnClickListener(this);
        mBigPower.setOnClickListener(this);
        mSendLotGroup.setOnClickListener(this);
        mGroundingGroup.setOnClickListener(this);
        mDistributionRight.setOnClickListener(this);
        mElectricalProperty.setOnClickListener(this);
        mPropertyAttitude.setOnClickListener(this);
        mInstallWay.setOnClickListener(this);
        mParkSituation.setOnClickListener(this);
        mSingleLayout.setOnClickListener(this);
        mProspectResult.setOnClickListener(this);
        mSureSign.setOnClickListener(this);
        mSureSave.setOnClickListener(this);
        fill_material.setOnClickListener(this);
        fill_art.setOnClickListener(this);
        beyond_total.setOnClickListener(this);

        // tabSelect maps tab index n to the nth cached anchor, so a title added here needs a
        // matching anchor there.
        List<String> mTitle = new ArrayList<>();
        mTitle.add("接入点信息");
        mTitle.add("土木工程");
        mTitle.add("勘察照片");
        mTitle.add("材料及工艺");
        mTitle.add("勘察结果");

        setTab(mTitle);
        mImageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSelectImageAdapter = new SelectImageAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each clicked view with an action key and the group index;
                // "image_tag" opens or adds a picture, and "delete_tag" removes one.
                String id = (String) v.getTag(R.string.id_tag);
                int pos = (int) v.getTag(R.string.position2);
                switch (id) {
                    case "image_tag":
                        adapterImageClick(v, pos);
                        break;

                    case "delete_tag":
                        SelectImageItem selectImageItem = mSelectImageAdapter.getData().get(pos);
                        // Index of the picture inside its group, stored under a tag key separate
                        // from the group index.
                        int deletePos = (int) v.getTag(R.string.position);
                        PictureItem remove = selectImageItem.getPictureItem().remove(deletePos);
                        if (TextUtils.isEmpty(remove.getID())) {
                            // a picture that was never uploaded has no server id
                        } else if (TextUtils.isEmpty(deleteImag)) {
                            // Server ids of removed pictures collect as a comma-separated list;
                            // for example, removing ids 11 then 12 gives "11,12", which is sent as
                            // deleIds with the first upload request.
                            deleteImag += remove.getID();
                        } else {
                            deleteImag += "," + remove.getID();
                        }
                        // re-add the "add" placeholder (type code 0) when there is room again
                        if (selectImageItem.getPictureItem().size() < selectImageItem.getMaxCount()) {
                            // A placeholder is added only if the last entry is not one already, so
                            // a group never shows two. For example, with max 3, removing b from
                            // [a, b, c] gives [a, c], which then becomes [a, c, +].
                            if (selectImageItem.getPictureItem().size() == 0 || selectImageItem.getPictureItem().get(selectImageItem.getPictureItem().size() - 1).getTypeCode() != 0) {
                                selectImageItem.getPictureItem().add(new PictureItem(null, 0));
                            }
                        }
                        mSelectImageAdapter.notifyItemChanged(pos);
                        break;
                }
            }
        });
        mImageList.setAdapter(mSelectImageAdapter);

        // Each option pairs a label with the code sent to the server; setChooseListSingle matches
        // stored codes against these codes to restore selections.
        powerFromList = new ArrayList<>(3);
        powerFromList.add(getChooseItem("自家电表", "01"));
        powerFromList.add(getChooseItem("物业电", "02"));
        powerFromList.add(getChooseItem("报装电表", "03"));

        bigPowerList = new ArrayList<>(2);
        bigPowerList.add(getChooseItem("有", "Y"));
        bigPowerList.add(getChooseItem("无", "N"));

        groundingList = new ArrayList<>(3);
        groundingList.add(getChooseItem("接地完好", "01"));
        groundingList.add(getChooseItem("无独立PE线排", "02"));
        groundingList.add(getChooseItem("无接地", "03"));

        distributionList = new ArrayList<>(3);
        distributionList.add(getChooseItem("电网", "01"));
        distributionList.add(getChooseItem("物业", "02"));
        distributionList.add(getChooseItem("其他", "03"));

        electricalList = new ArrayList<>(4);
        electricalList.add(getChooseItem("居民用电电价（不分时）", "01"));
        electricalList.add(getChooseItem("非居民用电电价（不分时）", "02"));
        electricalList.add(getChooseItem("居民用电电价峰谷时段（分时）", "03"));
        electricalList.add(getChooseItem("非居民用电电价峰谷时段（分时）", "04"));

        propertyList = new ArrayList<>(2);
        propertyList.add(getChooseItem("同意", "Y"));
        propertyList.add(getChooseItem("不同意", "N"));

        installList = new ArrayList<>(3);
        installList.add(getChooseItem("壁挂（不需要立柱）", "01"));
        installList.add(getChooseItem("立柱（需要立柱）", "02"));
        installList.add(getChooseItem("支架（不需要立柱）", "03"));
        installList.add(getChooseItem("其他", "04"));

        parkList = new ArrayList<>(2);
        parkList.add(getChooseItem("有固定车位", "01"));
        parkList.add(getChooseItem("无固定车位", "02"));

        // The only list shown in multi-select mode; onClick keeps the no-signal code "04"
        // exclusive of the other three.
        singleList = new ArrayList<>(4);
        singleList.add(getChooseItem("电信", "01"));
        singleList.add(getChooseItem("移动", "02"));
        singleList.add(getChooseItem("联通", "03"));
        singleList.add(getChooseItem("无信号", "04"));

        prospectList = new ArrayList<>(3);
        prospectList.add(getChooseItem("勘察完成", "01"));
        prospectList.add(getChooseItem("需要再次勘察", "02"));
        prospectList.add(getChooseItem("勘察完成，无法安装", "03"));
        // The adapter is given this list object, so groups added to selectImageItems later appear
        // after notifyDataSetChanged.
        mSelectImageAdapter.setNewData(selectImageItems);
        setScrollView();

        takePhoto = new TakePhoto(getActivity());
    }

    /**
     * Adds one compressed file as a local picture (type code 1) to the group chosen in imageClick
     * and redraws that row.
     */
    private void showImage(File file) {
        SelectImageItem selectImageItem = mSelectImageAdapter.getData().get(addImagePos);
        addPictureToList(selectImageItem.getPictureItem(), new PictureItem(file, 1), selectImageItem.getMaxCount());
        mSelectImageAdapter.notifyItemChanged(addImagePos);
    }

    /**
     * Expects the add placeholder to be the last entry. Below max, the new picture goes in front
     * of it; at max, the placeholder itself is replaced, so the group fills up with no add slot.
     * For example, with max 2, [+] becomes [p, +], and then [p, +] (size 2) becomes [p, q]. An
     * empty list would throw.
     */
    protected void addPictureToList(List<PictureItem> pictures, PictureItem newPictureItem, int max) {
        if (pictures.size() >= max) {
            pictures.remove(pictures.size() - 1);
            pictures.add(newPictureItem);
        } else {
            pictures.add(pictures.size() - 1, newPictureItem);
        }
    }

    /**
     * Asks the gallery for up to max photos; the results arrive in iHandlerCallBack.
     */
    private void pickPicture(int max) {
        takePhoto.pickPhoto(iHandlerCallBack, new ArrayList<>(max), max);
    }

    /**
     * Gallery callback; only onSuccess does anything, by compressing every picked file.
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
                public void onSuccess(int index, File compressFile) {
                    // Runs once per compressed file, so each picked photo is added as soon as its
                    // copy is ready.
                    showImage(compressFile);
                    setAddEnable(true);
                }

                @Override
                public void onError(int index, Throwable e) {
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

    protected SelectImageAdapter mSelectImageAdapter;

    /**
     * Builds a photo group holding one add placeholder and appends it to selectImageItems; the
     * caller must refresh the adapter.
     */
    protected void setImageListData(String title, int maxCount, boolean add, String typeCode, boolean necessary, List<SampleBean> sampleBeans) {
        SelectImageItem item = new SelectImageItem();
        item.setAdd(add);
        item.setMaxCount(maxCount);
        item.setTitle(title);
        item.setType(typeCode);
        item.setMust(necessary);
        item.setSampleList(sampleBeans);
        ArrayList<PictureItem> list = new ArrayList<>();
        initImageList(list);
        item.setPictureItem(list);
        selectImageItems.add(item);
    }

    /**
     * Seeds a new group with the add placeholder (type code 0) that addPictureToList expects at
     * the end.
     */
    protected void initImageList(List<PictureItem> pictureItems) {
        pictureItems.add(new PictureItem(null, 0));
    }

    /**
     * Keeps the selected tab in step with the scroll offset, but only for user-driven scrolling.
     * Scrolls caused by tapping a tab are told apart through the tab layout's click flag.
     */
    protected void setScrollView() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int pos, int oldScrollX, int oldScrollY) {
                // Caches the anchor positions on the first scroll, once the layout has been
                // measured.
                getPosition();
                // A tab tap starts a programmatic scroll, so tab following stays off until the
                // user next drags.
                if (mTabLayout.isClick()) {
                    beingScroll = false;
                    clickScroll = true;
                    mTabLayout.setClick(false);
                }
                // Reads the scroll view's private drag flag and scroller by reflection, because
                // NestedScrollView does not expose whether a drag or fling is in progress; both
                // reads depend on those private field names being present.
                boolean touch = (boolean) CommonUtil.reflect("androidx.core.widget.NestedScrollView", mNestedScrollView, "mIsBeingDragged");
                OverScroller overScroller = (OverScroller) CommonUtil.reflect("androidx.core.widget.NestedScrollView", mNestedScrollView, "mScroller");
                // A drag ends any click-driven scroll and turns tab following on.
                if (touch) {
                    if (!beingScroll) {
                        clickScroll = false;
                        beingScroll = true;
                    }
                } else {
                    // During a click-driven scroll beingScroll stays false; otherwise it tracks
                    // whether the fling left by a drag is still running.
                    if (clickScroll) {
                    } else {
                        if (overScroller.isFinished()) {//惯性滑动结束
                            beingScroll = false;
                        } else {
                            beingScroll = true;
                        }
                    }
                }
                // Picks the tab whose section range contains the offset. The tag true marks the
                // selection as coming from scrolling, so onTabSelected does not scroll back. An
                // offset exactly equal to an anchor, or zero, matches no branch and leaves the tab
                // unchanged.
                if (beingScroll) {
                    if (pos < mPowerGroupPos && pos > 0) {
                        mTabLayout.getTabAt(0).setTag(true).select();
                    } else if (pos < mDistributionRightPos && pos > mPowerGroupPos) {
                        mTabLayout.getTabAt(1).setTag(true).select();
                    } else if (pos < mRouteGrassPos && pos > mDistributionRightPos) {
                        mTabLayout.getTabAt(2).setTag(true).select();
                    } else if (pos < mImageListPos && pos > mRouteGrassPos) {
                        mTabLayout.getTabAt(3).setTag(true).select();
                    } else if (pos < mMaterialPos && pos > mImageListPos) {
                        mTabLayout.getTabAt(4).setTag(true).select();
                    } else if (pos > (mMaterialPos + (mInstallWayPos - mMaterialPos - getResources().getDimensionPixelOffset(R.dimen.dp80)))) {
                        mTabLayout.getTabAt(mTabLayout.getTabCount() - 1).setTag(true).select();
                    }
                }
            }
        });
    }

    /**
     * Recomputes the anchors on every call until mInstallWayPos is positive, then keeps them. They
     * are on-screen coordinates, so they include whatever scroll offset and view top existed when
     * they were captured.
     */
    protected void getPosition() {
        if (mInstallWayPos <= 0) {
            int anInt[] = new int[2];
            mPowerGroup.getLocationOnScreen(anInt);
            // Each anchor is moved 80dp up, so scrolling to it leaves space above the anchor view.
            mPowerGroupPos = anInt[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);

            mDistributionRight.getLocationOnScreen(anInt);
            mDistributionRightPos = anInt[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);

            mRouteGrass.getLocationOnScreen(anInt);
            mRouteGrassPos = anInt[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);

            mImageList.getLocationOnScreen(anInt);
            mImageListPos = anInt[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);

            fill_material.getLocationOnScreen(anInt);
            mMaterialPos = anInt[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);

            mInstallWay.getLocationOnScreen(anInt);
            mInstallWayPos = anInt[1] - getResources().getDimensionPixelOffset(R.dimen.dp80);
        }
    }

    /**
     * Screen y of the scroll view, measured on the first tab-driven scroll; 0 means it has not
     * been measured yet.
     */
    protected int nestedScrollViewTop = 0;

    /**
     * Turns a cached screen y into a scroll offset by subtracting the scroll view's own top, then
     * animates there. For example, an anchor at 1500 with the view top at 300 gives offset 1200.
     */
    public void scrollByDistance(int pos) {
        if (nestedScrollViewTop == 0) {
            int anInt[] = new int[2];
            mNestedScrollView.getLocationOnScreen(anInt);
            nestedScrollViewTop = anInt[1];
        }
        pos -= nestedScrollViewTop;
        mNestedScrollView.fling(pos);
        mNestedScrollView.smoothScrollTo(0, pos);
    }

    /**
     * The listener is added before the tabs, so any selection made while the tabs are added also
     * goes through tabSelect.
     */
    protected void setTab(List<String> title) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A null tag means the scroll listener never touched this tab, false means it was
                // reset here, and true means the scroll listener chose the tab. A tap always
                // scrolls; a non-tap selection whose tag is true is ignored, so scroll-driven
                // selection does not start another scroll.
                Object o = tab.getTag();
                if (mTabLayout.isClick()) {
                    tabSelect(tab);
                } else {
                    if (o == null) {
                        tabSelect(tab);
                    } else {
                        boolean isFromUser = (boolean) o;
                        if (!isFromUser) {
                            tabSelect(tab);
                            tab.setTag(false);
                        }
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
        for (int index = 0; index < title.size(); index++) {
            mTabLayout.addTab(getTabView(title, index), index);
        }
    }

    /**
     * Maps the tab index to a cached anchor and scrolls there. Index 5 has an anchor, but with the
     * five tabs built in initViews it is never reached.
     */
    protected void tabSelect(TabLayout.Tab tab) {
        getPosition();
        int position = tab.getPosition();
        int moveDistance = 0;
        if (position == 0) {
            moveDistance = mPowerGroupPos;
        } else if (position == 1) {
            moveDistance = mDistributionRightPos;
        } else if (position == 2) {
            moveDistance = mRouteGrassPos;
        } else if (position == 3) {
            moveDistance = mImageListPos;
        } else if (position == 4) {
            moveDistance = mMaterialPos;
        } else if (position == 5) {
            moveDistance = mInstallWayPos;
        }
        scrollByDistance(moveDistance);
    }

    /**
     * Each tab gets its own inflated title view, set as its custom view.
     */
    protected TabLayout.Tab getTabView(List<String> mTitle, int index) {
        View tab = getLayoutInflater().inflate(R.layout.start_tab_item_layout, null);
        TextView title1 = tab.findViewById(R.id.tab_title);
        title1.setText(mTitle.get(index));
        TabLayout.Tab newTab = mTabLayout.newTab();
        newTab.setCustomView(tab);
        return newTab;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.prospect_start_fragment_layout;
    }

    @Override
    protected void iniData() {
    }

    /**
     * Single dispatcher, keyed by view id, for the form rows, the shared choice dialog, the
     * material and info dialogs, and the save and submit buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_type:
                clickTextView = mTvHouseType;
                // House type options are loaded from the server (config "308"). While the list is
                // still empty, each tap fetches it again, and the response opens the dialog once
                // the first load has set showHouseTypeDialog to false.
                if (houseTypes.isEmpty()) {
                    getConfigList("308");
                } else {
                    showDialog("住宅类型", true, houseTypes);
                }
                break;
            case R.id.tv_report_time:
                // The picker is built on the first tap and reused. The chosen date is stored in
                // selectedTime as "yyyy-MM-dd HH:mm:ss", which prospect parses and compares with
                // the current time.
                if (timePicker == null) {
                    timePicker = new TimePickerView.Builder(getContext(), (date, v1) -> {
                        selectedTime = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
                        mTvReportTime.setText(selectedTime);
                    })
                            .setType(TimePickerView.Type.ALL)
                            .build();
                }
                timePicker.show();
                break;
            case R.id.power_group:
                clickTextView = mPowerGroup;
                showDialog("电力来源", true, powerFromList);
                break;
            case R.id.big_power:
                clickTextView = mBigPower;
                showDialog("大功率电器", true, bigPowerList);
                break;

            // sendLotList is filled by prospectSendProcess; until that response arrives it is
            // null.
            case R.id.send_lot_group:
                dealSend = true;
                clickTextView = mSendLotGroup;
                showDialog("报装需求", true, sendLotList);
                break;
            case R.id.grounding_group:
                clickTextView = mGroundingGroup;
                showDialog("接地要求", true, groundingList);
                break;

            case R.id.distribution_right:
                dealDistribution = true;
                clickTextView = mDistributionRight;
                showDialog("配电间产权", true, distributionList);
                break;
            case R.id.electrical_property:
                clickTextView = mElectricalProperty;
                showDialog("配电间用电性质", true, electricalList);
                break;
            case R.id.property_attitude:
                clickTextView = mPropertyAttitude;
                showDialog("物业态度", true, propertyList);
                break;
            case R.id.install_way:
                clickTextView = mInstallWay;
                showDialog("安装方式", true, installList);
                break;
            case R.id.park_situation:
                clickTextView = mParkSituation;
                showDialog("车位情况", true, parkList);
                break;
            case R.id.single_layout:
                clickTextView = mSingleLayout;
                dealSingle = true;
                showDialog("已覆盖最优信号", false, singleList);
                break;

            case R.id.prospect_result:
                clickTextView = mProspectResult;
                showDialog("勘察结论", true, prospectList);
                break;
            // The choice, info and material dialogs all use the same back button id, so a tap here
            // closes all three.
            case R.id.dialog_back2:
                disMissDialog();
                dismissInfo();
                dismissMaterial();
                break;
            // Row tap inside the choice dialog; the view's tag is the row position.
            case R.id.constraint_layout:
                int pos = (int) v.getTag();
                // Single mode: tapping the already-checked row changes nothing, and tapping
                // another row moves the check and sets currentChoose for dealResult.
                if (mChooseAdapter.isSingleOrMore()) {
                    if (mChooseAdapter.getCheckedPos() == -1) {
                        currentChoose = mChooseAdapter.getItem(pos);
                        mChooseAdapter.getItem(pos).setChecked(true);
                        mChooseAdapter.notifyItemChanged(pos);
                    } else if (mChooseAdapter.getCheckedPos() != pos) {
                        mChooseAdapter.getItem(mChooseAdapter.getCheckedPos()).setChecked(false);
                        currentChoose = mChooseAdapter.getItem(pos);
                        mChooseAdapter.getItem(pos).setChecked(true);
                        mChooseAdapter.notifyItemChanged(mChooseAdapter.getCheckedPos());
                        mChooseAdapter.notifyItemChanged(pos);
                    }
                } else {
                    // Multi mode: "04" clears the other three, and any other code clears "04";
                    // then the tapped row toggles. For example, with "02" checked, tapping "04"
                    // leaves only "04", and tapping "02" again then leaves only "02".
                    ChooseItem item = mChooseAdapter.getItem(pos);
                    if ("04".equals(item.getValue())) {
                        singleList.get(0).setChecked(false);
                        singleList.get(1).setChecked(false);
                        singleList.get(2).setChecked(false);
                    } else {
                        singleList.get(3).setChecked(false);
                    }
                    item.setChecked(!item.isChecked());
                    mChooseAdapter.notifyDataSetChanged();
                }
                break;
            // Closing the dialog also triggers dealResult through its dismiss listener.
            case R.id.sure_person:
                disMissDialog();
                // For these three mfrNo values, the report completion time row is shown unless the
                // checked report option is "03". The same three values gate the house type row and
                // extra checks in prospect.
                if ("MFR1576661660798".equals(baseInfo.mfrNo) || "MFR19771559512184519".equals(baseInfo.mfrNo) || "MFR45364907478995818".equals(baseInfo.mfrNo)) {
                    for (ChooseItem item : sendLotList) {
                        if (item.isChecked()) {
                            if (item.getValue().equals("03")) {
                                // 不需要
                                mLlReportTime.setVisibility(View.GONE);
                            } else {
                                mLlReportTime.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;

            case R.id.sure_material:
                dismissMaterial();
                break;

            // Draft save: photos are uploaded first, then prospect sends with saveOrNot true,
            // which skips field validation.
            case R.id.sure_save:
                saveOrNot = true;
                checkText = false;
                imageSendPos = 0;
                sendImage(imageSendPos);
                break;
            // Final submit goes through setSureSignButton, which may first ask how the install
            // should proceed.
            case R.id.sure_sign:
                setSureSignButton();
                break;
            case R.id.fill_art:
                materialOrArt = false;
                showMaterialDialog();
                break;
            case R.id.fill_material:
                materialOrArt = true;
                showMaterialDialog();
                break;
            // The address row in the info dialog opens the map at the order's coordinates.
            case R.id.install_address:
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", baseInfo.getLat());
                bundle.putDouble("lon", baseInfo.getLon());
                bundle.putString("zoom", baseInfo.getArea());
                bundle.putString("address", baseInfo.getInstallAddress());
                startActivity(AMapActivity.class, bundle);
                break;
            // Opens the example page served under the Retrofit base URL.
            case R.id.sample:
                H5Activity.startH5Activity(getContext(), "勘察范例", getAppComponent().getRetrofit().baseUrl() + "order/spes");
                break;

        }

    }

    /**
     * Fetches config options and appends each one to houseTypes as a ChooseItem. The first load
     * with results, started from getDetaillSuccess, only restores the stored housing type and
     * flips showHouseTypeDialog; later loads open the dialog.
     */
    private void getConfigList(String configCode) {
        showLoadingDialog();
        RetrofitService service = MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class);
        Observable result = service.getConfig(configCode);
        NetRequest.INSTANCE.request(result, new CallBackListener<List<OptionsData>>() {
            @Override
            public void onSuccess(Response<List<OptionsData>> response) {
                dismissLoadingDialog();
                if (response.getResults() != null && !response.getResults().isEmpty()) {
                    List<Options> list = response.getResults().get(0).getList();
                    if (list != null && !list.isEmpty()) {
                        for (Options options : list) {
                            ChooseItem chooseItem = new ChooseItem(options.getConfigName(), options.getConfigVal());
                            houseTypes.add(chooseItem);
                        }
                    } else {
                        ToastUtils.showShort("暂无住宅类型");
                    }
                    // Each call appends again; the click path avoids duplicates by fetching only
                    // while houseTypes is empty.
                    if (!showHouseTypeDialog) {
                        showDialog("住宅类型", true, houseTypes);
                    } else {
                        showHouseTypeDialog = false;
                        setChooseListSingle(houseTypes, mAgendaItem.housingType, mTvHouseType);
                    }
                } else {
                    ToastUtils.showShort("暂无住宅类型");
                }
            }

            @Override
            public void onError(String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    /**
     * Does nothing when the dialog was never built or is already closed.
     */
    private void dismissMaterial() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    /**
     * Applies the choice made in the shared dialog; it runs from the dialog's dismiss listener. At
     * most one field flag is handled per dismiss, checked in the order send, distribution, signal.
     */
    private void dealResult() {
        if (dealSend) {
            dealSend = false;
        } else if (dealDistribution) {
            dealDistribution = false;
            // Only code "03" unlocks the free-text field; any other pick clears and locks it.
            if (currentChoose != null) {
                if (currentChoose.getValue().equals("03")) {
                    mInputOther.setEnabled(true);
                } else {
                    mInputOther.setText("");
                    mInputOther.setEnabled(false);
                }
            }
        } else if (dealSingle) {
            dealSingle = false;
            mSingleLayout.setText(getRadioGroupDataMore(singleList));
        }
        // clickTextView is cleared only after a new pick. In multi mode currentChoose stays null,
        // so the signal row's text comes from the branch above instead.
        if (clickTextView != null) {
            if (currentChoose != null) {
                clickTextView.setText(currentChoose.getName());
                clickTextView = null;
            }
        }

    }

    /**
     * Restores a single choice: checks the first option whose code equals data and shows its
     * label. Other options are not unchecked, and null or unmatched data leaves the text as it is.
     */
    private void setChooseListSingle(List<ChooseItem> list, String data, TextView textView) {
        for (ChooseItem objectMapValue : list) {
            if (!TextUtils.isEmpty(objectMapValue.getValue())) {
                if (objectMapValue.getValue().equals(data)) {
                    objectMapValue.setChecked(true);
                    textView.setText(objectMapValue.getName());
                    break;
                }
            }
        }

    }

    /**
     * Restores a multi choice from codes such as "01,03". Codes are matched in list order, and the
     * index into the codes advances only on a match, so the codes must follow the option order.
     * For example, "01,03" checks 01 and 03, but "03,01" checks only 03. Null data would throw,
     * which is why the caller checks for it.
     */
    private void setChooseListMore(List<ChooseItem> list, String data, TextView textView) {
        String[] s;
        s = data.split(",");
        int position = 0;
        String result = "";
        for (ChooseItem objectMapValue : list) {
            if (position < s.length) {
                if (objectMapValue.getValue().equals(s[position])) {
                    position++;
                    objectMapValue.setChecked(true);
                    if (TextUtils.isEmpty(result)) {
                        result += objectMapValue.getName();
                    } else {
                        result += "," + objectMapValue.getName();
                    }
                }
            }
        }
        textView.setText(result);
    }

    private ChooseItem getChooseItem(String title, String data) {
        ChooseItem item = new ChooseItem(title, data);
        return item;
    }

    TextView dialogTitle;
    RecyclerView mRecyclerView;
    private CustomFullDialog mCustomFullDialog;
    private ChooseAdapter mChooseAdapter;

    /**
     * Passed to the choice adapter each time the dialog opens; this class always returns true.
     */
    protected boolean getChooseAble() {
        return true;
    }

    /**
     * One full-screen dialog is built on first use and reused for every picker; the title, the
     * mode and the list are swapped in on each open.
     */
    protected void showDialog(String title, boolean singleOrMore, List<ChooseItem> list) {
        // Clearing the previous pick keeps dealResult from applying it to the newly tapped field.
        currentChoose = null;
        if (mCustomFullDialog == null) {
            mCustomFullDialog = new CustomFullDialog(getContext());
            View view = getLayoutInflater().inflate(R.layout.choose_dialog, null);
            view.findViewById(R.id.dialog_back2).setOnClickListener(this);
            dialogTitle = view.findViewById(R.id.dialog_title);
            mRecyclerView = view.findViewById(R.id.person_recycle);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            View view1 = view.findViewById(R.id.sure_person);
            view1.setOnClickListener(this);
            mChooseAdapter = new ChooseAdapter(getContext(), getChooseAble(), singleOrMore, this);
            mRecyclerView.setAdapter(mChooseAdapter);
            mChooseAdapter.setNewData(list);
            // Every dismissal of this dialog runs dealResult.
            mCustomFullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dealResult();
                }
            });
            mCustomFullDialog.setContentView(view);
        }
        dialogTitle.setText(title);
        mChooseAdapter.setSingleOrMore(singleOrMore);
        mChooseAdapter.setChooseAble(getChooseAble());
        mChooseAdapter.initCheckPos();
        mChooseAdapter.setNewData(list);
        mCustomFullDialog.show();
    }

    private CustomFullDialog materialDialog;
    private TextView material_title;
    private TextView material_name_text;

    /**
     * Builds the material dialog once. On each open, it loads the material or craft lists from
     * baseInfo according to materialOrArt. Both adapters receive this fragment, which implements
     * MoneyChange, and changed refreshes the totals.
     */
    protected void showMaterialDialog() {
        if (materialDialog == null) {
            materialDialog = new CustomFullDialog(getContext());
            View materialView = getLayoutInflater().inflate(R.layout.material_dialog, null);
            materialView.findViewById(R.id.dialog_back2).setOnClickListener(this);
            if (add) {
                materialView.findViewById(R.id.sure_material).setOnClickListener(this);
            } else {
                materialView.findViewById(R.id.sure_material).setVisibility(View.GONE);
            }
            material_title = materialView.findViewById(R.id.material_title);
            material_name_text = materialView.findViewById(R.id.material_name_text);
            beyond_material = materialView.findViewById(R.id.beyond_material);
            RecyclerView material_recycle = materialView.findViewById(R.id.material_recycle);
            materialAdapter = new MaterialAdapter(getContext(), this, add);
            material_recycle.setAdapter(materialAdapter);
            RecyclerView material_other = materialView.findViewById(R.id.material_other);
            materialOtherAdapter = new MaterialOtherAdapter(getContext(), this, add);
            material_other.setAdapter(materialOtherAdapter);
            if (add) {
                // Each tap appends an empty row for the current mode. Such rows are only checked
                // at submit time, through isMaterialOtherEdited and isArtOtherEdited in prospect.
                materialView.findViewById(R.id.add_material).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AgendaItem.MaterialEntity materialEntity = new AgendaItem.MaterialEntity();
                        materialEntity.setOrderNo(mAgendaItem.getOrderNo());
                        // 04：其他材料
                        materialEntity.setMatType("04");
                        // 01：材料 ,02：工艺
                        materialEntity.setPriceType(materialOrArt ? "01" : "02");
                        materialOtherAdapter.getData().add(materialEntity);
                        materialOtherAdapter.notifyDataSetChanged();
                    }
                });
            }
            materialDialog.setContentView(materialView);
        }
        material_title.setText(materialOrArt ? "勘察材料" : "勘察工艺");
        material_name_text.setText(materialOrArt ? "材料名称" : "工艺名称");
        materialAdapter.setNewData(materialOrArt ? baseInfo.getMaterialList() : baseInfo.getArtList());
        materialOtherAdapter.setNewData(materialOrArt ? baseInfo.getMaterialOtherList() : baseInfo.getArtOtherList());
        // Refreshes the overage line now that beyond_material exists.
        moneyTextChanged();
        materialDialog.show();
    }

    /**
     * Shows the current mode's overage inside the dialog, the filled markers on the two form rows,
     * and the sum of both amounts. For example, material 120.5 and craft 30.0 give "150.5元" as the
     * total and, in material mode, "120.5元" in the dialog.
     */
    private void moneyTextChanged() {
        double beyondMaterialMoney = baseInfo.getMaterialBeyondMoney();
        double beyondArtMoney = baseInfo.getArtBeyondMoney();
        // beyond_material exists only after the material dialog has been built once.
        if (beyond_material != null) {
            beyond_material.setText((materialOrArt ? Double.valueOf(beyondMaterialMoney) : Double.valueOf(beyondArtMoney)) + "元");
        }
        fill_material.setText(baseInfo.isMaterialEdit() ? "已填写" : "");
        fill_art.setText(baseInfo.isArtEdit() ? "已填写" : "");
        if (beyond_total != null) {
            totalMoney = beyondMaterialMoney + beyondArtMoney;
            beyond_total.setText(totalMoney + "元");
        }
    }

    private void disMissDialog() {
        if (mCustomFullDialog != null) {
            if (mCustomFullDialog.isShowing()) {
                mCustomFullDialog.dismiss();
            }
        }
    }

    /**
     * Turns the chosen conclusion into the conditions code and starts the submit. Conclusion "01"
     * with order type "02" first asks whether to install now or by appointment; with order type
     * "01" it takes step 0. Conclusions "02" and "03" use the conclusion code itself. With no
     * conclusion chosen, conditions keeps its previous value.
     */
    protected void setSureSignButton() {
        String s = getRadioGroupData(prospectList);
        if ("01".equals(s)) {
            if ("02".equals(mAgendaItem.getOrderType())) {
                showChooseInstallDialog();
                return;
            } else if ("01".equals(mAgendaItem.getOrderType())) {
                conditions = mAgendaItem.getStepString(0);
            }
        } else if ("02".equals(s)) {//没勘察完成
            conditions = "02";
        } else if ("03".equals(s)) {//勘察完成,但是无法安装
            conditions = "03";
        }
        submitData();
    }

    private TimePickerView timePicker;
    /**
     * Final-submit gate. Unless the conclusion is "02", it runs prospect in check-only mode and
     * then requires photos in every mandatory group; for "02" only a remark is required. Passing
     * these checks starts the upload chain, which ends with prospect sending the form.
     */
    private void submitData() {
        saveOrNot = false;
        if (chooseCheck()) {
            checkText = true;
            checkSuccess = false;
            // checkText makes prospect return right after its checks; it is cleared at once so
            // that the later call at the end of the upload chain builds the request.
            prospect(saveOrNot);
            checkText = false;
            if (!checkSuccess) {
                return;
            }
            for (int pos = 0; pos < selectImageItems.size(); pos++) {
                SelectImageItem item1 = selectImageItems.get(pos);
                if (item1.isMust() && !item1.hasPicture()) {
                    ToastUtil.showToast("请拍摄" + item1.getTitle() + "照片");
                    return;
                } else {
                    // Group type "07" is also required when the chosen report option's label
                    // contains "需上传声明", which is part of the label of the "03" option added in
                    // prospectSendProcess.
                    if (Objects.equals(item1.getType(), "07")) {
                        if (!TextUtils.isEmpty(mSendLotGroup.getText()) && mSendLotGroup.getText().toString().contains("需上传声明")) {
                            if (!item1.hasPicture()) {
                                ToastUtil.showToast("请拍摄" + item1.getTitle() + "照片");
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(getEditTextString(mRemark))) {
                ToastUtil.showToast(getString(R.string.edit_text, getString(R.string.remark)));
                return;
            }
        }
        imageSendPos = 0;
        sendImage(imageSendPos);
    }

    /**
     * Only conclusion "02" skips the full check; "01", "03" and an empty choice all return true.
     */
    private boolean chooseCheck() {
        String s = getRadioGroupData(prospectList);
        if ("01".equals(s)) {//勘察完成
            return true;
        } else if ("02".equals(s)) {//没勘察完成
            return false;
        } else if ("03".equals(s)) {//勘察完成,但是无法安装
            return true;
        }
        return true;
    }

    /**
     * The picker is built once with two options. The chosen index goes to getStepString, so index
     * 0 gives the same step as the order-type-01 path.
     */
    private void showChooseInstallDialog() {
        if (mChooseInstall == null) {
            List<String> list = new ArrayList<>();
            list.add("立即安装");
            list.add("预约安装");
            mChooseInstall = new OptionsPickerView
                    .Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Submitting from here runs submitData's checks again with the new conditions.
                    conditions = mAgendaItem.getStepString(options1);
                    submitData();
                    //返回的分别是三个级别的选中位置
                }
            }).build();
            mChooseInstall.setPicker(list);
        }
        mChooseInstall.show();
    }

    private void setRadioButtonAll(RadioGroup radioGroup) {
        int count = radioGroup.getChildCount();
        for (int index = 0; index < count; index++) {
            ((RadioButton) radioGroup.getChildAt(index)).setChecked(false);
        }
    }

    /**
     * Response to getProspectSendProcess: rebuilds the report options from the server, always
     * appends "03", then restores the stored report type. A null or empty response still leaves
     * the single "03" option.
     */
    @Override
    public void prospectSendProcess(List<AgendaItem.InstallProcess> responses) {
        dismissLoadingDialog();
        sendLotList = new ArrayList<>(3);
        if (responses != null && !responses.isEmpty()) {
            for (int index = 0; index < responses.size(); index++) {
                AgendaItem.InstallProcess item = responses.get(index);
                sendLotList.add(getChooseItem(item.getProcessName(), item.getProcessType()));
            }
        }
        // Code "03" maps to reportInstallFlg "N" in getInstallFlg and keeps the report time row
        // hidden.
        sendLotList.add(getChooseItem("不需要（需上传声明）", "03"));

        setChooseListSingle(sendLotList, mAgendaItem.reportInstallType, mSendLotGroup);
    }

    /**
     * Copies the saved survey into the form: each picker is restored by code, each text field gets
     * its raw string, and the totals refresh. The report options and house types are restored
     * later, in their own responses.
     */
    protected void setDataToView() {
        if (mAgendaItem == null) {
            return;
        }

        setChooseListSingle(powerFromList, mAgendaItem.powerType, mPowerGroup);
        setChooseListSingle(bigPowerList, mAgendaItem.highPowerFlg, mBigPower);
        setChooseListSingle(groundingList, mAgendaItem.elecGroundType, mGroundingGroup);
        setEditTextString(mMainRouteLine, mAgendaItem.circuitBreakerWireSize);
        setEditTextString(mMainRouteCap, mAgendaItem.circuitBreakerCapacity);
        setEditTextString(mSourceLine, mAgendaItem.powerPointWireSize);
        setEditTextString(mInstallBreaker, mAgendaItem.installableBreaker);
        setEditTextString(mInstallLine, mAgendaItem.installableWireSize);
        setEditTextString(mRealTestVoltage, mAgendaItem.actualVoltage);
        setEditTextString(mRealTestCurrent, mAgendaItem.actualCurrent);
        setEditTextString(mResistance, mAgendaItem.resistanceGround);
        setEditTextString(mInstallNeedLength, mAgendaItem.cableLen);
        setChooseListSingle(distributionList, mAgendaItem.powerRoomPropertyRightType, mDistributionRight);
        setEditTextString(mInputOther, mAgendaItem.powerRoomPropertyRightRemark);
        setChooseListSingle(electricalList, mAgendaItem.powerRoomChargingType, mElectricalProperty);
        setChooseListSingle(propertyList, mAgendaItem.propertyAgreementFlg, mPropertyAttitude);
        setEditTextString(mRouteGrass, mAgendaItem.grassRoadLen);
        setEditTextString(mCementRoute, mAgendaItem.cementRoadLen);
        setEditTextString(mAsphaltRoute, mAgendaItem.pitchRoadLen);
        setEditTextString(mOtherRoute, mAgendaItem.otherRoadLen);
        setEditTextString(mOpenMm, mAgendaItem.openPoreLen);
        setEditTextString(mOpenCount, mAgendaItem.openPoreNum);
        setEditTextString(mGrooving, mAgendaItem.openSlotLen);
        setEditTextString(mWorkGround, mAgendaItem.highLen);
        setEditTextString(mHighWork, mAgendaItem.highWorkLen);
        // The three cast sizes come back from getCast by index; prospect sends them joined by
        // commas.
        setEditTextString(mCastLength, mAgendaItem.getCast(0));
        setEditTextString(mCastWide, mAgendaItem.getCast(1));
        setEditTextString(mCastHeight, mAgendaItem.getCast(2));
        setEditTextString(mOtherWork, mAgendaItem.otherWorkRemark);
        setChooseListSingle(installList, mAgendaItem.installType, mInstallWay);
        setChooseListSingle(parkList, mAgendaItem.portType, mParkSituation);
        // A switch keeps its current state when the stored flag is empty or is neither "Y" nor
        // "N".
        setSwitchData(mSafeRequirement, mAgendaItem.fireEnvFlg);
        setSwitchData(mElectricRequirement, mAgendaItem.elecRequireFlg);
        // setChooseListMore splits the string, so a null value is skipped here.
        if (mAgendaItem.signalType != null) {
            setChooseListMore(singleList, mAgendaItem.signalType, mSingleLayout);
        }
        setChooseListSingle(prospectList, mAgendaItem.inspectConclusionType, mProspectResult);
        setEditTextString(mRemark, mAgendaItem.inspectConclusionRemark);
        moneyTextChanged();
    }

    private void setSwitchData(Switch s, String data) {
        if (!TextUtils.isEmpty(data)) {
            if ("N".equals(data)) {
                s.setChecked(false);
            } else if ("Y".equals(data)) {
                s.setChecked(true);
            }
        }
    }

    private void setEditTextString(EditText e, String s) {
        e.setText(s);
    }

    /**
     * Install conditions code sent with the form; set by setSureSignButton or by the install
     * picker.
     */
    private String conditions;

    /**
     * Collects every field, validates them when checkText is set on a submit, and otherwise posts
     * the form through the presenter. On a submit it is called twice: first in check-only mode
     * from submitData, then for real at the end of the upload chain. On a save no check runs, and
     * empty fields are sent as empty strings.
     */
    private void prospect(boolean saveOrNot) {
        String actualTime = mAgendaItem.getInspectAppointTime();
        String inspectOutTime = mAgendaItem.getInspectOutTime();
        String installEnd = mAgendaItem.getGpsLon();
        String orderType = mAgendaItem.getGpsLat();
        String highPower = getRadioGroupData(powerFromList);
        String gpsLon = getRadioGroupData(bigPowerList);
        String gpsLat = getRadioGroupData(sendLotList);
        String reportInstallName = getRadioGroupDataName(sendLotList);
        // Derived from the chosen report code: 01 or 02 give "Y", and 03 gives "N".
        String reportInstallFlg = getInstallFlg(gpsLat);
        String visitRemark = getRadioGroupData(groundingList);
        String pileProvCode = getEditTextString(mMainRouteLine);
        String pileCityCode = getEditTextString(mMainRouteCap);
        String customerResidentCity = getEditTextString(mSourceLine);
        String installPileDue = getEditTextString(mInstallBreaker);
        String installPileWire = getEditTextString(mInstallLine);
        String installPileWireLength = getEditTextString(mRealTestVoltage);
        String houseProject = getEditTextString(mRealTestCurrent);
        String reserveParking = getEditTextString(mResistance);
        String customerSupplyCharge = getEditTextString(mInstallNeedLength);
        String customerParkCharge = getRadioGroupData(distributionList);
        String estimationDate = getEditTextString(mInputOther);
        String appointmentTime = getRadioGroupData(electricalList);
        String dataInfo = getRadioGroupData(propertyList);
        String mfrCode = getEditTextString(mRouteGrass);
        String brandCode = getEditTextString(mCementRoute);
        String mfrName = getEditTextString(mAsphaltRoute);
        String seriesName = getEditTextString(mOtherRoute);
        String houseStyle = getEditTextString(mOpenMm);
        String houseType = getEditTextString(mOpenCount);
        String houseNumber = getEditTextString(mGrooving);
        String soleAddress = getEditTextString(mWorkGround);
        String soleAddress1 = getEditTextString(mHighWork);
        // Length, width and height are joined into one value, for example "2,1,0.5"; if all three
        // fields are blank the value is ",".
        String soleAddress2 = getEditTextString(mCastLength) + "," + getEditTextString(mCastWide) + "," + getEditTextString(mCastHeight);
        String soleAddress3 = getEditTextString(mOtherWork);
        String installDepositAmt = getRadioGroupData(installList);
        String payWayType = getRadioGroupData(parkList);
        String installBalanceAmt = getSwitchData(mSafeRequirement);
        String installBalanceAmt1 = getSwitchData(mElectricRequirement);
        String extraInstallName = getRadioGroupValueMore(singleList);
        String isKeyEquipment = getRadioGroupData(prospectList);
        String remark = getEditTextString(mRemark);
        String housingType = getRadioGroupData(houseTypes);
        // Fields are checked in a fixed order, and the first gap ends the check with a toast; the
        // remaining fields are not checked.
        if (!saveOrSubmits()) {
            if (checkText) {
                if (TextUtils.isEmpty(highPower)) {
                    ToastUtil.showToast(getString(R.string.select_text, "电力来源"));
                    return;
                }
                if (TextUtils.isEmpty(gpsLon)) {
                    ToastUtil.showToast(getString(R.string.select_text, "大功率电器"));
                    return;
                }
                if (TextUtils.isEmpty(gpsLat)) {
                    ToastUtil.showToast(getString(R.string.select_text, "报装需求"));
                    return;
                }
                if (TextUtils.isEmpty(visitRemark)) {
                    ToastUtil.showToast(getString(R.string.select_text, "接地要求"));
                    return;
                }
                if (TextUtils.isEmpty(pileProvCode)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "电源点下端安装线径"));
                    return;
                }
                if (TextUtils.isEmpty(pileCityCode)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "可接入主断路器容量"));
                    return;
                }
                if (TextUtils.isEmpty(customerResidentCity)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "电源点上端线径"));
                    return;
                }
                if (TextUtils.isEmpty(installPileDue)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "可安装断路器"));
                    return;
                }
                if (TextUtils.isEmpty(installPileWire)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "可安装线径"));
                    return;
                }
                if (TextUtils.isEmpty(installPileWireLength)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "实测相电压"));
                    return;
                }
                if (TextUtils.isEmpty(houseProject)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "实测相电流"));
                    return;
                }
                if (TextUtils.isEmpty(reserveParking)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "零对地电阻"));
                    return;
                }
                if (TextUtils.isEmpty(customerSupplyCharge)) {
                    ToastUtil.showToast(getString(R.string.edit_text, "安装所需电缆长度"));
                    return;
                }

                // For these three mfrNo values, a housing type is required, and when a report
                // option other than 03 is checked, a completion time not later than now is
                // required too. For example, a time one hour ahead gives a positive difference and
                // is refused.
                if (baseInfo.mfrNo.equals("MFR1576661660798") || baseInfo.mfrNo.equals("MFR19771559512184519") || baseInfo.mfrNo.equals("MFR45364907478995818")) {
                    if (TextUtils.isEmpty(housingType)) {
                        ToastUtil.showToast(getString(R.string.edit_text, "住宅类型"));
                        return;
                    }
                    for (ChooseItem item : sendLotList) {
                        if (item.isChecked()) {
                            if (item.getValue().equals("03")) {
                                // 不需要
                                continue;
                            }
                            // 需要
                            if (selectedTime == null || selectedTime.isEmpty()) {
                                ToastUtil.showToast(getString(R.string.edit_text, "报装完成时间"));
                                return;
                            }
                            long currentTime = System.currentTimeMillis();
                            long selectTime = TimeUtils.string2Millis(selectedTime);
                            if (selectTime - currentTime > 0) {
                                ToastUtil.showToast("报装时间不能大于当前时间");
                                return;
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(installDepositAmt)) {
                    ToastUtil.showToast(getString(R.string.select_text, "安装方式"));
                    return;
                }
                if (TextUtils.isEmpty(installBalanceAmt)) {
                    ToastUtil.showToast(getString(R.string.select_text, "环境保护及防火安全要求"));
                    return;
                }
                if (TextUtils.isEmpty(installBalanceAmt1)) {
                    ToastUtil.showToast(getString(R.string.select_text, "电气安全要求"));
                    return;
                }
                if (TextUtils.isEmpty(isKeyEquipment)) {
                    ToastUtil.showToast(getString(R.string.select_text, "勘察结论"));
                    return;
                }
                // Both "other" lists must be completely filled, so a single incomplete row in
                // either list blocks the submit.
                if (!baseInfo.isMaterialOtherEdited() || !baseInfo.isArtOtherEdited()) {
                    ToastUtil.showToast("新增其他栏内容请填写完整");
                    return;
                }
            }
        }

        // Check-only mode stops here once every check has passed.
        if (checkText) {
            checkSuccess = true;
            return;
        }
        HttpBody httpBody = new HttpBody();
        JsonObject obj = new JsonObject();
        JsonArray array = new JsonArray();
        obj.addProperty("orderNo", mAgendaItem.getOrderNo());
        // "01" marks a draft save and "02" a submit; only a submit gets an end time.
        obj.addProperty("saveOrSubmit", saveOrNot ? "01" : "02");
        obj.addProperty("inspectAppointTime", actualTime);
        obj.addProperty("inspectOutTime", inspectOutTime);
        obj.addProperty("inspectEndTime", saveOrNot ? "" : TimeUtils.getNowString());
        obj.addProperty("gpsLon", installEnd);
        obj.addProperty("gpsLat", orderType);
        obj.addProperty("highPowerFlg", gpsLon);
        obj.addProperty("powerType", highPower);
        obj.addProperty("reportInstallType", gpsLat);
        obj.addProperty("processName", reportInstallName);
        obj.addProperty("reportInstallFlg", reportInstallFlg);
        obj.addProperty("elecGroundType", visitRemark);
        obj.addProperty("circuitBreakerWireSize", pileProvCode);
        obj.addProperty("circuitBreakerCapacity", pileCityCode);
        obj.addProperty("powerPointWireSize", customerResidentCity);
        obj.addProperty("installableBreaker", installPileDue);
        obj.addProperty("installableWireSize", installPileWire);
        obj.addProperty("actualVoltage", installPileWireLength);
        obj.addProperty("actualCurrent", houseProject);
        obj.addProperty("resistanceGround", reserveParking);
        obj.addProperty("cableLen", customerSupplyCharge);
        obj.addProperty("powerRoomPropertyRightType", customerParkCharge);
        obj.addProperty("powerRoomPropertyRightRemark", estimationDate);
        obj.addProperty("powerRoomChargingType", appointmentTime);
        obj.addProperty("propertyAgreementFlg", dataInfo);
        obj.addProperty("grassRoadLen", mfrCode);
        obj.addProperty("cementRoadLen", brandCode);
        obj.addProperty("otherRoadLen", seriesName);
        obj.addProperty("openPoreLen", houseStyle);
        obj.addProperty("openPoreNum", houseType);
        obj.addProperty("openSlotLen", houseNumber);
        obj.addProperty("highLen", soleAddress);
        obj.addProperty("highWorkLen", soleAddress1);
        obj.addProperty("betonVal", soleAddress2);
        obj.addProperty("pitchRoadLen", mfrName);
        obj.addProperty("otherWorkRemark", soleAddress3);
        obj.addProperty("installType", installDepositAmt);
        obj.addProperty("portType", payWayType);
        obj.addProperty("fireEnvFlg", installBalanceAmt);
        obj.addProperty("elecRequireFlg", installBalanceAmt1);
        obj.addProperty("signalType", extraInstallName);
        obj.addProperty("inspectConclusionType", isKeyEquipment);
        obj.addProperty("inspectConclusionRemark", remark);
        obj.addProperty("conditions", conditions);
        obj.addProperty("finalInstallType", mAgendaItem.getFinalInstallType());
        // Fixed step comparison value, sent unchanged with each request.
        obj.addProperty("compareStepMatrix", "0,0,0,0,0,0,1,0,0,0,0");

        // The housing type, and the completion time when a report option other than 03 is checked,
        // are sent only for the three listed mfrNo values.
        if (baseInfo.mfrNo.equals("MFR1576661660798") || baseInfo.mfrNo.equals("MFR19771559512184519") || baseInfo.mfrNo.equals("MFR45364907478995818")) {
            obj.addProperty("housingType", housingType);
            for (ChooseItem item : sendLotList) {
                if (item.isChecked()) {
                    if (item.getValue().equals("03")) {
                        // 不需要
                        continue;
                    }
                    obj.addProperty("emeterRequestCompletedTime", selectedTime);
                    break;
                }
            }
        }

        // Conclusion "03" also sends verifyStatus "03".
        if ("03".equals(isKeyEquipment)) {
            obj.addProperty("verifyStatus", "03");
        }

        // All four material lists go into one array, in the order materials, crafts, other
        // materials, other crafts.
        List<AgendaItem.MaterialEntity> materialEntities = new ArrayList<>();
        materialEntities.addAll(baseInfo.getMaterialList());
        materialEntities.addAll(baseInfo.getArtList());

        materialEntities.addAll(baseInfo.getMaterialOtherList());
        materialEntities.addAll(baseInfo.getArtOtherList());
        JsonElement entity = getAppComponent().getGson().toJsonTree(materialEntities);
        obj.add("materialEntityList", entity);
        // totalMoney holds the value from the last moneyTextChanged call.
        obj.addProperty("allExtraAmt", totalMoney);
        obj.addProperty("inspectThridAppFlg", "01");
        showLoadingDialog();
        // The result arrives in success or error.
        presenter.ProspectEdit(httpBody.build(obj.toString()));
    }

    /**
     * Joins the codes of checked items with commas in list order; for example, checked 01 and 03
     * give "01,03", and none gives "".
     */
    private String getRadioGroupValueMore(List<ChooseItem> list) {
        StringBuilder value = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            ChooseItem item = list.get(index);
            if (item.isChecked()) {
                if (TextUtils.isEmpty(value)) {
                    value.append(item.getValue());
                } else {
                    value.append("," + item.getValue());
                }
            }
        }
        return value.toString();
    }

    /**
     * Same walk as getRadioGroupValueMore, but joins labels, for the text shown on the signal row.
     */
    private String getRadioGroupDataMore(List<ChooseItem> list) {
        StringBuilder value = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            ChooseItem item = list.get(index);
            if (item.isChecked()) {
                if (TextUtils.isEmpty(value)) {
                    value.append(item.getName());
                } else {
                    value.append("," + item.getName());
                }
            }
        }
        return value.toString();
    }

    /**
     * An unset switch counts as "N", so the two switch checks in prospect never fail.
     */
    private String getSwitchData(Switch s) {
        if (s.isChecked()) {
            return "Y";
        } else {
            return "N";
        }
    }

    private boolean saveOrSubmits() {
        return saveOrNot;
    }

    /**
     * Codes other than 01, 02 and 03, such as extra process types from the server, give "".
     */
    private String getInstallFlg(String s) {
        if (s != null) {
            switch (s) {
                case "01":
                case "02":
                    return "Y";
                case "03":
                    return "N";
            }
        }
        return "";
    }

    /**
     * Returns the code of the first checked item, or "" when none is checked or the list is still
     * null; the empty checks in prospect rely on this.
     */
    private String getRadioGroupData(List<ChooseItem> list) {
        if (list != null) {
            int count = list.size();
            for (int index = 0; index < count; index++) {
                ChooseItem item = list.get(index);
                if (item.isChecked()) {
                    return item.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Like getRadioGroupData but returns the label; it is sent as processName.
     */
    private String getRadioGroupDataName(List<ChooseItem> list) {
        if (list != null) {
            int count = list.size();
            for (int index = 0; index < count; index++) {
                ChooseItem item = list.get(index);
                if (item.isChecked()) {
                    return item.getName();
                }
            }
        }
        return "";
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty.
     */
    private String getEditTextString(EditText e) {
        return e.getText().toString().trim();
    }

    // recursively deletes the compressed image files
    private void deleteImageFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    deleteImageFile(files[index]);
                }
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Adds one group's attach type and each of its local pictures (type code 1) under partName,
     * skipping web pictures and the placeholder. Each file is named after the current time in
     * milliseconds with a .png suffix.
     */
    private void setFileList(MultipartBody.Builder builder, List<SelectImageItem> selectImageItems, String partName, int pos) {
        SelectImageItem item = selectImageItems.get(pos);
        List<PictureItem> pictureItems = item.getPictureItem();
        builder.addPart(MultipartBody.Part.createFormData("attachType", item.getType()));
        for (int index = 0; index < pictureItems.size(); index++) {
            PictureItem item2 = pictureItems.get(index);
            // type code 1: local image file not yet uploaded
            if (item2.getTypeCode() == 1) {
                File imageFile = item2.getFile();
                Log.d("dev==", "上传时:文件名 = " + imageFile.getName() + "文件大小 = " + imageFile.length());
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
                builder.addFormDataPart(partName, System.currentTimeMillis() + ".png", imageBody);
            }
        }
    }

    /**
     * Entry point for the host: stores the order and requests its detail, which arrives in
     * getDetaillSuccess.
     */
    public void setData(AgendaItem mAgendaItem) {
        this.mAgendaItem = mAgendaItem;
        showLoadingDialog();
        presenter.getDetail(this.mAgendaItem.getOrderNo());
    }

    private TakePhoto takePhoto;
    /**
     * Comma-separated server ids of deleted pictures, sent as deleIds with the first upload
     * request of a save or submit.
     */
    private String deleteImag = "";

    /**
     * Finds the tapped picture from the group index and the picture index carried in the view's
     * tags.
     */
    private void adapterImageClick(View v, int pos) {
        SelectImageItem item = mSelectImageAdapter.getData().get(pos);
        int listPos = (int) v.getTag(R.string.position);
        PictureItem pictureItem = item.getPictureItem().get(listPos);
        imageClick(pos, item, pictureItem);
    }

    /**
     * Type 0 is the add placeholder and opens the gallery for this group; types 1 (local) and 2
     * (web) open the large view.
     */
    protected void imageClick(int pos, SelectImageItem item, PictureItem pictureItem) {
        switch (pictureItem.getTypeCode()) {
            case 0:
                addImagePos = pos;
                pickPicture(item.getSelectMax());
                break;
            case 1:
                showPicture(pictureItem);
                break;
            case 2:
                showPicture(pictureItem);
                break;
        }
    }

    /**
     * Loads a local file or a URL into the photo dialog according to the type code; any other code
     * shows the dialog with nothing loaded.
     */
    private void showPicture(PictureItem pictureItem) {//大圖
        PhotoDialog.Builder builder = new PhotoDialog.Builder(getContext());
        switch (pictureItem.getTypeCode()) {
            case 1:
                GlideUtils.loadLocalImage(getContext(), pictureItem.getFile(), builder.getImageView());
                break;
            case 2:
                GlideUtils.loadImage(getContext(), pictureItem.getImageUrl(), builder.getImageView());
                break;
        }
        builder.show();
    }

    /**
     * Uploads run one group per request, in list order. imageSuccess calls offerImage, which moves
     * to the next index. After the last index, prospect(saveOrNot) sends the form. With an empty
     * selectImageItems list, the form is sent directly.
     */
    private void sendImage(int pos) {
        if (pos >= 0 && pos < selectImageItems.size()) {
            // needSendImage decides whether this group has anything to upload; the request carries
            // the order number, order type "01" and the group's files.
            if (selectImageItems.get(pos).needSendImage()) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("orderNo", mAgendaItem.getOrderNo());
                builder.addFormDataPart("orderType", "01");
                // Deleted ids go only with the request for group 0, so later groups do not repeat
                // them.
                if (pos == 0) {
                    builder.addFormDataPart("deleIds", deleteImag);
                }
                setFileList(builder, selectImageItems, "files", pos);
                showLoadingDialog();
                presenter.sendImage(builder);
                return;
            }
            // When group 0 has nothing new but pictures were deleted, a request carrying only
            // deleIds is sent, and its imageSuccess moves on to the next group.
            if (pos == 0 && !TextUtils.isEmpty(deleteImag)) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("orderNo", mAgendaItem.getOrderNo());
                builder.addFormDataPart("orderType", "01");
                builder.addFormDataPart("deleIds", deleteImag);
                showLoadingDialog();
                presenter.sendImage(builder);
                return;
            }
            // Nothing to send for this group, so the chain moves on without a request.
            offerImage();
        } else if (selectImageItems.isEmpty()) {
            prospect(saveOrNot);
        }
    }

    private void setAddEnable(boolean b) {
    }

    /**
     * Runs after the form post succeeds. A submit opens the next step screen with the order when
     * getInstallTo is set; in every case the host activity is finished.
     */
    @Override
    public void success(Response<Object> result) {
        dismissLoadingDialog();
        if (saveOrNot) {
            ToastUtil.showToast("保存成功");
        } else {
            ToastUtil.showToast("提交成功");
            if (mAgendaItem.getInstallTo() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mAgendaItem);
                startActivity(mAgendaItem.getInstallTo(), bundle);
            }
        }
        getActivity().finish();
    }

    @Override
    public void error(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    /**
     * Receives the order detail and stores it. For the three listed mfrNo values it shows the
     * house type row and any stored completion time. It then starts the follow-up requests in
     * setImage and loads the house types, whose first response restores the stored housing type.
     */
    @Override
    public void getDetaillSuccess(Response<DetailBean> result) {
        dismissLoadingDialog();
        baseInfo = result.getResults();
        mAgendaItem = result.getResults().getOrderInspectEntity();
        if (mAgendaItem == null) {
            ToastUtil.showToast("数据返回异常");
            return;
        }
        if (baseInfo.mfrNo.equals("MFR1576661660798") || baseInfo.mfrNo.equals("MFR19771559512184519") || baseInfo.mfrNo.equals("MFR45364907478995818")) {
            mLlHouseType.setVisibility(View.VISIBLE);
            // With no stored report type, or with "03", the report time row is left as it is.
            if (mAgendaItem.reportInstallType == null || mAgendaItem.reportInstallType.equals("03")) {
                // 不需要
            } else {
                if (!TextUtils.isEmpty(mAgendaItem.emeterRequestCompletedTime)) {
                    mTvReportTime.setText(mAgendaItem.emeterRequestCompletedTime);
                    selectedTime = mAgendaItem.emeterRequestCompletedTime;
                }
                if (!"03".equals(selectedTime)) {
                    mLlReportTime.setVisibility(View.VISIBLE);
                }
            }
        }

        setImage();
        getConfigList("308");
    }

    /**
     * Requests the report options for the order's province and report type, fills the form, and
     * requests the photo group setup for the manufacturer. The two requests answer in
     * prospectSendProcess and getContactProcessNew.
     */
    protected void setImage() {
        if (mAgendaItem != null) {
            Map<String, String> parma = new HashMap<>();
            parma.put("province", mAgendaItem.getInstallProvince());
            parma.put("processType", mAgendaItem.getReportInstallType());
            parma.put("processStattus", "01");
            presenter.getProspectSendProcess(parma);
            setDataToView();
            presenter.getContactProcessNew(baseInfo.mfrNo, "01");
        }
    }


    /**
     * Rebuilds the photo groups from the manufacturer's attachment setup and the order's existing
     * attachments. An entry matching an existing attachment type is marked "open", and each open
     * entry becomes a group holding its attachments as web pictures, plus an add placeholder if
     * below the allowed number. For example, allowed 3 with 2 attachments gives two pictures and a
     * placeholder; with 3 attachments there is no placeholder. An empty setup leaves the old
     * groups untouched.
     */
    @Override
    public void getContactProcessNew(List<ProcessNewBean> dataList) {
        List<AgendaItem.OrderAttachEntityListBean> orderAttachEntityList = mAgendaItem.getOrderAttachEntityList();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        selectImageItems.clear();
        for (ProcessNewBean processNewBean : dataList) {
            if (orderAttachEntityList != null && orderAttachEntityList.size() > 0) {
                for (AgendaItem.OrderAttachEntityListBean bean : orderAttachEntityList) {
                    if (processNewBean.getAttachType().equals(bean.getAttachType())) {
                        processNewBean.setEnableStatus("open");
                        break;
                    }
                }
            }
        }
        for (ProcessNewBean processNewBean : dataList) {
            if (Objects.equals(processNewBean.getEnableStatus(), "open")) {
                SelectImageItem item = new SelectImageItem();
                List<PictureItem> data = new ArrayList<>();
                if (orderAttachEntityList != null && orderAttachEntityList.size() > 0) {
                    for (AgendaItem.OrderAttachEntityListBean bean : orderAttachEntityList) {
                        if (processNewBean.getAttachType().equals(bean.getAttachType())) {
                            PictureItem pictureItem = new PictureItem(null, 2);
                            pictureItem.setURL(bean.getUrl());
                            pictureItem.setType(bean.getAttachType());
                            pictureItem.setAttachNo(bean.getAttachNo());
                            pictureItem.setID(bean.getId());
                            data.add(pictureItem);
                        }
                    }
                }
                if (data.size() < processNewBean.getAllowNumber()) {
                    PictureItem pictureItem = new PictureItem(null, 0);
                    pictureItem.setURL("");
                    pictureItem.setType(processNewBean.getAttachType());
                    pictureItem.setAttachNo("");
                    pictureItem.setID("");
                    data.add(pictureItem);
                }
                // Only "Y" makes a group required; any other value makes it optional.
                item.setMust(Objects.equals(processNewBean.getRequired(), "Y"));
                item.setTitle(processNewBean.getAttachName());
                item.setMaxCount(processNewBean.getAllowNumber());
                item.setType(processNewBean.getAttachType());
                item.setAdd(true);
                item.setPictureItem(data);
                item.setSampleList(null);
                selectImageItems.add(item);
            }
        }
        // Example images are attached by group type; types other than 01, 02, 06 and 07 get none.
        List<SampleBean> sampleList06 = Collections.singletonList(new SampleBean(R.drawable.zhizhi_1, "拍摄要求：字迹清晰，信息完整"));
        List<SampleBean> sampleList07 = Collections.singletonList(new SampleBean(R.drawable.fangqi, "说明：\n1. 若车企无专用版本，全部使用恒远版本\n2. 填写完整，书写工整\n3. 用户签字需由用户本人或指定代理人签字\n4. 表格扫描清晰，文字可辨\n5. 表格居中，不倾斜"));
        List<SampleBean> sampleList02 = Collections.singletonList(new SampleBean(R.drawable.chewei_1, "拍摄要求：\n1、需拍摄到车位全景\n2、有车位号的，必须将车位号一并拍入照片整"));
        List<SampleBean> sampleList01 = Arrays.asList(new SampleBean(R.drawable.dianyuandian_1, "拍摄要求"),
                new SampleBean(R.drawable.dianyuandian_2, "电源点正面1m远景"),
                new SampleBean(R.drawable.dianyuandian_3, "断路器或漏保正面0.5m近景"),
                new SampleBean(R.drawable.dianyuandian_4, "火地电压"),
                new SampleBean(R.drawable.dianyuandian_5, "火零电压"),
                new SampleBean(R.drawable.dianyuandian_6, "接地电阻"),
                new SampleBean(R.drawable.dianyuandian_7, "零地电压"));
        for (SelectImageItem item : selectImageItems) {
            switch (item.getType()) {
                case "01":
                    item.setSampleList(sampleList01);
                    break;
                case "02":
                    item.setSampleList(sampleList02);
                    break;
                case "06":
                    item.setSampleList(sampleList06);
                    break;
                case "07":
                    item.setSampleList(sampleList07);
                    break;
            }
        }
        mSelectImageAdapter.notifyDataSetChanged();
    }


    /**
     * Maps the returned attachments, in order, onto the current group's local pictures, turning
     * each into a web picture with its server URL and id. If fewer attachments come back than
     * local pictures, the rest stay local. The chain then moves on.
     */
    @Override
    public void imageSuccess(Response<List<AgendaItem.OrderAttachEntityListBean>> result) {
        List<AgendaItem.OrderAttachEntityListBean> datas = result.getResults();
        if (imageSendPos < selectImageItems.size() && imageSendPos >= 0) {
            SelectImageItem item = selectImageItems.get(imageSendPos);
            int dataPos = 0;
            for (int pos = 0; pos < item.getPictureItem().size(); pos++) {
                PictureItem pictureItem = item.getPictureItem().get(pos);
                // uploaded local images (1) become web images (2)
                if (pictureItem.getTypeCode() == 1) {
                    if (datas != null && datas.size() > dataPos) {
                        AgendaItem.OrderAttachEntityListBean data = datas.get(dataPos);
                        pictureItem.setTypeCode(2);
                        pictureItem.setFile(null);
                        pictureItem.setURL(data.getUrl());
                        pictureItem.setType(data.getAttachType());
                        pictureItem.setAttachNo(data.getAttachNo());
                        pictureItem.setID(data.getId());
                        dataPos++;
                    }
                }
            }
            mSelectImageAdapter.notifyItemChanged(imageSendPos);
        }
        // The chain continues even when the response carried no data.
        offerImage();
    }

    /**
     * Moves to the next group, or sends the form once the last group is done. For example, with 3
     * groups, index 0 or 1 leads to uploading the next group, and index 2 leads to prospect.
     */
    protected void offerImage() {
        if (imageSendPos < selectImageItems.size() - 1) {
            imageSendPos++;
            sendImage(imageSendPos);
        } else {
            prospect(saveOrNot);
        }
    }

    private CustomFullDialog mInfoDialog;

    /**
     * Shows the order, owner, contact and vehicle details. The dialog is filled only when it is
     * first built, so later detail changes do not appear in it. Before the detail has loaded, it
     * does nothing.
     */
    public void showInfo() {
        if (baseInfo == null) {
            return;
        }
        if (mInfoDialog == null) {
            mInfoDialog = new CustomFullDialog(getContext());
            View inflate = getLayoutInflater().inflate(R.layout.info_dialog, null);
            inflate.findViewById(R.id.dialog_back2).setOnClickListener(this);
            initView(inflate);
            mInfoDialog.setContentView(inflate);
            mOrderNo.setText(baseInfo.getOrderNo());
            mOrderResult.setText(baseInfo.getOrderTypeName());
            mOrderProcess.setText(baseInfo.getFollowName() + "-" + baseInfo.getStepName());
            mCarUser.setText(baseInfo.getOwnerName());
            mCarUserPhone.setText(baseInfo.getOwnerPhone());
            mContactName.setText(baseInfo.getInstallContact());
            mContactPhone.setText(baseInfo.getInstallContactPhone());
            mInstallZoom.setText(baseInfo.getArea());
            mInstallAddress.setText(baseInfo.getInstallAddress());
            mDateAppointment.setText(baseInfo.getInspectAppointTimeString() + "  " + baseInfo.getInspectAppointTypeString());
            mOems.setText(baseInfo.getMfrName());
            mModels.setText(baseInfo.getAutoModelName());
            mDealer.setText(baseInfo.getDealerName());
            mVinCode.setText(baseInfo.getVinCode());
        }
        mInfoDialog.show();
    }

    private ImageButton mDialogBack2;

    private void dismissInfo() {
        if (mInfoDialog != null) {
            if (mInfoDialog.isShowing()) {
                mInfoDialog.dismiss();
            }
        }
    }

    /**
     * Binds the info dialog's text views; the address view gets this fragment as its listener, so
     * a tap opens the map.
     */
    public void initView(View view) {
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

    /**
     * MoneyChange callback; refreshes the overage and total text.
     */
    @Override
    public void changed() {
        moneyTextChanged();
    }

    /**
     * Left empty; this screen does nothing with type-check results.
     */
    @Override
    public void check(Response<CheckTypeBean> checkTypeBeanResponse) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> checkTypeBeanResponse) {

    }

    private TextView mTvHouseType;
    // 住宅类型
    protected LinearLayout mLlHouseType;
    /**
     * Report completion time chosen in the picker or restored from the detail, in "yyyy-MM-dd
     * HH:mm:ss" form.
     */
    private String selectedTime;
    private TextView mTvReportTime;
    // 选择报装完成时间
    private LinearLayout mLlReportTime;

    /**
     * House type options from config 308; the first successful load fills the list, and later taps
     * reuse it.
     */
    private final List<ChooseItem> houseTypes = new ArrayList<>();
    /**
     * Stays true until the first house type load with results, which restores the stored choice
     * instead of opening the dialog.
     */
    private boolean showHouseTypeDialog = true;
}
