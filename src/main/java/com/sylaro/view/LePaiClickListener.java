package com.sylaro.view;

import android.content.Intent;
import android.view.View;

import com.sylaro.activity.LePaiCommodityDetail;
import com.sylaro.entity.DataInfo;
import com.sylaro.event.Lps;

/**
 * Opens the Lps product detail screen for a tapped home card. The product id is wrapped in a
 * DataInfo under the product_id extra, and the activity is started from the owning view's context.
 */
class LePaiClickListener implements View.OnClickListener {
	final HomeItemView owner;
	final Lps lps;
	
	LePaiClickListener(HomeItemView owner, Lps lps) {
		this.owner = owner;
		this.lps = lps;
	}
	@Override
	public void onClick(View v) {
		 Intent intent = new Intent();
		 DataInfo dataInfo = new DataInfo();
			dataInfo.setId(lps.getProductId());
			intent.putExtra("product_id", dataInfo);
		 intent.setClass(owner.context, LePaiCommodityDetail.class);
		 owner.context.startActivity(intent);
	}
}
