/*
 * Builds one product tile for a detail screen: the constructor inflates the tile layout, sets the
 * app content background, binds the annotated fields and fills them once from the given product,
 * which getProduct later returns.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.LePaiProducts;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.util.PriceFormat;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ProductItemView extends FrameLayout {

	@ViewInject(id = R.id.product_image)
	ImageView productImage;
	@ViewInject(id = R.id.product_title)
	TextView productTitle;
	@ViewInject(id = R.id.product_price)
	TextView productPrice;
	@ViewInject(id = R.id.tv_product_old_price)
	TextView oldPrice;
	@ViewInject(id = R.id.product_num)
	TextView sellCount;

	@ViewInject(id = R.id.divider)
	View divider;

	LePaiProducts.ProductItem product;

	public ProductItemView(Context context, LePaiProducts.ProductItem product) {
		super(context);
		addView(inflate(context, R.layout.item_lepai_detail_like, null));
		this.setBackgroundColor(context.getResources().getColor(R.color.app_content));
		// Must come after addView, because the ids are looked up in the layout just added.
		FinalActivity.initInjectedView(this, this);
		this.product = product;
		bindProduct();
	}

	private void bindProduct() {
		ImageLoaderHelper.displayImage(product.getCoverImage(), productImage);
		productTitle.setText(product.getName());
		PriceFormat.setPrice(productPrice, product.getPrice());
		PriceFormat.setPriceText(oldPrice, product.getOldPrice(), true);
		// The count is followed directly by the copies string resource, with no separator.
		sellCount.setText(product.getSellCount()
				+ getContext().getString(R.string.copies));
	}

	public void hideDivider() {
		// INVISIBLE keeps the divider's space, so hiding it doesn't change the tile's height.
		divider.setVisibility(View.INVISIBLE);
	}

	public LePaiProducts.ProductItem getProduct() {
		return product;
	}
}
