package wxzd.com.maincostume.views.avtivity

/**
 * Top-level public constants, usable from any file without an instance.
 */
const val PAYLOAD = "payload"
const val PERIOD_START = "START_DATE"
const val PERIOD_FINISH = "FINISH_DATE"
