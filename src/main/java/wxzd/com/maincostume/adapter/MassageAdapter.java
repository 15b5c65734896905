/*
 * Binds MassageItem entries into rows showing the order number, message type and message time,
 * each written straight from the item's getters in convert; no item state is changed.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.MassageItem;

public class MassageAdapter extends BaseQuickAdapter<MassageItem, BaseViewHolder> {

    private Context context;

    public MassageAdapter(Context context) {
        super(R.layout.massage_adapter_layout);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MassageItem massageItem) {
        baseViewHolder.setText(R.id.massage_code, massageItem.getOrderNo());
        baseViewHolder.setText(R.id.massage_state, massageItem.getMessageType());
        baseViewHolder.setText(R.id.massage_time, massageItem.getMessageTime());
    }
}
