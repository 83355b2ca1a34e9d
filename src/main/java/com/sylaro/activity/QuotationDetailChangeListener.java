/*
 * Recomputes the quotation total whenever a price row reports an increase. It sums getTotalMoney
 * over all rows and shows the result after a yen sign.
 */
package com.sylaro.activity;

import com.sylaro.view.PriceItemView2;

import java.util.List;

class QuotationDetailChangeListener implements PriceItemView2.IncreaseListener{
    final QuotationDetailOrderActivity activity;

    final List items;

    QuotationDetailChangeListener(QuotationDetailOrderActivity activity, List items){
        this.activity = activity;
        this.items = items;

    }

    @Override
    public void onIncrease(String m, String n) {
        activity.subtotal = "0";
        // Rows with a null or empty total are skipped, and the others must hold integer text. For
        // example, rows 30, empty and 20 give a subtotal of 50.
        for (int i = 0; i < items.size(); i++) {
            if (((PriceItemView2) items.get(i)).getTotalMoney() != null && !((PriceItemView2) items.get(i)).getTotalMoney().equals("")) {
                // discount is reused to hold the current row's amount while summing.
                activity.discount = ((PriceItemView2) items.get(i)).getTotalMoney();

                int  discountInt = Integer.valueOf(activity.discount);
                int  priceInt = Integer.valueOf(activity.subtotal);
                activity.subtotal = String.valueOf(discountInt + priceInt) ;
            }
        }
        activity.totalPrice.setText("¥" + activity.subtotal);

    }

}
