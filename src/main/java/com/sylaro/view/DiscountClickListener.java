/*
 * Opens the discount detail screen when a home discount card is tapped, started from the context
 * held by the owning HomeItemView.
 */
package com.sylaro.view;

import android.content.Intent;
import android.view.View;

import com.sylaro.activity.DetailDiscountActivity;
import com.sylaro.event.Discounts;

class DiscountClickListener implements View.OnClickListener {
	final HomeItemView owner;
	final Discounts discount;
	
	DiscountClickListener(HomeItemView owner, Discounts discount) {
		this.owner = owner;
		this.discount = discount;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, DetailDiscountActivity.class);
		 // The discount id is sent as a String extra; concatenation with an empty string does the
		 // conversion.
		 intent.putExtra("id", discount.getDiscountId()+"");
		 owner.context.startActivity(intent);
	}
}
