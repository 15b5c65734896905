/*
 * Shows extra charges as editable rows of explanation and amount, each backed by a MaterialEntity
 * that is changed in place as the user types. Amount edits and deletions are reported through
 * MoneyChange so the caller can recompute totals; explanation edits are not. Rows flagged as
 * deleted stay in the list but are collapsed. The enable flag decides whether the fields are
 * editable and whether the delete button shows. Watchers are tracked in view tags, so rebinding a
 * recycled row detaches the old ones before new text is set.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.MoneyChange;

public class MaterialOtherAdapter extends BaseQuickAdapter<AgendaItem.MaterialEntity, BaseViewHolder> {

    private Context context;

    private MoneyChange moneyChange;

    private boolean enable;

    public MaterialOtherAdapter(Context context, MoneyChange moneyChange, boolean enable) {
        super(R.layout.material_other_adapter_layout);
        this.context = context;
        this.moneyChange = moneyChange;
        this.enable = enable;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder baseViewHolder, final AgendaItem.MaterialEntity massageItem) {
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        // A row whose isDel is Y gets zero width and height and GONE visibility, so it takes no
        // space. The else branch restores full width and wrapped height because a recycled holder
        // may still carry the collapsed params of a deleted row.
        boolean isDelete = "Y".equals(massageItem.getIsDel());
        if (isDelete) {
            layoutParams.height = 0;
            layoutParams.width = 0;
            baseViewHolder.itemView.setVisibility(View.GONE);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            baseViewHolder.itemView.setVisibility(View.VISIBLE);
        }
        baseViewHolder.itemView.setLayoutParams(layoutParams);

        {
            // Both old watchers are removed before the setText calls below. Otherwise, filling a
            // recycled field would fire the previous item's watcher and overwrite that item's
            // explanation or amount.
            EditText editText = baseViewHolder.getView(R.id.material_other_name);
            if (editText.getTag(R.string.watcher_tag) != null && editText.getTag(R.string.watcher_tag) instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag(R.string.watcher_tag));
            }
            editText.setEnabled(enable);
        }
        {
            EditText editText = baseViewHolder.getView(R.id.material_other_price);
            if (editText.getTag(R.string.watcher_tag) != null && editText.getTag(R.string.watcher_tag) instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag(R.string.watcher_tag));
            }
            editText.setEnabled(enable);
        }
        baseViewHolder.setText(R.id.material_other_name, massageItem.getOtherExplain());
        baseViewHolder.setText(R.id.material_other_price, massageItem.getExtraAmt());
        TextView textView = baseViewHolder.getView(R.id.material_delete);
        // The delete button appears only when editing is enabled, so a read-only list cannot lose
        // rows.
        textView.setVisibility(enable ? View.VISIBLE : View.GONE);
        {
            EditText editText = baseViewHolder.getView(R.id.material_other_name);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String string = s.toString();
                    // The explanation is stored as typed, empty text included, and triggers no
                    // money change because it carries no amount.
                    massageItem.setOtherExplain(string);
                }
            };
            editText.addTextChangedListener(textWatcher);
            editText.setTag(R.string.watcher_tag, textWatcher);
        }
        {
            EditText editText = baseViewHolder.getView(R.id.material_other_price);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String string = s.toString();
                    // An emptied amount is stored as the string 0, e.g. clearing 50 leaves an
                    // extra amount of 0. No parsing happens here, so whatever text the field
                    // accepts is stored as is before totals are recomputed.
                    if (TextUtils.isEmpty(string))
                        string = "0";
                    massageItem.setExtraAmt(string);
                    moneyChange.changed();
                }
            };
            editText.addTextChangedListener(textWatcher);
            editText.setTag(R.string.watcher_tag, textWatcher);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items marked removable are taken out of the data list. Others are only flagged
                // Y, so they stay in the data and are collapsed by convert on the next bind. In
                // both cases totals are recomputed and every row is rebound, because positions or
                // hidden rows may have changed.
                if (massageItem.isRemove()) {
                    getData().remove(massageItem);
                } else {
                    massageItem.setIsDel("Y");
                }
                moneyChange.changed();
                notifyDataSetChanged();
            }
        });
    }
}
