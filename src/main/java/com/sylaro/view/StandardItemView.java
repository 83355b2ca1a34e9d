/*
 * A read-only row that inflates a layout and fills three text views with the price, standard and
 * quantity of an OrderStandard, logging the model first.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.OrderStandard;
import com.sylaro.util.AppLogger;

public class StandardItemView extends LinearLayout
{

    OrderStandard standard;

    private Context context;

    private TextView priceTv;
    private TextView standardTv;
    private TextView qualityTv;

    public StandardItemView(Context context, OrderStandard standard)
    {
        super(context);
        this.context = context;
        inflate(this.context, R.layout.item_showstandard, this);
        // The model must be assigned before initViews, which reads it straight away; a null model
        // fails at getPrice.
        this.standard = standard;
        initViews();
    }

    private void initViews()
    {
        /**
         * 得到布局上面的资源文件ID
         */
        priceTv = (TextView) findViewById(R.id.tv_standard_price);
        standardTv = (TextView) findViewById(R.id.tv_standard_standard);
        qualityTv = (TextView) findViewById(R.id.tv_standard_quality);

        AppLogger.info("model:"+standard);

        // Appending an empty string turns the value into a String, so the CharSequence overload of
        // setText is used rather than one that treats an int as a resource id.
        priceTv.setText(standard.getPrice() + "");

        standardTv.setText(standard.getStandard());

        qualityTv.setText(standard.getQuantity() + "");

    }

}
