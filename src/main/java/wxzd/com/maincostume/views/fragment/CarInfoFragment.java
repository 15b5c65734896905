/*
 * Read-only details panel for a single AgendaItem, covering order, owner, contact, install place,
 * appointment and vehicle. initViews binds every TextView, and setData fills them and keeps the
 * item. Tapping the address opens a map screen with the item's coordinates. Tapping the sure-sign
 * button calls a method on the host activity. setButton and setButtonVisible let the host change
 * that button's text and visibility.
 */
package wxzd.com.maincostume.views.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.base.BaseFragment;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.views.avtivity.AMapActivity;
import wxzd.com.maincostume.views.avtivity.InstallAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallDetailActivity;

public class CarInfoFragment extends BaseFragment implements  View.OnClickListener {


    private TextView mOrderNo;
    private TextView mOrderResult;
    private TextView mOrderProcess;
    private TextView mCarUser;
    private TextView mCarUserPhone;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallZoom;
    private TextView mInstallAddress;
    private TextView mDateAppointment;
    private TextView mSendLot;
    private TextView mSureSign;

    private TextView mOems;
    private TextView mModels;
    private TextView mDealer;
    private TextView mVinCode;
    /**
     * Null until setData succeeds; the address click checks it before building the map extras.
     */
    private AgendaItem mAgendaItem;

    @Override
    protected int getLayoutResID() {
        return R.layout.car_info_fragment;
    }

    @Override
    protected void injectComponent() {

    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        // All view binding is delegated to initView, which also makes the address and sure-sign
        // views clickable.
        initView(root);
    }

    @Override
    protected void iniData() {

    }


    public void initView(View view) {
        mOrderNo = view.findViewById(R.id.order_no);
        mOrderResult = view.findViewById(R.id.order_result);
        mOrderProcess = view.findViewById(R.id.order_process);
        mCarUser = view.findViewById(R.id.car_user);

        mCarUserPhone = view.findViewById(R.id.car_user_phone);
        mContactName = view.findViewById(R.id.contact_name);
        mContactPhone = view.findViewById(R.id.contact_phone);

        mInstallZoom = view.findViewById(R.id.install_zoom);
        mInstallAddress = view.findViewById(R.id.install_address);
        mInstallAddress.setOnClickListener(this);
        mDateAppointment = view.findViewById(R.id.date_appointment);
        mSendLot = view.findViewById(R.id.send_lot);

        mSureSign=view.findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);

        mOems=view.findViewById(R.id.oems);
        mModels=view.findViewById(R.id.models);
        mDealer=view.findViewById(R.id.dealer);
        mVinCode=view.findViewById(R.id.vin_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.install_address:
                // Tapping the address before any item is set does nothing.
                if (mAgendaItem == null) {
                    break;
                }
                // The map screen gets the item's lat and lon as doubles, plus its area as "zoom"
                // and its install address.
                Bundle bd = new Bundle();
                bd.putDouble("lat", mAgendaItem.getLat());
                bd.putDouble("lon", mAgendaItem.getLon());
                bd.putString("zoom", mAgendaItem.getArea());
                bd.putString("address", mAgendaItem.getInstallAddress());
                startActivity(AMapActivity.class, bd);
                break;
            case R.id.sure_sign:
                // The button's action depends on the host type; any host other than these two
                // activities ignores the tap.
                if(getActivity() instanceof InstallDetailActivity){
                    ((InstallDetailActivity)getActivity()).toInstall();
                }else if(getActivity() instanceof InstallAuditActivity){
                    ((InstallAuditActivity)getActivity()).toAudit();
                }

                break;
        }
    }

    public void setData(AgendaItem orderInstallEntity) {
        // Skips the update when the item is null or the views are not bound yet; the item is not
        // stored either, so the host must call again after initViews.
        if (orderInstallEntity != null&&mOrderNo!=null) {
            this.mAgendaItem=orderInstallEntity;
            mOrderNo.setText(orderInstallEntity.getOrderNo());
            mOrderResult.setText(orderInstallEntity.getOrderTypeName());
            // Shows follow name and step name joined by a hyphen, e.g. "A" and "B" give "A-B".
            mOrderProcess.setText(orderInstallEntity.getFollowName() + "-" + orderInstallEntity.getStepName());
            mCarUser.setText(orderInstallEntity.getOwnerName());

            mCarUserPhone.setText(orderInstallEntity.getOwnerPhone());
            mContactName.setText(orderInstallEntity.getInstallContact());
            mContactPhone.setText(orderInstallEntity.getInstallContactPhone());

            mInstallZoom.setText(orderInstallEntity.getArea());
            mInstallAddress.setText(orderInstallEntity.getInstallAddress());
            // Appointment time and appointment type are joined with three spaces.
            mDateAppointment.setText(orderInstallEntity.getInstallAppointTimeString()+"   "+orderInstallEntity.getInstallAppointTypeString());
            mSendLot.setText(orderInstallEntity.getReportInstallFlgName());

            mOems.setText(orderInstallEntity.getMfrName());
            mModels.setText(orderInstallEntity.getAutoModelName());
            mDealer.setText(orderInstallEntity.getDealerName());
            mVinCode.setText(orderInstallEntity.getVinCode());
        }
    }

    public void setButton(String orderStatus) {
        // The null check makes calls made before the views exist a no-op, not a crash.
        if(mSureSign!=null){
            mSureSign.setText(orderStatus);
        }
    }

    public void setButtonVisible(int visibl) {
        if(mSureSign!=null){
            mSureSign.setVisibility(visibl);
        }
    }
}
