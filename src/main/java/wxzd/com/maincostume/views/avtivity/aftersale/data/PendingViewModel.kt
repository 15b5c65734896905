/*
 * Shares a total string and the list of selected spares as LiveData, each replaced whole by its
 * setter; setters assign value directly, so they must run on the main thread.
 */
package wxzd.com.maincostume.views.avtivity.aftersale.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import wxzd.com.maincostume.model.Spare

class PendingViewModel : ViewModel() {

    private val _totalBeyond = MutableLiveData<String>()

    val totalBeyond: LiveData<String>
        get() = _totalBeyond

    fun setTotalBeyond(total: String?) {
        _totalBeyond.value = total
    }

    private val _selectSpares = MutableLiveData<ArrayList<Spare>>()

    val selectSpares: LiveData<ArrayList<Spare>>
        get() = _selectSpares

    fun setSelectSpares(s: ArrayList<Spare>?) {
        _selectSpares.value = s
    }
}
