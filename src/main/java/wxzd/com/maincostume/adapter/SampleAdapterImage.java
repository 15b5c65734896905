/*
 * Uses the same dialog card layout as SampleAdapter, but for remote pictures. Each item string is
 * appended to a fixed base address and loaded with Glide, and the tip text is hidden. The
 * indicator images follow the same single, first and last rule.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;

public class SampleAdapterImage extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public SampleAdapterImage(Context mContext) {
        super(R.layout.sample_dialog_item);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_example =helper.getView(R.id.iv_example);

        TextView tv_example =helper.getView(R.id.tv_example);
        // INVISIBLE rather than GONE keeps the card's size the same as in SampleAdapter.
        tv_example.setVisibility(View.INVISIBLE);
        // The item is used only as a path suffix after the base address. Glide loads
        // asynchronously into the recycled ImageView.
        Glide.with(context).load("https://service.example/" + item).into(iv_example);

        ImageView image_start =helper.getView(R.id.iv_sample_start);
        ImageView image_end =helper.getView(R.id.iv_sample_end);
        if (getData().size()==1){
            image_start.setVisibility(View.GONE);
            image_end.setVisibility(View.GONE);
        }else{
            // Reset to visible before hiding, because a recycled holder may carry GONE from an
            // earlier position. With two items, position 0 shows only the end image and position 1
            // only the start image.
            image_start.setVisibility(View.VISIBLE);
            image_end.setVisibility(View.VISIBLE);
            if (helper.getLayoutPosition()==0){
                image_start.setVisibility(View.GONE);
            }
            if (helper.getLayoutPosition()==getData().size()-1){
                image_end.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
