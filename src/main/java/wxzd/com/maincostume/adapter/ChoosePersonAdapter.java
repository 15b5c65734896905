/*
 * Lists people for single or multiple choice; each PersonItem keeps separate single and multi
 * selection flags. The current mode decides which flag counts as checked and hides people already
 * taken in the other mode. setSingleOrMore switches the mode and rebinds every row. Each row shows
 * the user name and a time figure.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.PersonItem;

public class ChoosePersonAdapter extends BaseQuickAdapter<PersonItem, BaseViewHolder> {

    private Context context;
    private boolean singleOrMore; //处于单选还是多选的状态 true:单选 false:多选

    public ChoosePersonAdapter(Context context) {
        super(R.layout.choose_person_adapter_layout);
        this.context = context;
    }

    public boolean isSingleOrMore() {
        return singleOrMore;
    }

    public void setSingleOrMore(boolean singleOrMore) {
        this.singleOrMore = singleOrMore;
        // Every row's visibility and colour depend on the mode, so all rows are rebound rather
        // than only the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PersonItem personItem) {
        boolean checked;
        //思路：根据单多选状态显示对应状态的人，剩余的状态等于处于选中状态的人
        if (singleOrMore) {
            // In single mode, a person chosen in multi mode is hidden with GONE, e.g. isMoreChoose
            // true hides the row. The else branch mirrors this for people chosen singly.
            baseViewHolder.itemView.setVisibility(personItem.isMoreChoose() ? View.GONE : View.VISIBLE);
            checked = personItem.isSingleChoose();
        } else {
            baseViewHolder.itemView.setVisibility(personItem.isSingleChoose() ? View.GONE : View.VISIBLE);
            checked = personItem.isMoreChoose();
        }
        // Both colours are set explicitly because a recycled row keeps the previous item's
        // background.
        if (checked)
            baseViewHolder.setBackgroundColor(R.id.constraint_layout, context.getResources().getColor(R.color.theme_color));
        else
            baseViewHolder.setBackgroundColor(R.id.constraint_layout, context.getResources().getColor(R.color.white));
        baseViewHolder.setText(R.id.person_name, personItem.getUserName());
        baseViewHolder.setText(R.id.person_time, personItem.getDailtMorningAllNum01());
    }
}
