/*
 * Builds the order screen. onCreate sets the layout and title, fills the price container with one
 * PriceItemView2 per PriceModel, then reads the "offLine" flag and creates a DbManager only when
 * the flag is set. Every item's edit and increase listeners get the same list of item views, which
 * keeps growing while the loop runs. The two buttons are bound by method name through ViewInject:
 * one toasts and opens the success screen, the other opens address management.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.PriceModel;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.PriceItemView2;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 在线报价提交页
 */
public class QuotationDetailOrderActivity extends BaseActivity {

    @ViewInject(id = R.id.tv_total_price)
    TextView totalPrice;

    /**
     * The click attribute names the handler method as a string, so renaming orderNow without
     * changing it here breaks the binding; the same holds for addDeliveryAddress below.
     */
    @ViewInject(id = R.id.btn_order_now, click = "orderNow")
    View orderNowBtn;

    @ViewInject(id = R.id.btn_add_delivery_address, click = "addDeliveryAddress")
    View addDeliveryAddressBtn;

    ArrayList<PriceModel> priceModels;

    private LinearLayout priceContainer;

    /**
     * Null unless the "offLine" flag was true when the screen was created.
     */
    private DbManager offlineHelper;

    private boolean offLine = false;

    String subtotal = "0";

    String discount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById below, because the price container comes from
        // this layout.
        super.setupActivity(savedInstanceState, R.layout.acty_quotationdetailorder);
        setTitleText("下单");
        setBackVisible(true);
        priceContainer = (LinearLayout) findViewById(R.id.ll_choose_price);
        // Must run after priceContainer is assigned, since each item view is added to it.
        addPriceItems();

        offLine = UserInfoManager.getInstance(refreshViews()).getBoolean("offLine");

        if (offLine) {

            // Created only in offline mode, so any use of offlineHelper must allow for null when
            // online.
            offlineHelper = new DbManager(this);
        }
    }


    /**
     * 添加报价条目
     */
    private void addPriceItems() {
        priceModels = PriceModel.getTestData();

        // One list is shared by the listeners of every item and keeps growing as the loop runs.
        // With three models, the first item's listeners hold the list while it has one view, and
        // by the end of the loop it holds all three.
        List<PriceItemView2> pivList = new ArrayList<PriceItemView2>();
        for (int i = 0; i < priceModels.size(); i++) {

            // 创建PriceItemView
            PriceModel pModel = priceModels.get(i);
            PriceItemView2 priceItem = new PriceItemView2(this, pModel);
            pivList.add(priceItem);
            // 添加到父容器priceContainer中
            priceContainer.addView(priceItem);
            priceItem.setOnEditTextChangeListener(new QuotationDetailRemoveListener(this,
                    pivList));

            priceItem.setOnIncreaseNumberListener(new QuotationDetailChangeListener(this,
                    pivList));

            // Unlike the two listeners above, this one gets only the activity, not the list of
            // item views.
            priceItem.setOnDecreaseNumberListener(new QuotationDetailSubtractListener(this));
        }
    }

    /**
     * Shows the confirmation toast and the order's success page; nothing is sent from here.
     */
    public void orderNow(View v) {
        ToastUtil.showLayoutToast(refreshViews(), "已下单");
        launchClass(QuotationDetailOrderSuccess.class);
    }

    public void addDeliveryAddress(View v) {
        launchClass(ManageAddressActivity.class);
    }

    @Override
    protected void onResume() {
        // Page tracking starts before the base class's onResume runs.
        startPageTrack("Price_Detail");
        super.onResume();
    }
}
