/*
 * Holds the IoT card extra key and two shared, mutable top-level strings.
 */
@file:JvmName("ModifyIotCardActivityKt")

package wxzd.com.maincostume.views.avtivity.aftersale

const val IOT_CARD = "iot.card"
var biaozhiwei1: String? = null
var biaozhiwei2: String? = null
