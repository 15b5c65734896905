/*
 * Saves the chosen payment code and lets the activity adjust its pay fields through setPayField.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.EditText
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.OrderDetail

internal class SuccessPaymentMethodAction(private val detail: OrderDetail, private val activity: ProcessingActivityNew) : (String, String?) -> Unit {
    override fun invoke(payment: String, paymentDesc: String?) {
        detail.workOrderPracticeEntity.paymentMethod = payment
        activity.setPayField(payment)
        // For codes "03" and "04" the amount input is emptied after setPayField runs.
        if (payment == "03" || payment == "04") {
            activity.findViewById<View>(R.id.payment_amount).findViewById<EditText>(R.id.etInputContent).setText("")
        }
    }
}
