/*
 * Intent extra keys that FixedPileNoActivity and its callers share.
 */
package wxzd.com.maincostume.views.avtivity

const val OLD_FIXED_PILE_NO = "old_fixed_pile_no"
const val NEW_FIXED_PILE_NO = "new_fixed_pile_no"
const val SCAN_ERP_CODE = "scan_erp.code"
