/*
 * Builds one titled home section for type 1 (Lps), 2 (discounts) or 3 (quotations). It inflates
 * the section, injects its views, then adds one HomeItemView per item from the shared home data,
 * flagging the last so its divider is hidden. The more button opens the full channel screen for
 * that type.
 */
package com.sylaro.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.ChannelDisFragmentActivity;
import com.sylaro.activity.ChannelQuotationActivity;
import com.sylaro.event.Discounts;
import com.sylaro.event.HomeEven;
import com.sylaro.event.Lps;
import com.sylaro.event.Quotations;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HomePopularView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private final HomeEven.HomeData homeData;
	private View rootView;
	private final int type;
	AppLogger logger = AppLogger.getLogger();
	@ViewInject(id = R.id.more_btn)
	TextView moreButton;
	@ViewInject(id = R.id.title_txt)
	TextView titleText;
	@ViewInject(id = R.id.home_popular_view)
	LinearLayout popularContainer;

	public HomePopularView(Context context, HomeEven.HomeData homeData, int type) {
		super(context);
		this.context = context;
		this.homeData = homeData;
		this.type = type;
		// Views must be injected before initItems, which uses moreButton, titleText and
		// popularContainer.
		rootView = inflate(context, R.layout.home_popular_view, this);
		FinalActivity.initInjectedView(this, rootView);

		initItems();
	}

	private void initItems() {
		moreButton.setOnClickListener(this);

		if (type == 1) {
			titleText.setText("热门推荐");
			ArrayList<Lps> itemsLps = homeData.getLps();
			for (Lps lps : itemsLps) {
				// An item is flagged last when its id equals the final element's id, so an earlier
				// item sharing that id is flagged too. An empty list adds no rows, because get
				// runs only inside the loop.
				if (lps.getProductId() == itemsLps.get(itemsLps.size() - 1).getProductId()) {
					popularContainer.addView(new HomeItemView(context, type, lps, true));
				} else {
					popularContainer.addView(new HomeItemView(context, type, lps, false));
				}
			}

		} else if (type == 2) {//優惠
			titleText.setText("最新优惠");
			ArrayList<Discounts> items = homeData.getDiscounts();
			for (Discounts discount : items) {
				if (discount.getDiscountId() == items.get(items.size() - 1).getDiscountId()) {
					popularContainer.addView(new HomeItemView(context, type, discount, true));
				} else {
					popularContainer.addView(new HomeItemView(context, type, discount, false));
				}
			}

		} else if (type == 3) {
			titleText.setText("精选报价");
			ArrayList<Quotations> items = homeData.getQuotations();
			for (Quotations quotation : items) {
				if (quotation.getQuotationId() == items.get(items.size() - 1).getQuotationId()) {
					popularContainer.addView(new HomeItemView(context, type, quotation, true));
				} else {
					popularContainer.addView(new HomeItemView(context, type, quotation, false));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
			if (type == 1) {
				intent.setClass(context, ChannelDisFragmentActivity.class);
				// Types 1 and 2 both open ChannelDisFragmentActivity, told apart by dis_data 1 or
				// 0. Type 3 opens the quotation channel with no extras, and only these three types
				// set a target.
				intent.putExtra("dis_data", 1);
			} else if (type == 2) {//優惠
				intent.putExtra("dis_data", 0);
				intent.setClass(context, ChannelDisFragmentActivity.class);
			} else if (type == 3) {//報價
				intent.setClass(context, ChannelQuotationActivity.class);
			}
			context.startActivity(intent);
	}

}
