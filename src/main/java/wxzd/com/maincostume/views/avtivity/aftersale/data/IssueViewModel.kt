/*
 * Keeps a chosen issue (a first level, an optional second level and a description) in LiveData for
 * observers. initialize splits joined id and name strings and looks up the first level's children
 * through Config's fault config. It publishes an Issue from that lookup's callback. ids(), names()
 * and desc() rebuild text from whatever Issue was last published.
 */
package wxzd.com.maincostume.views.avtivity.aftersale.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.model.Fault

class IssueViewModel : ViewModel() {

    /**
     * secondList holds the children of the matched first-level fault; initialize never passes
     * hasNext, so it stays false.
     */
    data class Issue(
        val firstId: String? = null,
        val firstName: String? = null,
        val secondId: String? = null,
        val secondName: String? = null,
        val secondList: List<Fault>? = null,
        val hasNext: Boolean = false,
        val desc: String? = null)

    private val _issue = MutableLiveData<Issue>()

    val issue: LiveData<Issue> get() = _issue

    fun ids(): String {
        val sb = StringBuilder()
        sb.append(_issue.value?.firstId)
        // The slash and second part are added only when a second id is present, so first "A" with
        // second "B" gives "A/B", and "A" alone gives "A".
        if (!_issue.value?.secondId.isNullOrEmpty())
            sb.append("/").append(_issue.value?.secondId)

        return sb.toString()
    }

    fun names(): String {
        val sb = StringBuilder()
        sb.append(_issue.value?.firstName)
        if (!_issue.value?.secondName.isNullOrEmpty())
            sb.append("/").append(_issue.value?.secondName)

        return sb.toString()
    }

    fun desc(): String {
        return _issue.value?.desc ?: ""
    }

    fun initialize(stringID: String?, stringName: String?, desc: String?, delimiters: String = "/"): Job =
        viewModelScope.launch {
            val ids = stringID?.split(delimiters)
            val names = stringName?.split(delimiters)

            // An Issue is published only when ids and names both split into exactly one part, or
            // both into exactly two; e.g. "12/34" with "X/Y" gives first 12/X and second 34/Y,
            // while any other shape leaves the value unchanged.
            if (ids != null && ids.size == 1 && names != null && names.size == 1) {
                secondList(names.get(0)) {
                    _issue.value = Issue(ids.get(0), names.get(0), null, null, it, desc = desc)
                }
            } else if (ids != null && ids.size == 2 && names != null && names.size == 2) {
                secondList(names.get(0)) {
                    _issue.value =
                        Issue(ids.get(0), names.get(0), ids.get(1), names.get(1), it, desc = desc)
                }
            }
        }

    private fun secondList(firstName: String?, callback: (List<Fault>?) -> Unit) {
        //根据名称获取下一级
        Config.fetchFaultConfig(Config.FaultKey.FAULT_3, "608") {
            // Takes the first fault whose secondExists accepts the name (an empty string when
            // null), and passes on its children, or null when nothing matched.
            val fault = it?.firstOrNull() {
                it.secondExists(firstName ?: "")
            }
            callback(fault?.children)
        }
    }

}
