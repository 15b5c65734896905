/*
 * Drives a picture grid in which each PictureItem is either the add-picture tile, a remote image
 * or a local file, chosen by its type code. Remote and local tiles get a delete button. Every tile
 * registers its image as a click target, so the owning screen receives image and delete taps
 * through the quick-adapter's child-click callback.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.PictureItem;
import wxzd.com.maincostume.utils.GlideUtils;

public class CheckImageAdapter extends BaseQuickAdapter<PictureItem, BaseViewHolder> {

    private Context context;

    private int maxCount;

    public CheckImageAdapter(Context context, int maxCount) {
        super(R.layout.check_image_layout);
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PictureItem pictureItem) {
        // Code 0 is the add tile: a fixed drawable and no delete button. Codes other than 0, 1 and
        // 2 match no branch. They keep whatever image and delete visibility the recycled view last
        // held, while still registering the image click.
        if (pictureItem.getTypeCode() == 0) {
            baseViewHolder.setImageResource(R.id.add_image, R.drawable.add_picture);
            baseViewHolder.setVisible(R.id.delete, false);
        } else if (pictureItem.getTypeCode() == 2) {
            GlideUtils.loadImage(context, pictureItem.getURL(), baseViewHolder.getView(R.id.add_image));
            baseViewHolder.setVisible(R.id.delete, true);
            baseViewHolder.addOnClickListener(R.id.delete);
        } else if (pictureItem.getTypeCode() == 1) {
            ImageView view = baseViewHolder.getView(R.id.add_image);
            // Local pictures are loaded from the file path, so getFile() must be non-null for type
            // 1.
            GlideUtils.loadLocalImage(context, pictureItem.getFile().getPath(), view);
            baseViewHolder.setVisible(R.id.delete, true);
            baseViewHolder.addOnClickListener(R.id.delete);
        }
        baseViewHolder.addOnClickListener(R.id.add_image);
    }
}
