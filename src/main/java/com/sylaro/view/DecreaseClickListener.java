/*
 * Lowers a price row's quantity by one on a tap, but only once a price has been entered; otherwise
 * it shows a toast. After changing the count it reports the unit price and the recomputed total to
 * the row's decrease listener, if one is set.
 */
package com.sylaro.view;

import android.view.View;

import com.sylaro.util.DateUtils;
import com.sylaro.util.EditTextUtils;
import com.sylaro.util.ToastUtil;

class DecreaseClickListener implements View.OnClickListener {

    private final PriceItemView2 priceItem;

    DecreaseClickListener(PriceItemView2 po) {
        priceItem = po;
    }

    @Override
    public void onClick(View v) {
        if (DateUtils.isEmpty(EditTextUtils
                .getText(priceItem.priceInput))) {
            ToastUtil.showLayoutToast(priceItem.context, "\u8bf7\u5148\u586b\u5199\u4ef7\u683c");
        } else {
            // The count is decremented only while the displayed text does not equal "0"; e.g.
            // quantity "3" becomes "2" in both the field and the count view.
            if (!priceItem
                    .numberTv.getText().equals("0")) {
                int temp = Integer.parseInt(priceItem.quantity);
                temp--;
                priceItem.quantity = String
                        .valueOf(temp);
                priceItem.numberTv
                        .setText(priceItem.quantity);
                if(priceItem.decreaseListener != null)
                {
                    // The totals are read after quantity is updated, so the listener gets the
                    // price times the new count.
                    priceItem.decreaseListener.onDecrease(priceItem.getUnitMoney(),priceItem.getTotalMoney());
                }
            }
        }
    }
}
