/*
 * Intent extra key for passing the checked service item list in and out.
 */
package wxzd.com.maincostume.views.avtivity

const val CHECKED_SERVICES_LIST: String = "checked.services.list"
