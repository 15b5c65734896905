/*
 * Hosts the order list as a tabbed ViewPager of four pages. Each tab carries a title and a count
 * badge that setTabCount updates from outside. A map button opens AMapActivity with an isFromOrder
 * extra, and back taps go to the host's listener. The search button opens a full-screen filter
 * dialog that is built once and reused. Its text fields, date pickers and status picker fill state
 * here, and confirming packs them into a map passed to the adapter through setMap.
 */
package wxzd.com.maincostume.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.OrderFragnentAdapter;
import wxzd.com.maincostume.global.base.BaseFragment;
import wxzd.com.maincostume.model.ChooseItem;
import wxzd.com.maincostume.utils.OnFragmentBackListener;
import wxzd.com.maincostume.views.avtivity.AMapActivity;
import wxzd.com.maincostume.widget.CustomFullDialog;
import wxzd.com.maincostume.widget.DatePick;

public class OrderFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private ImageButton mDialogBack2;
    private EditText mOrderNo;
    private EditText mUserName;
    private EditText mUserPhone;
    private TextView mCreateTime;
    private TextView mCreateTimeEnd;
    private TextView mGetOrderTime;
    private TextView mGetOrderTimeEnd;
    private TextView mSureSave;
    private TextView mSureSign;
    private OnFragmentBackListener onFragmentBackListener;
    public void setOnFragmentBackListener(OnFragmentBackListener onFragmentBackListener) {
        this.onFragmentBackListener = onFragmentBackListener;
    }
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar));
        mTablayout = (TabLayout)view.findViewById(R.id.tablayout);
        mViewpager = (ViewPager)view.findViewById(R.id.viewpager);
        search = (TextView) view.findViewById(R.id.search);
        imgMap = (ImageView) view.findViewById(R.id.imgMap);
        childFM = getChildFragmentManager();
        imgMap.setOnClickListener(v->{
            Intent intent = new Intent(getContext(), AMapActivity.class);
            intent.putExtra("isFromOrder",true);
            startActivity(intent);
        });
        ImageButton back = (ImageButton) view.findViewById(R.id.back);
        back.setOnClickListener(v->{
            if (this.onFragmentBackListener != null) {
                this.onFragmentBackListener.onBack(this);
            }
        });
        List<String> strings = new ArrayList<>();
        strings.add("待办订单");
        strings.add("勘察订单");
        strings.add("安装订单");
        strings.add("暂停订单");
        LogUtils.d("onViewStateRestoredinitView");
        // The adapter uses the child fragment manager so the page fragments belong to this
        // fragment rather than to the activity.
        adapter = new OrderFragnentAdapter(getChildFragmentManager(),strings);
        mViewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter, so setTab must run after it; before
        // that, getTabAt would return null.
        mTablayout.setupWithViewPager(mViewpager);
        // With the limit equal to the page count, all four pages stay alive instead of being
        // recreated when the user swipes.
        mViewpager.setOffscreenPageLimit(strings.size());
        setTab(strings);
        // Tab styling follows the selected state of the tab_title inside each custom view, toggled
        // here on selection changes.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tab_title = customView.findViewById(R.id.tab_title);
                tab_title.setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tab_title = customView.findViewById(R.id.tab_title);
                tab_title.setSelected(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        search.setOnClickListener(this);

    }

    /**
     * Replaces each tab's default view with an inflated order_tab_vew holding the title;
     * setTabCount later finds tab_count inside this view.
     */
    private void setTab(List<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            mTablayout.getTabAt(i).setCustomView(getTabView(strings,i));
        }
    }
    private View getTabView(List<String> strings ,int index) {
        View inflate = getLayoutInflater().inflate(R.layout.order_tab_vew, null);
        TextView tab_title = (TextView)inflate.findViewById(R.id.tab_title);
        tab_title.setText(strings.get(index));
        return inflate;
    }

    /**
     * A count of "0" hides the badge, and any other string is shown as is; for example,
     * setTabCount(2, "5") shows 5 on the third tab. The null check covers calls made before
     * initViews has run.
     */
    public void setTabCount(int index,String count) {
        if (mTablayout!=null){
            TextView tab_count =
                    mTablayout.getTabAt(index).getCustomView().findViewById(R.id.tab_count);
            if ("0".equals(count)){
                tab_count.setVisibility(View.GONE);
            }else {
                tab_count.setVisibility(View.VISIBLE);
                tab_count.setText(count);
            }
        }
    }
    public void goToPage(int page) {
        // Out-of-range pages are ignored; passing false switches pages without the scroll
        // animation.
        if (page >= 0 && page < adapter.getCount()) {
            mViewpager.setCurrentItem(page, false);
        }
    }

    @Override
    protected void iniData() {

    }

    private OrderFragnentAdapter adapter;
    private ImageView imgMap;
    private FragmentManager childFM;

    @Override
    protected void injectComponent() {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.order_layout;
    }

    private TextView search;
    CustomFullDialog mCustomFullDialog;
    @Override
    public void onClick(View v) {
        // Ids from both the fragment layout and the search dialog arrive here, because initView
        // registers this fragment as the click listener for the dialog's views.
        switch (v.getId()){
            case R.id.search:
                showSearchDialog();
                break;
            case R.id.dialog_back2:
                dismiss();
                break;
            case R.id.create_time:
            case R.id.create_time_end:
            case R.id.get_order_time:
            case R.id.get_order_time_end:
                showTime((TextView) v);
                break;
            case R.id.sure_save:
                resetView();
                break;
            case R.id.sure_sign:
                // Collects every filter, trimmed; empty text fields are sent as empty strings
                // rather than being left out.
                String orderNo = mOrderNo.getText().toString().trim();
                String ownerName = mUserName.getText().toString().trim();
                String ownerMobile = mUserPhone.getText().toString().trim();
                String createdWhenStart = mCreateTime.getText().toString().trim();
                String createdWhenEnd = mCreateTimeEnd.getText().toString().trim();
                String receiveTimeStart = mGetOrderTime.getText().toString().trim();
                String receiveTimeEnd = mGetOrderTimeEnd.getText().toString().trim();
                Map<String,String> map = new HashMap<>();
                map.put("orderNo",orderNo);
                map.put("ownerName",ownerName);
                map.put("ownerMobile",ownerMobile);
                // Date fields hold yyyy-MM-dd from showTime. Start dates get 00:00:00 and end
                // dates 23:59:59, so a start and end on the same day span that full day. An empty
                // date stays an empty string.
                map.put("createdWhenStart",TextUtils.isEmpty(createdWhenStart) ?"": createdWhenStart
                +" 00:00:00");
                map.put("createdWhenEnd",TextUtils.isEmpty(createdWhenEnd) ?"": createdWhenEnd+
                        " 23:59:59");
                map.put("receiveTimeStart",TextUtils.isEmpty(receiveTimeStart) ?"": receiveTimeStart
                        +" 00:00:00");
                map.put("receiveTimeEnd",TextUtils.isEmpty(receiveTimeEnd) ?"": receiveTimeEnd
                         +" 23:59:59");
                // waitProcessStatus is added only when a status with a non-empty value was chosen;
                // picking the first option, whose value is empty, leaves the key out.
                if (!TextUtils.isEmpty(waitProcess)){
                    map.put("waitProcessStatus",waitProcess);
                }
                // Handing the map to the adapter is the only step that applies the filters; the
                // dialog then closes.
                adapter.setMap(map);
                dismiss();
                break;
            case R.id.wait_process_status:
                showStatus();
                break;
        }
    }

    /**
     * Value of the chosen status, paired with the label shown in wait_process_status; it stays
     * null until a choice or a reset.
     */
    String waitProcess;
    private TextView wait_process_status;
    private List<ChooseItem> mStringList;
    private OptionsPickerView builder;
    private void showStatus() {
        // The picker and its option list are built on first use and reused, so the list order
        // fixed here defines the indices the callback reads.
        if (builder==null) {
            mStringList = new ArrayList<>();
            mStringList.add(getChooseItem("全部",""));
            mStringList.add(getChooseItem("异常","02"));
            mStringList.add(getChooseItem("预警","03"));

            builder = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    ChooseItem chooseItem = mStringList.get(options1);
                    // Only the first wheel is used; its index selects the item whose name is shown
                    // and whose value is kept for the query.
                    wait_process_status.setText(chooseItem.getName());
                    waitProcess = chooseItem.getValue();

                }
            }).isDialog(true).build();
            builder.setPicker(mStringList);
        }

        builder.show();
    }

    private ChooseItem getChooseItem(String s,String st) {
        ChooseItem chooseItem = new ChooseItem(s,st);
        return chooseItem;
    }

    /**
     * Clears the dialog fields and the status but leaves the dialog open and the adapter's current
     * filters unchanged until the next confirm.
     */
    private void resetView() {
        mOrderNo.setText("");
        mUserName.setText("");
        mUserPhone.setText("");
        mCreateTime.setText("");
        mCreateTimeEnd.setText("");
        mGetOrderTime.setText("");
        mGetOrderTimeEnd.setText("");
        wait_process_status.setText("");
        waitProcess = "";
    }

    private void showTime(TextView tv) {
        // A new date picker is built for each tap; the callback writes into whichever of the four
        // date fields was tapped.
        DatePick build = new DatePick.Builder(getContext(),
                new DatePick.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // Formats the date as yyyy-MM-dd, the form that the confirm handler
                        // extends with a time of day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String s = TimeUtils.date2String(date, sdf);
                        tv.setText(s);
                    }
                }).setType(DatePick.Type.YEAR_MONTH_DAY).isDialog(true).build();
        build.show();

    }


    private void showSearchDialog() {
        // Built and inflated only once; later openings reuse the same view, so entered filters
        // persist between openings. The dialog fields stay null until the first opening, and only
        // this dialog's buttons read them.
        if (mCustomFullDialog==null){
            mCustomFullDialog = new CustomFullDialog(getContext());
            View searchDialog = getLayoutInflater().inflate(R.layout.search_dialog,null);
            searchDialog.findViewById(R.id.dialog_back2).setOnClickListener(this);
            initView(searchDialog);
            mCustomFullDialog.setContentView(searchDialog);
        }
        mCustomFullDialog.show();
    }
    protected void dismiss() {
        // The guard keeps this harmless when the dialog was never created or is already hidden.
        if (mCustomFullDialog != null && mCustomFullDialog.isShowing()) {
            mCustomFullDialog.dismiss();
        }
    }

    /**
     * Binds the dialog's fields to this fragment's members and routes each tappable one to
     * onClick; the three text inputs get no listener.
     */
    public void initView(View view) {
        mDialogBack2 = (ImageButton) view.findViewById(R.id.dialog_back2);
        mDialogBack2.setOnClickListener(this);
        mOrderNo = (EditText) view.findViewById(R.id.order_no);
        mUserName = (EditText) view.findViewById(R.id.user_name);
        mUserPhone = (EditText) view.findViewById(R.id.user_phone);
        mCreateTime = (TextView) view.findViewById(R.id.create_time);
        mCreateTime.setOnClickListener(this);
        mCreateTimeEnd = (TextView) view.findViewById(R.id.create_time_end);
        mCreateTimeEnd.setOnClickListener(this);
        mGetOrderTime = (TextView) view.findViewById(R.id.get_order_time);
        mGetOrderTime.setOnClickListener(this);
        mGetOrderTimeEnd = (TextView) view.findViewById(R.id.get_order_time_end);
        mGetOrderTimeEnd.setOnClickListener(this);
        mSureSave = (TextView) view.findViewById(R.id.sure_save);
        mSureSave.setOnClickListener(this);
        mSureSign = (TextView) view.findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);
        wait_process_status = (TextView) view.findViewById(R.id.wait_process_status);
        wait_process_status.setOnClickListener(this);
    }
}
