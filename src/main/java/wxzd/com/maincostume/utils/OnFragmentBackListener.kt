/*
 * Declares a single callback that receives a Fragment for back handling.
 */
package wxzd.com.maincostume.utils

import androidx.fragment.app.Fragment

interface OnFragmentBackListener {
    fun onBack(fragment: Fragment)
}
