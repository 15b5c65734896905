/*
 * Shows a list of plain strings in a single-text row layout; convert writes each string into that
 * row's text view and nothing else.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;

public class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public AddressAdapter(Context context) {
        super(R.layout.address_layout);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.test, s);
    }
}
