/*
 * Recomputes the quotation total when a price row reports a price change. It sums the rows' totals
 * the same way as QuotationDetailChangeListener and shows the result after a yen sign.
 */
package com.sylaro.activity;

import com.sylaro.view.PriceItemView2;

import java.util.List;

class QuotationDetailRemoveListener implements PriceItemView2.PriceTextChangeListener{
    final QuotationDetailOrderActivity activity;

    final List items;


    QuotationDetailRemoveListener(QuotationDetailOrderActivity activity, List items){
        this.activity = activity;
        this.items = items;

    }
    @Override
    public void onPriceChanged(String price) {
        // The sum restarts from "0" on each call, so repeated calls give the same total. A row
        // amount that is not integer text throws NumberFormatException.
        activity.subtotal = "0";
        for (int i = 0; i < items.size(); i++) {
            if (((PriceItemView2) items.get(i)).getTotalMoney() != null && !((PriceItemView2) items.get(i)).getTotalMoney().equals("")) {
                activity.discount = ((PriceItemView2) items.get(i)).getTotalMoney();

                int  discountInt = Integer.valueOf(activity.discount);
                int  priceInt = Integer.valueOf(activity.subtotal);
                activity.subtotal = String.valueOf(discountInt + priceInt) ;
            }
        }

        activity.totalPrice.setText("¥" +activity.subtotal);
    }

}
