/*
 * A row for one price standard that shows the model's label, takes a price in an edit field and
 * keeps a quantity that DecreaseClickListener and IncreaseClickListener step down and up. Those
 * helpers and PriceTextWatcher read this view's package-visible fields and call back through the
 * three optional listener interfaces with the unit price and the recomputed total.
 */
package com.sylaro.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.PriceModel;
import com.sylaro.util.DateUtils;
import com.sylaro.util.EditTextUtils;

/**
 * 选择小类下面的标准价格
 */
public class PriceItemView2 extends LinearLayout
{

    Context context;

    EditText priceInput;

     TextView numberTv;


    PriceModel model;

    private TextView  standardTv;

    private TextView decreaseBtn;
    private TextView increaseBtn;

    // 当前选择的数量
    String quantity = "0";

    DecreaseListener decreaseListener;

    IncreaseListener increaseListener;

    PriceTextChangeListener textChangeListener;

    public PriceItemView2(Context context, PriceModel model)
    {
        super(context);
        this.context = context;
        inflate(this.context, R.layout.item_chooseprice, this);
        this.model = model;
        initViews();
        // Drops the first character of the model's extra info, so that string must have at least
        // one character.
        standardTv.setText(this.model.getExInfo().substring(1));
        decreaseBtn.setOnClickListener(new DecreaseClickListener(this));
        increaseBtn.setOnClickListener(new IncreaseClickListener(this));
    }

    private void initViews()
    {
        /**
         * 获取界面控件的资源ID
         */
        standardTv = (TextView) findViewById(R.id.tv_standard);
        numberTv = (TextView) findViewById(R.id.tv_show_number);
        decreaseBtn = (TextView) findViewById(R.id.btn_reduce_number);
        increaseBtn = (TextView) findViewById(R.id.btn_increase_number);
        priceInput = (EditText) findViewById(R.id.et_fillin_price);
        // The watcher is attached once priceInput is found, and each later edit recomputes the
        // total for the text-change listener.
        priceInput.addTextChangedListener(new PriceTextWatcher(this));

    }



    public String getTotalMoney()
    {
        // The total is price times quantity as whole numbers, and an empty price counts as 0; e.g.
        // price "12" with quantity "3" gives "36". A price with a decimal point or other
        // non-digits makes Integer.parseInt throw NumberFormatException.
        int temp = Integer.parseInt(DateUtils.isEmpty(EditTextUtils.getTrimmedText(priceInput)) ? "0"
                : EditTextUtils.getTrimmedText(priceInput)) * Integer.parseInt(quantity);
        return String.valueOf(temp);
    }

    public String getUnitMoney()
    {
        // Returns the trimmed price text as typed, without parsing it, so it may be empty.
        return EditTextUtils.getTrimmedText(priceInput) ;
    }


    public interface IncreaseListener
    {
        public void onIncrease(String unitMoney,String totalMoney);
    }

    public interface DecreaseListener
    {
        public void onDecrease(String unitMoney,String totalMoney);
    }

    public interface PriceTextChangeListener
    {
        public void onPriceChanged(String totalPrice);
    }


    public void setOnIncreaseNumberListener(IncreaseListener listener)
    {
        this.increaseListener  = listener;
    }

    public void setOnDecreaseNumberListener(DecreaseListener listener)
    {
        this.decreaseListener  = listener;
    }

    public void setOnEditTextChangeListener(PriceTextChangeListener listener)
    {
        this.textChangeListener  = listener;
    }

}
