/*
 * Display-only variant of InstallStartFragment that uses its own layout and turns off editing
 * behaviour. Picture selection hints, sample views, item clicks and the initial image list are all
 * overridden to do nothing. Every picture passed to addPictureToList is kept. Data arrives through
 * setData(DetailBean), which stores the detail and its order entity and then runs the inherited
 * send-info, image and team-leader setup.
 */
package wxzd.com.maincostume.views.fragment;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.model.PictureItem;
import wxzd.com.maincostume.views.avtivity.InstallAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallDetailActivity;

public class InstallSilentFragment extends InstallStartFragment {
    @Override
    protected int getLayoutResID() {
        // Clears the inherited add flag whenever the layout id is requested.
        add=false;
        return R.layout.install_silent_fragment_layout;
    }


    @Override
    protected void iniData() {
        setNoEdit();
    }


    public void setData(DetailBean baseInfo) {
        // Both fields are assigned before the three inherited calls below; a null baseInfo throws
        // here.
        this.baseInfo=baseInfo;
        this.mAgendaItem=baseInfo.getOrderInstallEntity();
        getSendInfo();//获取寄送信息
        setImage();
        setDuiZhang();
    }

    @Override
    protected void addPictureToList(List<PictureItem> imageList, PictureItem item, int i) {
        // Adds each item unconditionally; the index argument is not used.
        imageList.add(item);
    }

    private void setNoEdit() {
    }

    @Override
    protected void initImageList(List<PictureItem> imageList) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //无点击
    }

    @Override
    protected void setChooseHint(TextView textView) {
        //无操作
    }



    @Override
    protected void setSample(View test) {

    }

    public void setButton(String orderStatus) {
        // Unlike setButtonVisible, this has no null check, so mSureSign must already be bound.
        mSureSign.setText(orderStatus);
    }

    @Override
    protected void setSureSignButton() {
        // The sure-sign action depends on the host activity; any other host ignores it.
        if(getActivity() instanceof InstallDetailActivity){
            ((InstallDetailActivity)getActivity()).toInstall();
        }else if(getActivity() instanceof InstallAuditActivity){
            ((InstallAuditActivity)getActivity()).toAudit();
        }
    }

    public void setButtonVisible(int visibl) {
        if(mSureSign!=null){
            mSureSign.setVisibility(visibl);
        }
    }

    @Override
    public void setData(AgendaItem orderInstallEntity) {

    }
}
