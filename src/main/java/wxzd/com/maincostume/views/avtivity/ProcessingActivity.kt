package wxzd.com.maincostume.views.avtivity

/**
 * Compile-time constant, usable in when branches and annotations.
 */
const val AFTER_SALE_PAUSING = 10086
