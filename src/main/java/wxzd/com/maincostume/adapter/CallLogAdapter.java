/*
 * Binds call-log entries from CallItemBean content into rows. Each row shows only the entry's next
 * contact time and its remark, both written straight from the item's getters in convert.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.CallItemBean;

public class CallLogAdapter extends BaseQuickAdapter<CallItemBean.ContentDTO, BaseViewHolder> {

    private Context context;

    public CallLogAdapter(Context context) {
        super(R.layout.item_call_log);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CallItemBean.ContentDTO massageItem) {
        baseViewHolder.setText(R.id.tv_contact_time, massageItem.getNextContactTime());
        baseViewHolder.setText(R.id.tv_remark, massageItem.getRemark());

    }
}
