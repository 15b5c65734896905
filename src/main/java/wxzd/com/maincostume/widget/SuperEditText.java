package wxzd.com.maincostume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search box: the keyboard's search key runs the search event. Without imeOptions in XML the
 * keyboard shows a search key.
 */
public class SuperEditText extends AppCompatEditText {
    private SearchEvent searchEvent;

    public interface SearchEvent {
        void search();
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getImeOptions() == EditorInfo.IME_NULL) {
            setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    public void setSearchEvent(SearchEvent searchEvent) {
        this.searchEvent = searchEvent;
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_SEARCH && searchEvent != null) {
            searchEvent.search();
        } else {
            super.onEditorAction(actionCode);
        }
    }
}
