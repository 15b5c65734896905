/*
 * A read-only ProspectStartFragment variant. It is filled from a DetailBean instead of an
 * AgendaItem, sets add to false, and passes its sure-sign button tap to the hosting install
 * activity.
 */
package wxzd.com.maincostume.views.fragment;

import java.util.List;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.model.PictureItem;
import wxzd.com.maincostume.views.avtivity.InstallAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallDetailActivity;

public class ProspectSilentFragment extends ProspectStartFragment
{
    @Override
    protected void iniData()
    {
        setNoEdit();
    }

    @Override
    protected int getLayoutResID()
    {
        // add is set as a side effect each time the layout id is requested.
        add = false;
        return R.layout.prospect_silent_fragment_layout;
    }

    @Override
    public void setData(AgendaItem agendaItem)
    {

    }

    public void setData(DetailBean bean)
    {
        // Both fields are set before setImage runs. A null bean fails at getOrderInspectEntity.
        baseInfo = bean;
        mAgendaItem = bean.getOrderInspectEntity();
        setImage();
    }

    @Override
    protected void initImageList(List<PictureItem> httpImage)
    {

    }

    @Override
    protected void addPictureToList(List<PictureItem> list, PictureItem picItem, int size)
    {
        // Appends every picture it is given; size is ignored.
        list.add(picItem);
    }

    @Override
    protected void setSample()
    {

    }

    public void setButton(String text)
    {
        // Has no null check, so call it only after mSureSign has been bound.
        mSureSign.setText(text);
    }

    @Override
    protected void setSureSignButton()
    {
        // Only an InstallDetailActivity or InstallAuditActivity host reacts; under any other
        // activity the tap does nothing.
        if (getActivity() instanceof InstallDetailActivity)
        {
            ((InstallDetailActivity) getActivity()).toInstall();
        }
        else if (getActivity()instanceof InstallAuditActivity)
        {
            ((InstallAuditActivity) getActivity()).toAudit();
        }
    }

    public void setButtonVisible(int visibility)
    {
        // The null check lets this be called before mSureSign is bound; the change is then
        // dropped.
        if(mSureSign!=null)
        {
            mSureSign.setVisibility(visibility);
        }
    }

    private void setNoEdit()
    {

    }
}
