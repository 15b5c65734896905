/*
 * Intent extra key under which picked spares travel in and out.
 */
package wxzd.com.maincostume.views.avtivity

const val CHECKED_SPARES = "checked.spares"
