/*
 * Lowers the shown quotation total by the amount passed as m when a price row decreases, without
 * re-summing the rows.
 */
package com.sylaro.activity;

import com.sylaro.view.PriceItemView2;

class QuotationDetailSubtractListener implements PriceItemView2.DecreaseListener {
    final QuotationDetailOrderActivity activity;


    QuotationDetailSubtractListener(QuotationDetailOrderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDecrease(String m, String n) {
        activity.discount = m;

        int  discountInt = Integer.valueOf(activity.discount);
        int  priceInt = Integer.valueOf(activity.subtotal);
        // For example, subtotal 50 and m 20 give 30. Both values must be integer text.
        activity.subtotal = String.valueOf(priceInt - discountInt) ;
        activity.totalPrice.setText("¥" + activity.subtotal);
    }

}
