/*
 * Keeps in-memory caches of option lists, pile types and worker lists fetched through Retrofit and
 * NetRequest, so screens can reuse them without asking the server again. Lookup methods check
 * their map first and call back at once on a hit. On a miss they send a request, call back with
 * the result, then store it. The prefetch methods fill the maps without any callback. All maps are
 * plain HashMaps with no locking, and every onError body is empty except the one in getWorkers.
 */
package wxzd.com.maincostume.global

import android.util.Log
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Fault
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.model.OptionsData
import wxzd.com.maincostume.model.PersonItem
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.utils.DateUtils
import wxzd.com.maincostume.utils.HttpBody

object Config {
    /**
     * Maps workflow step numbers 1 to 10 to their display labels. Unlike the other tables, it can
     * be changed at runtime.
     */
    val stepName = mutableMapOf<Int, String>(
        1 to "待派单",
        2 to "待客服签收",
        3 to "售后待联系",
        4 to "待服务商签收",
        5 to "待联系",
        6 to "待派工",
        7 to "待确认",
        8 to "待售后",
        9 to "售后中",
        10 to "待提交"
    )
//    待派单is1，待客服签收is2,
// 售后待联系is3 ，待服务商签收is4,
// 待联系is5，待派工is6，待确认is7，待售后为is8，
// 售后中is9，待提交is10

    private val yesOrNot = mapOf("是" to Options(null, null, "是", null, null, "Y"), "否" to Options(null, null, "否", null, null, "N"))
    /**
     * Together with yesOrNot, a fixed two-entry table that findConfigByCode returns directly for
     * codes 100666 and 100777 instead of fetching. Keys equal the configName, and the last
     * argument is Y or N.
     */
    private val homeService = mapOf("需要上门" to Options(null, null, "需要上门", null, null, "Y"), "不需要上门" to Options(null, null, "不需要上门", null, null, "N"))


    /**
     * Keyed by config code, holding only the first OptionsData the server returned for that code.
     * It is filled by requestConfig and findConfigByCode.
     */
    internal val options = HashMap<String, OptionsData>()
    /**
     * Keyed by step alone, not configType. So fetchPartConfig("023", "5") followed by
     * fetchPartConfig("024", "5") gets the first result back from the cache.
     */
    internal val partOptions = HashMap<String, OptionsData>()
    private val faultMap = mutableMapOf<FaultKey, List<Fault>>()
    internal val piles = HashMap<String, List<PileCustomType>>()
    /**
     * Keyed by supplierNo only, so a cached list is reused whatever orderNo and date a later call
     * passes.
     */
    internal val workers = HashMap<String, List<PersonItem>>()
    /**
     * Reads the cache only and never triggers a request. It returns null until some fetch for that
     * key has succeeded.
     */
    fun findConfig(key: String): OptionsData? {
        return options?.get(key)
    }





    /**
     * Cache-only like findConfig; it is null until requestPiles or the callback overload has
     * stored the key.
     */
    fun findPiles(key: String) = piles[key]

    /**
     * 请求配置信息
     */
    fun requestConfig(vararg configCode: String) {
        for (key in configCode) {
            // Only codes with no stored entry are fetched. A request still in flight is not in the
            // map yet, so calling this twice quickly sends two requests for the same code.
            if (options[key] == null) {
                val observable =
                    MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                        .globalConfig(key)
                NetRequest.request(observable, object : CallBackListener<List<OptionsData>> {
                    override fun onError(errorMsg: String?) {

                    }

                    override fun onSuccess(data: Response<List<OptionsData>>) {
                        if (data.results.isNotEmpty()) {
                            options[key] = data.results.get(0)
                        }
                    }

                })


            }
        }

    }

    /**
     * 获取配置数据
     */
    fun findConfigByCode(configCode: String, callback: (Map<String, Options>) -> Unit) {
        when {
            configCode == "100666" -> {
                callback(yesOrNot)
            }
            configCode == "100777" -> {
                callback(homeService)
            }
            else -> {
                val optionsData = options[configCode]
                if (optionsData != null) {
                    // associateBy keeps the last item for a repeated configName. Items named A, B,
                    // A give two entries, and A maps to the third item.
                    callback(optionsData.list.associateBy { it.configName })
                } else {
                    val observable = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                            .globalConfig(configCode)
                    NetRequest.request(observable, object : CallBackListener<List<OptionsData>> {
                        override fun onError(errorMsg: String?) {

                        }

                        override fun onSuccess(data: Response<List<OptionsData>>) {
                            if (data.results != null && data.results.isNotEmpty()) {
                                // The callback runs before the entry is stored, so a lookup made
                                // inside the callback still misses the cache. If results are
                                // empty, nothing is cached and the callback never runs.
                                callback(data.results.get(0).list.associateBy { it.configName })
                                options[configCode] = data.results.get(0)
                            } else {
                                Log.d("zd==", "findConfigByCode: ${data.results}")
                            }
                        }
                    })
                }
            }
        }

    }

    /**
     * Because step follows the defaulted configType, a caller that omits configType must pass step
     * by name.
     */
    fun fetchPartConfig(configType:String = "023", step:String, callback: (Map<String, Options>)->Unit) {
        val optionsData = partOptions[step]
        if (optionsData != null) {
            callback(optionsData.list.associateBy { it.configName })
        } else {
            NetRequest.request(MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                    .partConfig(configType, step),
                    object : CallBackListener<List<OptionsData>> {
                        override fun onSuccess(data: Response<List<OptionsData>>) {
                            if (data.results != null && data.results.isNotEmpty()) {
                                callback(data.results.get(0).list.associateBy { it.configName })
                                partOptions[step] = data.results.get(0)
                            } else {
                                Log.d("zd==", "findConfigByCode: ${data.results}")
                            }
                        }

                        override fun onError(errorMsg: String?) {

                        }

                    })
        }
    }

    /**
     * Nothing is cached here, so each call sends a request. FAULT_1 uses globalConfig1, while both
     * FAULT_2 and FAULT_3 use globalConfig2.
     */
    fun fetchFaultConfig(faultKey: FaultKey, config: String = "018", callback: (List<Fault>)->Unit) {
        NetRequest.request(when (faultKey) {
            FaultKey.FAULT_1 -> {
                MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                    .globalConfig1(config)
            }
            else -> {
                MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                    .globalConfig2(config)
            }
        }, object : CallBackListener<List<Fault>> {
            override fun onSuccess(data: Response<List<Fault>>) {
                callback(data.results)
            }

            override fun onError(errorMsg: String?) {

            }
        })
    }

    enum class FaultKey {
        FAULT_1,
        FAULT_2,
        FAULT_3
    }

    /**
     * Builds an insertion-ordered map with a blank "请选择" entry first, then each item keyed by
     * pileName, with null treated as an empty string. A repeated name keeps its first position but
     * takes the later item. For example, names A, null, A give the keys 请选择, A and "", with A
     * holding the third item.
     */
    fun findPiles(pileNo: String, callback: (Map<String, PileCustomType>) -> Unit) {
        // Copies the cached list so the loop reads a snapshot.
        val list = this.piles[pileNo]?.toMutableList()
        if (list != null) {
            callback((LinkedHashMap<String,PileCustomType>().apply {
                this["请选择"] = PileCustomType()
                for(item in list) {
                    this[item.pileName.orEmpty()] = item
                }
            }))
        } else {
            NetRequest.request(MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                    .pileType(pileNo, ""),object: CallBackListener<List<PileCustomType>> {
                override fun onSuccess(data: Response<List<PileCustomType>>) {
                    // A null result list ends the call with no callback and no cache entry.
                    val list = data.results?:return
                    callback((LinkedHashMap<String,PileCustomType>().apply {
                        this["请选择"] = PileCustomType()
                        for(item in list) {
                            this[item.pileName.orEmpty()] = item
                        }
                    }))
                    piles[pileNo] = list
                }

                override fun onError(errorMsg: String?) {

                }
            })
        }
    }

    /**
     * Fetches every given status even if it is already cached, and overwrites the stored list on
     * success.
     */
    fun requestPiles(vararg status: String) {
        for(item in status) {
            NetRequest.request(MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                .pileType(item, ""),object: CallBackListener<List<PileCustomType>> {
                override fun onSuccess(data: Response<List<PileCustomType>>) {
                    val list = data.results?:return
                    piles[item] = list
                }

                override fun onError(errorMsg: String?) {

                }
            })
        }
    }

    fun getWorkers(
            orderNo: String,
            supplierNo: String,
            date: String?,
            callback: (List<PersonItem>?) -> Unit
    ) {
        val list = workers[supplierNo]
        // An empty cached list counts as a miss, so it is fetched again.
        if (!list.isNullOrEmpty()) {
            callback(list)
        } else {
            val body = HttpBody()
            body.addParams("orderProcess", "01")
            body.addParams("supplierNo", supplierNo)
            body.addParams("orderNo", orderNo)
            body.addParams("userName", "")
            body.addParams("appointTime", DateUtils.string2string(date, "yyyy-MM-dd", "yyyy-MM-dd"))
            NetRequest.request(MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java).
            findWorkUserpost(body.build()), object : CallBackListener<List<PersonItem>> {
                override fun onSuccess(data: Response<List<PersonItem>>) {

                    val list = data.results?:return
                    callback(list)
                    workers[supplierNo] = list
                }

                // Unlike the other requests, a failure still calls back, passing null so the
                // caller can react.
                override fun onError(errorMsg: String) {
                    callback(null)
                }
            })
        }
    }

}
