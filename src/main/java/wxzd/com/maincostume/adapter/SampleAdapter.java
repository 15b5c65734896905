/*
 * Shows sample pictures with tip text as cards in a horizontally snapping dialog list. Each card
 * takes its image from the SampleBean id, used as a drawable resource, and its text from the tips.
 * The start and end indicator images are hidden where there is nothing to scroll toward: both for
 * a single item, the start one on the first card and the end one on the last.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.SampleBean;

public class SampleAdapter extends BaseQuickAdapter<SampleBean, BaseViewHolder> {

    private Context context;

    public SampleAdapter(Context mContext) {
        super(R.layout.sample_dialog_item);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SampleBean item) {
        // getId is passed as a drawable resource id, so it must name an existing drawable.
        helper.setImageResource(R.id.iv_example, item.getId());

        helper.setText(R.id.tv_example, item.getTips());

        ImageView image_start =helper.getView(R.id.iv_sample_start);
        ImageView image_end =helper.getView(R.id.iv_sample_end);
        // Example with three items: position 0 hides start, position 2 hides end and position 1
        // shows both. Both indicators are reset to visible first because holders are recycled.
        if (getData().size()==1){
            image_start.setVisibility(View.GONE);
            image_end.setVisibility(View.GONE);
        }else{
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

    /**
     * Adds nothing to the base binding.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
