package com.sylaro.view;

import android.content.Intent;
import android.view.View;

import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.event.Quotations;

/**
 * Opens the quotation detail for a home card, or the login screen instead when the user is not
 * logged in.
 */
class QuotationClickListener implements View.OnClickListener {
	final HomeItemView owner;
	final Quotations quotation;
	
	QuotationClickListener(HomeItemView owner, Quotations quotation) {
		this.owner = owner;
		this.quotation = quotation;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, DetailQuotationActivity.class);
        intent.putExtra("FID", "Quotation");
        intent.putExtra("shopId", quotation.getQuotationId()+"");
        // Concatenation with an empty string turns a null title into the text "null" instead of
        // failing.
        intent.putExtra("shopName", quotation.getTitle()+"");
        intent.putExtra("category", 14);
        intent.putExtra("categoryId", "");
        // When logged out, only the login screen is started; the detail intent built above is
        // dropped.
        if(!MainApplication.isLogin){
        	Intent loginIntent = new Intent();
        	loginIntent.setClass(owner.context,LoginFragmentActivity.class);
            owner.context.startActivity(loginIntent);
        }else{
        	owner.context.startActivity(intent);
        }
	}
}
