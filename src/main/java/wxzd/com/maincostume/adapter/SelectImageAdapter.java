/*
 * Renders photo-upload categories. Each SelectImageItem row shows its title, its uploaded and
 * maximum counts, a required marker and a strip of thumbnails rebuilt from its PictureItem list on
 * every bind. Thumbnail and delete taps go to one caller-supplied listener, which tells them apart
 * by view tags holding a role string, the picture index and the row position. Tapping the example
 * area opens a dialog of the item's sample pictures through SampleAdapter, reusing one
 * CustomDialog.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.PictureItem;
import wxzd.com.maincostume.model.SelectImageItem;
import wxzd.com.maincostume.utils.GlideUtils;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.widget.CustomDialog;

public class SelectImageAdapter extends BaseQuickAdapter<SelectImageItem, BaseViewHolder> {
    private Context context;
    /**
     * One shared click handler for every thumbnail and delete icon. The tags set in convert are
     * its only way to know which picture and row was tapped.
     */
    private View.OnClickListener mListener;
    /**
     * Created on the first sample dialog and reused afterwards, with its content view replaced on
     * each show.
     */
    CustomDialog customDialog;
    public SelectImageAdapter(Context mContext, View.OnClickListener mListener) {
        super(R.layout.select_image_layout);
        this.context = mContext;
        this.mListener = mListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SelectImageItem item) {
        //Add代表常分类有增删操作
        helper.setText(R.id.image_item_name, item.getTitle());
        helper.setTag(R.id.ll_example, item);
        helper.getView(R.id.ll_example).setOnClickListener(v -> {
            showPersonDialog(item);
        });
        // Example: two uploaded with a maximum of five shows "已上传/最多可传2/5".
        helper.setText(R.id.image_count,"已上传/最多可传"+item.getSelectCount()+"/"+item.getMaxCount());
        helper.setVisible(R.id.must_mark,item.isMust());

        LinearLayout linearLayout = helper.getView(R.id.image_list);
        // Rows are recycled, so old thumbnails must be removed before rebuilding, otherwise each
        // bind would append another copy of the strip.
        linearLayout.removeAllViews();
        if (item.getPictureItem() != null) {
            List<PictureItem> list = item.getPictureItem();
            for (int i = 0; i < list.size(); i++) {//遍历 list
                //inflate
                PictureItem item1 = list.get(i);
                // Inflated with a null parent, so the fixed dp88 square with a dp_10 left margin
                // set below decides the thumbnail size.
                ViewGroup vg = (ViewGroup) mLayoutInflater.inflate(R.layout.image_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.dp88), mContext.getResources().getDimensionPixelOffset(R.dimen.dp88));
                layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                linearLayout.addView(vg, i, layoutParams);
                //get image and delete views of the current item layout
                ImageView imageView = (ImageView) vg.getChildAt(0);
                imageView.setTag(R.string.id_tag, mContext.getResources().getString(R.string.image_tag));
                ImageView delete_img = (ImageView) vg.getChildAt(1);
                delete_img.setTag(R.string.id_tag, mContext.getResources().getString(R.string.delete_tag));

                // position is the index within this row's strip and position2 is the adapter row.
                // For example, the third picture of row 4 is tagged 2 and 4, on both the picture
                // and its delete icon.
                int position = i;
                imageView.setTag(R.string.position, position);
                imageView.setTag(R.string.position2, helper.getLayoutPosition());
                delete_img.setTag(R.string.position, position);
                delete_img.setTag(R.string.position2, helper.getLayoutPosition());

                imageView.setOnClickListener(mListener);
                // Type 0 is an add placeholder, type 1 a local file loaded by path and type 2 a
                // remote URL. Other codes leave the inflated defaults. The delete icon gets the
                // listener and is shown only when the item allows adding.
                switch (item1.getTypeCode()){
                    case 0:
                    // When isAdd is false, a type 0 entry is left with the defaults of the freshly
                    // inflated view.
                    if (item.isAdd()) {
                        imageView.setImageResource(R.drawable.add_picture);
                        delete_img.setVisibility(View.GONE);
                    }
                        break;
                        case 1:
                            GlideUtils.loadLocalImage(context,item1.getFile().getPath(), imageView);
                            if (item.isAdd()) {
                                delete_img.setVisibility(View.VISIBLE);
                                delete_img.setOnClickListener(mListener);
                            } else {
                                delete_img.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            GlideUtils.loadImage(context, item1.getURL(), imageView);
                            if (item.isAdd()) {
                                delete_img.setVisibility(View.VISIBLE);
                                delete_img.setOnClickListener(mListener);
                            }else{
                                delete_img.setVisibility(View.GONE);
                            }
                            break;
                    }


            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * A null or empty sample list only shows a toast and returns before the dialog is touched.
     */
    private void showPersonDialog(SelectImageItem item1) {
        if (item1.getSampleList() == null || item1.getSampleList().size() == 0) {
            ToastUtil.showToast("此项暂无示例图");
            return;
        }
        if (customDialog == null) {
            customDialog = new CustomDialog(context);
        }
        // A fresh view and SampleAdapter are built on each call, so the dialog shows only the
        // tapped item's samples.
        View view = mLayoutInflater.inflate(R.layout.sample_dialog_new, null);

        RecyclerView recyclerView = view.findViewById(R.id.rv_example);

        SampleAdapter sampleAdapter = new SampleAdapter(context);

        sampleAdapter.setNewData(item1.getSampleList());

        recyclerView.setAdapter(sampleAdapter);

        // Snaps scrolling so that one sample card settles in the centre at a time.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        //实现居中的关键代码
        linearSnapHelper.attachToRecyclerView(recyclerView);
        customDialog.setContentView(view);
        customDialog.show();
    }
    /**
     * Closes only a dialog that exists and is showing, so calling it before any dialog was created
     * does nothing.
     */
    private void dismiss() {
        if (customDialog != null) {
            if(customDialog.isShowing()){
                customDialog.dismiss();
            }
        }
    }

}
