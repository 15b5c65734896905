/*
 * Binds PauseData records into rows of the shared agenda row layout to list paused orders. For
 * each row, convert writes the order number, the step name with a pause suffix, the leader, the
 * pause time and the owner's details. It puts the pause type into the reused end_time field and
 * picks a coloured status dot from the wait-process status code.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.PauseData;

public class PauseAdapter extends BaseQuickAdapter<PauseData, BaseViewHolder> {

    /**
     * Used only to fetch the dot drawables in convert.
     */
    private Context context;

    public PauseAdapter(Context mContext) {
        super(R.layout.agenda_adapter_layout);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, PauseData data) {
        helper.setText(R.id.code, data.getOrderNo());
        helper.setText(R.id.states, data.getStepMatrixName()+"-暂停");
        helper.setText(R.id.receive_person, "施工负责人："+data.getLeaderUserName());
        helper.setText(R.id.receive_time, "暂停时间：" + data.getPauseTime());
        helper.setText(R.id.car_name, "车主姓名：" + data.getOwnerName());
        helper.setText(R.id.car_phone, "车主电话：" + data.getOwnerPhone());
        // The row layout is shared with the agenda list, so the arrow is hidden and end_time is
        // forced visible and repurposed for the pause type.
        helper.setVisible(R.id.right_arrow, false);
        helper.setVisible(R.id.end_time, true);
        helper.setText(R.id.end_time, "暂停类型：" + data.getPauseTypeName());
        ImageView mimageView = helper.getView(R.id.order_status);
        // Code "02" gives a red dot and "03" a yellow one. Any other value, including null, makes
        // the view INVISIBLE, so the row keeps its spacing. Calling equals on the literal avoids
        // dereferencing a null status.
        if ("02".equals(data.getWaitProcessStatus())){//红色
            mimageView.setImageDrawable(context.getDrawable(R.drawable.shape_point_red));
            mimageView.setVisibility(View.VISIBLE);
        }else if ("03".equals(data.getWaitProcessStatus())){//黄色
            mimageView.setImageDrawable(context.getDrawable(R.drawable.shape_point_yellow));
            mimageView.setVisibility(View.VISIBLE);
        }else{
            mimageView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Adds nothing to the base binding, and rows are filled by convert.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
