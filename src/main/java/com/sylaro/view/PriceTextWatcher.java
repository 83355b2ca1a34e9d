/*
 * Watches the price field of a PriceItemView2 and, after each change, passes the recomputed total
 * to that view's text-change listener if one is set; the other two callbacks do nothing.
 */
package com.sylaro.view;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {

    private final PriceItemView2 priceItem;

    PriceTextWatcher(PriceItemView2 po) {
        priceItem = po;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        if(priceItem.textChangeListener != null)
        {
            priceItem.textChangeListener.onPriceChanged(priceItem.getTotalMoney());
        }

    }
}
