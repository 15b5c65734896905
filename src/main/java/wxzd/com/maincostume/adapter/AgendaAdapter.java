/*
 * Renders agenda work items as rows. convert fills in the order number, a status line, two
 * preformatted text fields, and the owner's name and phone. It shows the right arrow only for
 * items whose getActivity() is non-null, and marks the order with a coloured dot. The status line
 * joins getFollowName's label and the step name with a hyphen.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.AgendaItem;

public class AgendaAdapter extends BaseQuickAdapter<AgendaItem, BaseViewHolder> {

    private Context context;

    public AgendaAdapter(Context context) {
        super(R.layout.agenda_adapter_layout);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AgendaItem agendaItem) {
        baseViewHolder.setText(R.id.code, agendaItem.getOrderNo());
        baseViewHolder.setText(R.id.states, getFollowName(agendaItem) + "-" + agendaItem.getStepName());
        baseViewHolder.setText(R.id.receive_person, agendaItem.getThreeText());
        baseViewHolder.setText(R.id.receive_time, agendaItem.getFourText());
        baseViewHolder.setText(R.id.car_name, "车主姓名：" + agendaItem.getOwnerName());
        baseViewHolder.setText(R.id.car_phone, "车主电话：" + agendaItem.getOwnerPhone());
        baseViewHolder.setVisible(R.id.right_arrow, agendaItem.getActivity() != null);
        ImageView view = baseViewHolder.getView(R.id.order_status);
        // Status 02 gets a red dot and 03 a yellow one. Any other value, null included, makes the
        // dot INVISIBLE, so its space stays in the layout. Every branch sets visibility explicitly
        // because a recycled row still carries the previous item's dot state.
        if ("02".equals(agendaItem.waitProcessStatus)) {
            view.setImageDrawable(context.getDrawable(R.drawable.shape_point_red));
            view.setVisibility(View.VISIBLE);
        } else if ("03".equals(agendaItem.waitProcessStatus)) {
            view.setImageDrawable(context.getDrawable(R.drawable.shape_point_yellow));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the first half of the status line. When the audit status is 02, the audit status name
     * is used. Otherwise the follow name is used with 订单 removed, e.g. X订单 becomes X. replace
     * drops every occurrence, not only the trailing one. A null or empty follow name is returned
     * unchanged.
     */
    private String getFollowName(AgendaItem agendaItem) {
        String orderAuditStatus = agendaItem.getOrderAuditStatus();
        if ("02".equals(orderAuditStatus))
            return agendaItem.getOrderAuditStatusName();
        String followName = agendaItem.getFollowName();
        if (!TextUtils.isEmpty(followName) && followName.endsWith("订单"))
            return followName.replace("订单", "");
        return followName;
    }
}
