/*
 * Shows material lines with name, unit, free length, unit price and an editable used length. Edits
 * to the length are written back into the MaterialEntity and reported through MoneyChange, so the
 * caller can recompute totals. Each EditText keeps its current TextWatcher in a view tag so the
 * next bind can detach it first. The enable flag, fixed at construction, decides whether the
 * length can be edited.
 */
package wxzd.com.maincostume.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.MoneyChange;

public class MaterialAdapter extends BaseQuickAdapter<AgendaItem.MaterialEntity, BaseViewHolder> {

    private Context context;

    private MoneyChange moneyChange;

    private boolean enable;

    public MaterialAdapter(Context context, MoneyChange moneyChange, boolean enable) {
        super(R.layout.material_adapter_layout);
        this.context = context;
        this.moneyChange = moneyChange;
        this.enable = enable;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AgendaItem.MaterialEntity massageItem) {
        EditText editText = baseViewHolder.getView(R.id.material_count);
        // Detaching the previous watcher must come before setText. A recycled EditText still holds
        // the watcher of the item it showed before, and setText would fire it, writing this row's
        // text into that other item and triggering a money change.
        if (editText.getTag(R.string.watcher_tag) != null && editText.getTag(R.string.watcher_tag) instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag(R.string.watcher_tag));
        }
        editText.setEnabled(enable);
        baseViewHolder.setText(R.id.material_name, massageItem.getMatName());
        baseViewHolder.setText(R.id.material_unit, massageItem.getMatUnit());
        baseViewHolder.setText(R.id.material_free, massageItem.getFreeLength() + "");
        baseViewHolder.setText(R.id.material_price, massageItem.getUnitAmt());
        // The new watcher is attached only after this setText, so filling the field does not
        // itself report a change.
        baseViewHolder.setText(R.id.material_count, massageItem.getUseLength() + "");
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
                // An emptied field counts as 0: clearing 12 sets the used length to 0 and still
                // notifies. Text that Integer.valueOf rejects, such as a number beyond int range,
                // returns early without updating the item or notifying.
                if (TextUtils.isEmpty(string))
                    string = "0";
                try {
                    massageItem.setUseLength(Integer.valueOf(string));
                } catch (NumberFormatException e) {
                    return;
                }
                moneyChange.changed();
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(R.string.watcher_tag, textWatcher);
    }
}
