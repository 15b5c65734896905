/*
 * Lists SendAdapterBean names as selectable rows. A row's background is the theme colour when its
 * bean is checked and white otherwise. Selection state lives in the beans, so a change shows only
 * after the row is bound again.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.SendAdapterBean;

public class SendAdapter extends BaseQuickAdapter<SendAdapterBean, BaseViewHolder> {

    private Context context;

    public SendAdapter(Context mContext) {
        super(R.layout.send_adapter_layout);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendAdapterBean item) {
        // Both branches set a colour because a recycled row would otherwise keep the previous
        // item's highlight.
        if (item.isChecked()) {
            helper.setBackgroundColor(R.id.constraint_layout,context.getResources().getColor(R.color.theme_color));
        }else{
            helper.setBackgroundColor(R.id.constraint_layout,context.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.name, item.getName());
    }

    /**
     * Adds nothing to the base binding, and rows are filled by convert.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
