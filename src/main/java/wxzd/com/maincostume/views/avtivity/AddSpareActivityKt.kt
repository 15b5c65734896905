/*
 * Request code and extra key for returning an added Spare.
 */
package wxzd.com.maincostume.views.avtivity

const val CODE_ADD_SPARE  = 10020

const val ADD_SPARE = "add.spare"
