/*
 * Shows one order's details, loads the people who can work on it, lets the user pick one
 * construction director and several constructors, and submits that choice. initData fills the
 * fields from the "data" intent extra and requests the person list through
 * presenter.prospectPerson; personSuccess stores the list in mPersonItemList. Tapping the director
 * or constructor field opens the same chooser dialog, in single or multi mode. There onItemClick
 * flips flags on the list items, and choosePersonSure turns the flags into mDirectorPerson and the
 * comma-joined constructor strings. sign checks both choices and sends them through setParams to
 * presenter.ProspectEdit. setText, setPersonParams and setParams are protected, so a subclass can
 * change the shown appointment and the request fields.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.ChoosePersonAdapter;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.ProspectPersonView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.model.PersonItem;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.widget.CustomFullDialog;
import wxzd.com.maincostume.widget.SuperEditText;

public class ProspectPersonActivity extends BaseActivity<ProspectEditPresent> implements View.OnClickListener, SuperEditText.SearchEvent,
        ProspectPersonView, BaseQuickAdapter.OnItemClickListener, DialogInterface.OnDismissListener {

    /**
     * Filled by ProspectPersonActivity_MembersInjector when injectComponent runs.
     */
    @Inject
    ProspectEditPresent mProspectEditPresent;

    private TextView mOrderNo;
    private TextView mOrderResult;
    private TextView mOrderProcess;
    private TextView mCarUser;
    private TextView mCarUserPhone;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallZoom;
    private TextView mInstallAddress;
    private TextView mSureSign;
    protected TextView mDateAppointment;
    private TextView mSendLot;
    private TextView mConstructDirector;
    private TextView mConstructor;
    private TextView mOems;
    private TextView mModels;
    private TextView mDealer;
    private TextView mVinCode;
    private ImageButton mDialogBack;
    private RecyclerView construct_manager;
    /**
     * Each dialog is built on first use and then reused, so its views and listeners are set up
     * once.
     */
    private CustomFullDialog customDialog, chooseDialog;
    /**
     * True while the chooser is picking the director (single choice), false while it is picking
     * constructors (multiple choice); onItemClick and choosePersonSure branch on it.
     */
    private boolean singleOrMore;
    private TextView mSure;
    private SuperEditText search_person;
    /**
     * Full person list from the server; stays null until personSuccess gets non-null results.
     */
    private List<PersonItem> mPersonItemList;
    private ChoosePersonAdapter mChoosePersonAdapter;
    /**
     * Points at the one list item flagged singleChoose, or null when none is flagged.
     */
    protected PersonItem mDirectorPerson;
    private List<PersonItem> mConstructorList;
    /**
     * Comma-joined names and user numbers of the flagged constructors, empty until a constructor
     * choice is confirmed; sign refuses to submit while mConstructorNos is empty.
     */
    protected String mConstructorNames = "", mConstructorNos = "";
    /**
     * Loaded from the intent in initData; the address click and the request builders read it.
     */
    protected AgendaItem mAgendaItem;

    @Override
    protected int bindLayout() {
        return R.layout.prospect_person_layout;
    }

    @Override
    protected void initView() {
        initAppBar("人员选择");
        mOrderNo = findViewById(R.id.order_no);
        mOrderResult = findViewById(R.id.order_result);
        mOrderProcess = findViewById(R.id.order_process);
        mCarUser = findViewById(R.id.car_user);
        mCarUserPhone = findViewById(R.id.car_user_phone);
        mContactName = findViewById(R.id.contact_name);
        mContactPhone = findViewById(R.id.contact_phone);
        mInstallZoom = findViewById(R.id.install_zoom);
        mInstallAddress = findViewById(R.id.install_address);
        mInstallAddress.setOnClickListener(this);
        mSureSign = findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);
        mDateAppointment = findViewById(R.id.date_appointment);
        mSendLot = findViewById(R.id.send_lot);
        mConstructor = findViewById(R.id.constructor);
        mConstructor.setOnClickListener(this);
        mConstructDirector = findViewById(R.id.construct_director);
        mConstructDirector.setOnClickListener(this);
        mOems = findViewById(R.id.oems);
        mModels = findViewById(R.id.models);
        mDealer = findViewById(R.id.dealer);
        mVinCode = findViewById(R.id.vin_code);
    }

    @Override
    protected void setListener() {

    }

    private void showPersonDialog() {
        if (customDialog == null) {
            customDialog = new CustomFullDialog(this);
            View root = getLayoutInflater().inflate(R.layout.person_dialog, null);
            root.findViewById(R.id.dialog_back).setOnClickListener(this);
            TextView order_no = root.findViewById(R.id.order_no);
            TextView construct_manager = root.findViewById(R.id.construct_manager);
            TextView person_adds = root.findViewById(R.id.person_adds);
            mSure = root.findViewById(R.id.sure);
            mSure.setOnClickListener(this);
            construct_manager.setOnClickListener(this);
            person_adds.setOnClickListener(this);
            customDialog.setContentView(root);
        }
        customDialog.show();
    }

    private void showPersonChooseDialog(boolean singleOrMore) {
        // Stored in a field because the item clicks and the later confirm step need to know which
        // mode the dialog was opened in.
        this.singleOrMore = singleOrMore;
        if (chooseDialog == null) {
            chooseDialog = new CustomFullDialog(this);
            View root = getLayoutInflater().inflate(R.layout.person_choose_dialog, null);
            root.findViewById(R.id.dialog_back2).setOnClickListener(this);
            search_person = root.findViewById(R.id.search_person);
            search_person.setSearchEvent(this);
            construct_manager = root.findViewById(R.id.person_recycle);
            construct_manager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mChoosePersonAdapter = new ChoosePersonAdapter(this);
            construct_manager.setAdapter(mChoosePersonAdapter);
            // The person list reaches the adapter here only if it had already arrived when the
            // dialog was first built.
            if (mPersonItemList != null) {
                mChoosePersonAdapter.setNewData(mPersonItemList);
            }
            mChoosePersonAdapter.setOnItemClickListener(this);
            root.findViewById(R.id.sure_person).setOnClickListener(this);
            chooseDialog.setContentView(root);
            chooseDialog.setOnDismissListener(this);
        }
        // Set on every show, because the one adapter serves both director and constructor mode.
        mChoosePersonAdapter.setSingleOrMore(singleOrMore);
        chooseDialog.show();
    }

    private void disMissPersonDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    private void disMissPersonChooseDialog() {
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Constructors allow several picks, so the chooser opens in multi mode.
            case R.id.constructor:
                showPersonChooseDialog(false);
                break;
            // The director is a single pick.
            case R.id.construct_director:
                showPersonChooseDialog(true);
                break;
            case R.id.dialog_back:
                disMissPersonDialog();
                break;
            case R.id.dialog_back2:
                disMissPersonChooseDialog();
                break;
            // Closing the dialog also fires onDismiss, which runs choosePersonSure as well. A
            // repeat run does no harm: the constructor strings are rebuilt from scratch, and a
            // cleared director makes it return early.
            case R.id.sure_person:
                disMissPersonChooseDialog();
                choosePersonSure();
                break;
            case R.id.sure_sign:
                sign();
                break;
            case R.id.install_address:
                // Hands the install point's coordinates, area and address to the map screen.
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", mAgendaItem.getLat());
                bundle.putDouble("lon", mAgendaItem.getLon());
                bundle.putString("zoom", mAgendaItem.getArea());
                bundle.putString("address", mAgendaItem.getInstallAddress());
                startActivity(AMapActivity.class, bundle);
                break;
        }
    }

    /**
     * Copies the chooser's selection into the form. Nothing is committed in either mode until a
     * director has been chosen. In director mode a person without isConstructordirector gets a
     * toast and is dropped. In constructor mode both strings are rebuilt from scratch out
     * of the flagged items, in list order. For example, flags on Li (U01) and Wang (U03) give
     * "Li,Wang" and "U01,U03". With no flagged items both strings become empty.
     */
    private void choosePersonSure() {
        if (mDirectorPerson == null) {
            return;
        }
        if (singleOrMore) {
            if (mDirectorPerson.isConstructordirector()) {
                mConstructDirector.setText(mDirectorPerson != null ? mDirectorPerson.getUserName() : "");
            } else {
                ToastUtil.showToast("该人员暂未通过审核，请重新选择！");
                mDirectorPerson.setSingleChoose(false);
                mDirectorPerson = null;
            }
        } else if ((mPersonItemList != null && mPersonItemList.size() > 0)) {
            mConstructorNames = "";
            mConstructorNos = "";
            for (int i = 0; i < mPersonItemList.size(); i++) {
                PersonItem item = mPersonItemList.get(i);
                if (item.isMoreChoose()) {
                    if (TextUtils.isEmpty(mConstructorNames)) {
                        mConstructorNames = mConstructorNames + item.getUserName();
                        mConstructorNos = mConstructorNos + item.getUserNo();
                    } else {
                        mConstructorNames = mConstructorNames + "," + item.getUserName();
                        mConstructorNos = mConstructorNos + "," + item.getUserNo();
                    }
                }
            }
            mConstructor.setText(mConstructorNames);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // When the extra is missing, the fields keep their layout text and no person request is
        // sent.
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        if (mAgendaItem != null) {
            mOrderNo.setText(mAgendaItem.getOrderNo());
            mOrderResult.setText(mAgendaItem.getOrderTypeName());
            // Joins the follow and step names with a dash, for example "Survey" and "Visit" give
            // "Survey-Visit".
            mOrderProcess.setText(mAgendaItem.getFollowName() + "-" + mAgendaItem.getStepName());
            mCarUser.setText(mAgendaItem.getOwnerName());
            mCarUserPhone.setText(mAgendaItem.getOwnerPhone());
            mContactName.setText(mAgendaItem.getInstallContact());
            mContactPhone.setText(mAgendaItem.getInstallContactPhone());
            mInstallZoom.setText(mAgendaItem.getArea());
            mInstallAddress.setText(mAgendaItem.getInstallAddress());
            mOems.setText(mAgendaItem.getMfrName());
            mModels.setText(mAgendaItem.getAutoModelName());
            mDealer.setText(mAgendaItem.getDealerName());
            mVinCode.setText(mAgendaItem.getVinCode());
            // Overridable, so a subclass can show a different appointment line.
            setText();
            mSendLot.setText(mAgendaItem.getReportInstallFlgName());
            HttpBody httpBody = new HttpBody();
            httpBody.addParams("orderNo", mAgendaItem.getOrderNo());
            // The subclass hook adds the remaining request fields before the body is built.
            setPersonParams(httpBody);
            // personSuccess or error dismisses this dialog once the request finishes.
            showLoadingDialog();
            presenter.prospectPerson(httpBody.build());
        }
    }

    protected void setText() {
        // The appointment time and its type string, separated by two spaces.
        mDateAppointment.setText(mAgendaItem.getInspectAppointTimeString() + "  " + mAgendaItem.getInspectAppointTypeString());
    }

    /**
     * Adds the supplier number, a fixed process code "01", the appointment time and a fixed corp
     * number to the person request.
     */
    protected void setPersonParams(HttpBody httpBody) {
        httpBody.addParams("supplierNo", mAgendaItem.getSupplierNo());
        httpBody.addParams("orderProcess", "01");
        httpBody.addParams("appointTime", mAgendaItem.getInspectAppointTime());
        httpBody.addParams("corpNo", "CORP1560154054723");
    }

    @Override
    protected void injectComponent() {
        // Builds the component with a module that wraps this activity as its view, then injects
        // this activity's fields.
        DaggerProspectEditComponent.builder()
                .appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void search() {
        // Shows the people whose name holds the typed text; an empty text shows them all.
        String text = search_person.getText().toString().trim();
        // A new list is built each time, so mPersonItemList itself is never shortened and each
        // search filters the full set again.
        List<PersonItem> found = new ArrayList<>();
        if (mPersonItemList != null) {
            for (PersonItem item : mPersonItemList) {
                if (item.getUserName().contains(text)) {
                    found.add(item);
                }
            }
        }
        mChoosePersonAdapter.setNewData(found);
    }


    private void sign() {
        // Director first, then constructors: the first missing choice stops the submit with a
        // toast.
        if (mDirectorPerson == null) {
            ToastUtil.showToast("请选择施工负责任");
            return;
        }
        if (TextUtils.isEmpty(mConstructorNos)) {
            ToastUtil.showToast("请选择施工人员");
            return;
        }
        HttpBody mhHttpBody = new HttpBody();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderNo", mAgendaItem.getOrderNo());
        // A fixed "02" code in the saveOrSubmit field.
        jsonObject.addProperty("saveOrSubmit", "02");
        setParams(mhHttpBody, jsonObject);
    }

    /**
     * Completes the submit body and sends it. inspectUserNos carries the joined numbers, for
     * example "U01,U03". The sender's name and number come from the SPUtils keys USER_NAME and
     * USER_NO, and the send time is TimeUtils' current time string. compareStepMatrix is a fixed
     * string of eleven comma-separated values. The JSON text becomes the request body.
     */
    protected void setParams(HttpBody mhHttpBody, JsonObject jsonObject) {
        jsonObject.addProperty("inspectLeaderUserNo", mDirectorPerson.getUserNo());
        jsonObject.addProperty("inspectLeaderUserName", mDirectorPerson.getUserName());
        jsonObject.addProperty("inspectUserNos", mConstructorNos);
        jsonObject.addProperty("inspectSendworkUserName", SPUtils.getInstance().getString("USER_NAME"));
        jsonObject.addProperty("inspectSendworkUserNO", SPUtils.getInstance().getString("USER_NO"));
        jsonObject.addProperty("inspectSendworkTime", TimeUtils.getNowString());
        jsonObject.addProperty("compareStepMatrix", "0,0,0,1,0,0,0,0,0,0,0");
        showLoadingDialog();
        presenter.ProspectEdit(mhHttpBody.build(jsonObject.toString()));
    }

    @Override
    public void success(Response<Object> response) {
        // On success the screen closes.
        dismissLoadingDialog();
        ToastUtil.showToast("操作成功");
        finish();
    }

    @Override
    public void error(String msg) {
        // The activity stays open with its choices intact, so submitting again is possible.
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void personSuccess(Response<List<PersonItem>> response) {
        dismissLoadingDialog();
        // Null results keep whatever list was stored before.
        if (response.getResults() != null) {
            mPersonItemList = response.getResults();
        }
    }

    @Override
    public void check(Response<CheckTypeBean> response) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> response) {

    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> response) {

    }

    /**
     * Director mode keeps at most one item flagged singleChoose, with mDirectorPerson pointing at
     * it. Tapping that item again clears both, and tapping another moves the flag to it.
     * Constructor mode only toggles the tapped item's multi flag. The tapped item is the adapter's,
     * which after a search shows only part of mPersonItemList; items are compared by reference,
     * so this depends on mPersonItemList holding the same objects the adapter shows.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (singleOrMore) {
            PersonItem item = mChoosePersonAdapter.getItem(position);
            if (item == mDirectorPerson) {
                item.setSingleChoose(!item.isSingleChoose());
                if (!item.isSingleChoose()) {
                    mDirectorPerson = null;
                }
            } else {
                if (mDirectorPerson != null) {
                    mDirectorPerson.setSingleChoose(false);
                    item.setSingleChoose(true);
                    mDirectorPerson = item;
                } else {
                    item.setSingleChoose(true);
                    mDirectorPerson = item;
                }
            }
        } else {
            PersonItem item = mChoosePersonAdapter.getItem(position);
            item.setMoreChoose(!item.isMoreChoose());
        }
        // The whole list is redrawn, because moving the director flag can change a row other than
        // the tapped one.
        mChoosePersonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        choosePersonSure();
    }
}
