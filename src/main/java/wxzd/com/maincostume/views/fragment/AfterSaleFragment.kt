/*
 * Shows after-sale orders on three ViewPager2 tabs and lets the user narrow them by keyword, by a
 * filter flag and by a province, city and district chosen from cascading pickers. Area names
 * arrive through getAreas into three lists, picker choices are written into label views, and
 * search() reads those labels back, with the placeholder text meaning no choice. Each tab keeps
 * its own filter flag, which is copied into defaultChecked when the page changes. fragmentAdapter
 * is created in subscribeTab, so search() must not run before onViewCreated has called it.
 */
package wxzd.com.maincostume.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.fragment_sale_after.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AfterSaleAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Area
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.utils.OnFragmentBackListener
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.after
import wxzd.com.maincostume.utils.dp
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.OrderFilterDialog

/**
 * Holds the area-picker state and a per-tab filter state. Both are kept only in fields and view
 * text, so they are lost when the fragment is recreated.
 */
class AfterSaleFragment : Fragment() {

    companion object {
        /**
         * The three TYPE values are only compared for equality, to tell the picker callback which
         * level it is filling.
         */
        private const val CITY_TYPE = 96
        private const val DISTRICT_TYPE = 128
        private const val PROVINCE_TYPE = 64
    }


    /**
     * The filter flag of the visible tab, which is sent with each search. It is null until a
     * filter is picked.
     */
    private var defaultChecked: Boolean? = null

    private lateinit var fragmentAdapter: AfterSaleAdapter

    private var onFragmentBackListener: OnFragmentBackListener? = null

    /**
     * These are the saved filter flags for tabs 0, 1 and 2, indexed by currentSelect.
     */
    private var pendingFilter: Boolean? = null
    private var afterSaleFilter: Boolean? = null
    private var pauseFilter: Boolean? = null
    private var currentSelect = 0

    /**
     * This is the spinner position of the field that the keyword is matched against.
     */
    private var queryFrom = 0

    private var provincesName: List<String>? = null

    private var citiesName: List<String>? = null

    private var districtsName: List<String>? = null

    private var picker: OptionsPickerView<Any>? = null

    /**
     * It is cleared in subscribeTab. onResume searches only after that, because fragmentAdapter is
     * needed.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Provinces are fetched early so that the first tap on the province row usually finds the
        // list ready.
        getAreas()
    }

    // areaLevel: 1 = provinces, 2 = cities of parent, 3 = districts of parent
    private fun getAreas(areaLevel: Int = 1, parent: String? = null) {
        val call = MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java)
            .getAreas(0, 999, areaLevel, parent)
        NetRequest.request(call, object : CallBackListener<BaseData<Area>> {
            override fun onSuccess(data: Response<BaseData<Area>>) {
                when (areaLevel) {
                    1 -> {
                        provincesName = data.results.content.map { it.areaName }
                    }
                    2 -> {
                        citiesName = data.results.content.map { it.areaName }
                    }
                    3 -> {
                        districtsName = data.results.content.map { it.areaName }
                    }
                }
            }

            override fun onError(errorMsg: String) {
            }
        })
    }

    fun setOnFragmentBackListener(l: OnFragmentBackListener) {
        onFragmentBackListener = l
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sale_after, container, false)
    }

    /**
     * "Chosen" is marked by the clear icon being activated and by the label differing from the
     * placeholder, and search() relies on the placeholder.
     */
    private fun clearDistrict() {
        tvDistrictName.text = getString(R.string.choose_one_please)
        imgDistrictClear.isActivated = false
    }

    private fun clearCity() {
        tvCityName.text = getString(R.string.choose_one_please)
        imgCityClear.isActivated = false
    }

    private fun clearAll() {
        tvProvince.text = getString(R.string.choose_one_please)
        imgProvinceClear.isActivated = false
        clearCity()
        clearDistrict()
    }

    /**
     * A null or empty list returns silently without a picker.
     */
    private fun showAreaOptions(options: List<String>?, areaType: Int) {
        if (options.isNullOrEmpty()) return

        picker = OptionsPickerView.Builder(
            context
        ) { options1, _, _, v ->
            val name = options[options1]
            when (areaType) {
                // Choosing a province drops the old city and district labels and lists before
                // fetching cities, so a stale lower level cannot stay with a new province.
                PROVINCE_TYPE -> {
                    tvProvince.text = name
                    imgProvinceClear.isActivated = true
                    clearCity()
                    clearDistrict()
                    citiesName = null
                    districtsName = null
                    getAreas(2, name)
                }
                CITY_TYPE -> {
                    tvCityName.text = name
                    imgCityClear.isActivated = true
                    clearDistrict()
                    districtsName = null
                    getAreas(3, name)
                }
                DISTRICT_TYPE -> {
                    tvDistrictName.text = name
                    imgDistrictClear.isActivated = true
                }
            }
        }
            .setLayoutRes(R.layout.picker_options_search) { v: View ->

                val rv_topbar = v.findViewById<RelativeLayout>(R.id.rv_topbar)
                val etSearch = v.findViewById<EditText>(R.id.etSearch)
                // jump the picker to the first option containing the typed text
                etSearch.after {
                    it?.let {
                        val option = options.filter { s -> s.contains(it) }
                        if (option.isNotEmpty()) {
                            val i = options.indexOfFirst { s -> s.contains(it) }
                            picker?.setSelectOptions(i)
                        }
                    }
                }

                val btnSubmit = rv_topbar.findViewById<Button>(R.id.btnSubmit)
                btnSubmit.setOnNoMultiClick { onMultiClick {
                    // returnData fires the selection callback above with the current wheel
                    // position before the picker closes.
                    picker?.returnData()
                    picker?.dismiss()
                } }
                val btnCancel = rv_topbar.findViewById<Button>(R.id.btnCancel)
                btnCancel.setOnNoMultiClick { onMultiClick { picker?.dismiss() } }
            }
            .build()
        // The picker is rebuilt on each call, so the field always points to the latest one, which
        // the search and button handlers use.
        picker?.setPicker(options as List<Any>?)
        picker?.show()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToolbar()
        subscribeSearch()
        subscribeTab()
        // The position of the chosen entry, 0 or 1, becomes queryFrom.
        spinner.attachDataSource(listOf("售后单号", "订单负责人"))
        spinner.setOnSpinnerItemSelectedListener { _, _, position, _ ->
            queryFrom = position
        }
        tvFilter.setOnClickListener { anchor ->
            context?.let { ctx ->
                XPopup.Builder(ctx).atView(anchor)
                    .isDestroyOnDismiss(true)
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asCustom(OrderFilterDialog(ctx, defaultChecked) {
                        // The flag is saved into the slot of the current tab so that it can be
                        // restored on later tab switches, and it becomes defaultChecked at once
                        // for this search.
                        when (currentSelect) {
                            0 -> pendingFilter = it
                            1 -> afterSaleFilter = it
                            2 -> pauseFilter = it
                        }
                        defaultChecked = it
                        search()
                    }).show()
            }
        }

        llProvince.setOnNoMultiClick { onMultiClick {
            showProvinces()
        } }
        llCity.setOnNoMultiClick { onMultiClick {
            showCities()
        } }
        llDistrict.setOnNoMultiClick { onMultiClick {
            showDistricts()
        } }

        // An activated clear icon means a value is chosen, so a tap clears that level and the
        // levels below it. Otherwise the tap opens the picker for that level.
        imgProvinceClear.setOnNoMultiClick { onMultiClick {
            if (it?.isActivated == true) {
                clearAll()
            } else {
                showProvinces()
            }
        } }
        imgCityClear.setOnNoMultiClick { onMultiClick {
            if (it?.isActivated == true) {
                clearCity()
                clearDistrict()
            } else {
                showCities()
            }
        } }
        imgDistrictClear.setOnNoMultiClick { onMultiClick {
            if (it?.isActivated == true) {
                clearDistrict()
            } else {
                showDistricts()
            }
        } }
        tvSearch.setOnNoMultiClick { onMultiClick { search() } }

    }


    /**
     * When the list is not loaded, this only starts a fetch, and the user must tap again after it
     * returns.
     */
    fun showProvinces() {
        if (provincesName.isNullOrEmpty()) {
            getAreas()
        } else {
            showAreaOptions(provincesName, PROVINCE_TYPE)
        }
    }

    /**
     * This only checks the province label. If the city fetch has not returned, citiesName is null
     * and showAreaOptions shows nothing.
     */
    fun showCities() {
        if (tvProvince.text.toString() == getString(R.string.choose_one_please)) {
            ToastUtil.showToast("请先选择省")
        } else {
            showAreaOptions(citiesName, CITY_TYPE)
        }
    }

    fun showDistricts() {
        if (tvProvince.text.toString() == getString(R.string.choose_one_please)) {
            ToastUtil.showToast("请先选择省")
        } else if (tvCityName.text.toString() == getString(R.string.choose_one_please)) {
            ToastUtil.showToast("请先选择市")
        } else {
            showAreaOptions(districtsName, DISTRICT_TYPE)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFirst) search()
    }

    private fun subscribeToolbar() {
        // With no listener set, the navigation tap does nothing.
        toolbar.setNavigationOnClickListener {
            onFragmentBackListener?.onBack(this)
        }
        toolbar.setPadding(0, dp(30), 0, 0)
    }

    private fun subscribeSearch() {
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                SystemUtils.hideInputMethod(context, etSearch)
                true
            } else {
                false
            }
        }
        // Clearing the box resets the keyword on the current tab without a new search.
        etSearch.after {
            if (it.isNullOrEmpty()) {
                fragmentAdapter.resetKeywords(currentSelect)
            }
        }
        actionSearch.setOnClickListener {
            SystemUtils.hideInputMethod(context, etSearch)
            search()
        }
    }

    /**
     * Each unchosen area label becomes null. For example, if a province is chosen and the city
     * label still shows the placeholder, the province text is sent with a null city and a null
     * district. The keyword is trimmed, and the search goes to the current tab only.
     */
    fun search() {
        val s = etSearch.text.toString().trim()

        val province = tvProvince.text.toString().takeUnless {
            it == getString(R.string.choose_one_please)
        }

        val city = tvCityName.text.toString().takeUnless {
            it == getString(R.string.choose_one_please)
        }

        val district = tvDistrictName.text.toString().takeUnless {
            it == getString(R.string.choose_one_please)
        }
        fragmentAdapter.actionSearch(
            currentSelect, s, defaultChecked, queryFrom, province, city, district
        )
    }

    private fun subscribeTab() {
        isFirst = false
        val pager = viewpager
        fragmentAdapter = AfterSaleAdapter(this)
        pager.adapter = fragmentAdapter
        // With three pages, a limit of 2 keeps both other pages alive beside the visible one.
        pager.offscreenPageLimit = 2

        val tabLayout = tabLayout
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentSelect = position
                // For example, after the filter is set to true on tab 0, switching to tab 1 gives
                // afterSaleFilter, which is null if it was never set. Switching back gives true
                // again.
                defaultChecked = when (position) {
                    0 -> pendingFilter
                    1 -> afterSaleFilter
                    2 -> pauseFilter
                    else -> null
                }
                search()
            }
        })
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
    }

    /**
     * The titles cover positions 0 to 2, and any other position gets a null title.
     */
    private fun getTabTitle(position: Int): String? {
        return when (position) {
            0 -> "待办订单"
            1 -> "售后阶段"
            2 -> "暂停阶段"
            else -> null
        }
    }
}
