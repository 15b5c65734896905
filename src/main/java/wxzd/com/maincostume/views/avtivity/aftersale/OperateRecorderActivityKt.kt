/*
 * Intent extra keys that callers use to pass header details to OperateRecorderActivity.
 */
@file:JvmName("OperateRecorderActivityKt")

package wxzd.com.maincostume.views.avtivity.aftersale

const val OPERATE_RECORDER_ADDRESS = "operate_recorder_address"
const val OPERATE_RECORDER_NAME = "operate_recorder_name"
const val OPERATE_RECORDER_PHONE = "operate_recorder_phone"
