/*
 * Lists selectable ChooseItem names and highlights checked rows by selecting the container and
 * showing a check mark. When chooseAble is true, taps go to the caller's listener, which finds the
 * row through the adapter position stored as the container's tag. In single-choice mode, convert
 * also records a checked row's position in checkedPos, which callers can read and reset with
 * initCheckPos.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.ChooseItem;

public class ChooseAdapter extends BaseQuickAdapter<ChooseItem, BaseViewHolder> {

    private Context context;

    private View.OnClickListener mClickListener;

    private boolean singleOrMore;

    private boolean chooseAble;

    /**
     * -1 means no checked row has been recorded. The field is written only while binding in single
     * mode and cleared only by initCheckPos, so it holds the last checked row that was bound. For
     * example, if rows 2 and 5 are both checked and bind in that order, it holds 5.
     */
    private int checkedPos = -1;

    public ChooseAdapter(Context context, boolean chooseAble, boolean singleOrMore, View.OnClickListener mClickListener) {
        super(R.layout.choose_adapter_layout);
        this.context = context;
        this.chooseAble = chooseAble;
        this.singleOrMore = singleOrMore;
        this.mClickListener = mClickListener;
    }

    public void initCheckPos() {
        this.checkedPos = -1;
    }

    public boolean isSingleOrMore() {
        return singleOrMore;
    }

    public void setSingleOrMore(boolean singleOrMore) {
        this.singleOrMore = singleOrMore;
    }

    public boolean isChooseAble() {
        return chooseAble;
    }

    public void setChooseAble(boolean chooseAble) {
        this.chooseAble = chooseAble;
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ChooseItem massageItem) {
        baseViewHolder.setText(R.id.person_name, massageItem.getName());
        if (massageItem.isChecked()) {
            baseViewHolder.getView(R.id.constraint_layout).setSelected(true);
            baseViewHolder.setVisible(R.id.person_check, true);
        } else {
            baseViewHolder.getView(R.id.constraint_layout).setSelected(false);
            baseViewHolder.setVisible(R.id.person_check, false);
        }
        if (chooseAble) {
            baseViewHolder.getView(R.id.constraint_layout).setOnClickListener(mClickListener);
            // The tag is rewritten on every bind because a recycled container would otherwise
            // report the position of the row it showed before.
            baseViewHolder.getView(R.id.constraint_layout).setTag(baseViewHolder.getAdapterPosition());
        }
        if (singleOrMore && massageItem.isChecked()) {
            checkedPos = baseViewHolder.getAdapterPosition();
        }
    }
}
