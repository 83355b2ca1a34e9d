/*
 * Renders one home-screen entry as one of three cards, chosen by the entry's own type: an Lps
 * product, a discount or a quotation. Each bind method inflates its layout into this view, builds
 * a holder whose injected fields it fills, and attaches a click listener that opens the matching
 * detail screen through this view's context. Holders size images from the static screen width so
 * cards scale with the device. The last card in a list hides its divider.
 */
package com.sylaro.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.common.MainApplication;
import com.sylaro.event.Discounts;
import com.sylaro.event.Lps;
import com.sylaro.event.Quotations;
import com.sylaro.util.DateUtils;
import com.sylaro.util.ScreenUtils;
import com.sylaro.util.PriceFormat;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HomeItemView extends LinearLayout {
    private final boolean isLastItem;
    /**
     * Read by the package's click listeners to start activities. It must be set before any holder
     * is built, because the inner holders use it for dp conversion.
     */
    Context context;

    public HomeItemView(Context context, int entryType, HomeEntry entry, boolean isLastItem) {
        super(context);
        this.context = context;
        this.isLastItem = isLastItem;
        // entry.getType() selects both the layout and the cast. A type other than the three
        // constants inflates nothing and leaves this view empty.
        if (entry.getType() == HomeEntry.TYPE_LPS) {
            bindLps((Lps) entry);
        } else if (entry.getType() == HomeEntry.TYPE_DISCOUNTS) {
            bindDiscount((Discounts) entry);
        } else if (entry.getType() == HomeEntry.TYPE_QUOTATION) {
            bindQuotation((Quotations) entry);
        }
    }

    private void bindQuotation(Quotations quotations) {
        // inflate with this as root attaches the layout and returns this view, so the listener
        // below covers the whole card.
        View view = inflate(context, R.layout.home_quotation_fragment_item, this);
        QuotationViewHolder holder = new QuotationViewHolder(view);

        ImageLoaderHelper.displayImageWithPlaceholder(quotations.getCoverImage(), holder.icon, R.drawable.img_small_defult);
        // The last card in a section hides its divider line.
        if (isLastItem) {
            holder.line.setVisibility(GONE);
        }

        holder.nameText.setText(quotations.getTitle());
        holder.brandText.setText(quotations.getBrand());
        holder.priceText.setText(quotations.getPriceStr());

        view.setOnClickListener(new QuotationClickListener(this, quotations));
    }

    private void bindDiscount(Discounts discounts) {
        View view = inflate(context, R.layout.home_dis_fragment_item, this);
        DiscountViewHolder holder = new DiscountViewHolder(view);

        ImageLoaderHelper.displayImageWithPlaceholder(discounts.getCoverImage(), holder.icon, R.drawable.img_small_defult);
        if (isLastItem) {
            holder.line.setVisibility(GONE);
        }

        holder.nameText.setText(discounts.getTitle());
        holder.brandText.setText(discounts.getBrand());
        // The valid date must parse as a long before DateUtils formats it; otherwise Long.valueOf
        // throws NumberFormatException.
        holder.validDateText.setText("有效期至：" + DateUtils.formatDate(Long.valueOf(discounts.getValidDate())));
        holder.remainTimeText.setText("剩余" + discounts.getRemainDays() + "天");

        view.setOnClickListener(new DiscountClickListener(this, discounts));
    }

    private void bindLps(Lps lps) {
        View view = inflate(context, R.layout.home_lpai_fragment_item, this);
        LpsViewHolder holder = new LpsViewHolder(view);

        ImageLoaderHelper.displayImageWithPlaceholder(lps.getCoverImage(), holder.icon, R.drawable.img_large_defult);
        holder.nameText.setText(lps.getProductName());
        // Reference price and rack price are both formatted to two decimals behind a yuan sign.
        holder.priceText.setText("￥" + PriceFormat.formatWithDigits(lps.getProductReferencePrice(), 2));
        holder.comparePriceText.setText("￥" + PriceFormat.formatWithDigits(lps.getProductRackPrice(), 2));
        holder.sellingCountText.setText("已售：" + lps.getSales() + "份");

        view.setOnClickListener(new LePaiClickListener(this, lps));
    }

    /**
     * Implemented by the entry models. The constants match the section type numbers that
     * HomePopularView passes in.
     */
    public interface HomeEntry {
        int TYPE_LPS = 1;
        int TYPE_DISCOUNTS = 2;
        int TYPE_QUOTATION = 3;

        int getType();
    }

    public class LpsViewHolder {
        @ViewInject(id = R.id.popular_product_name)
        TextView nameText;

        @ViewInject(id = R.id.popular_product_icon)
        ImageView icon;

        @ViewInject(id = R.id.popular_product_price)
        TextView priceText;

        @ViewInject(id = R.id.popular_product_compare_price)
        TextView comparePriceText;

        @ViewInject(id = R.id.popular_product_selling_count)
        TextView sellingCountText;

        public LpsViewHolder(View view) {
            // Fills the @ViewInject fields by id from the inflated view; this must run before icon
            // is touched.
            FinalActivity.initInjectedView(this, view);

            // Image height follows the screen width less 12dp on each side, at a 592:280 ratio.
            // For example, width 1080 and 36px per 12dp give 1008, and 1008*280/592 = 476 by
            // integer division.
            int screenWidth = MainApplication.screenWidth - ScreenUtils.dpToPx(context, 12) * 2;
            int height = screenWidth * 280 / 592;
            icon.getLayoutParams().height = height;
        }
    }

    private class QuotationViewHolder {
        @ViewInject(id = R.id.product_icon)
        ImageView icon;

        @ViewInject(id = R.id.content)
        RelativeLayout content;

        @ViewInject(id = R.id.name_txt)
        TextView nameText;

        @ViewInject(id = R.id.brand_txt)
        TextView brandText;

        @ViewInject(id = R.id.price_txt)
        TextView priceText;

        @ViewInject(id = R.id.line)
        View line;

        public QuotationViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);

            // Card width is the screen width less three 12dp gaps, scaled by 220/568; icon and
            // content then share a 220:165 height. For example, 1080 and 36px give 972, then width
            // 376, then height 282.
            int screenWidth = MainApplication.screenWidth - ScreenUtils.dpToPx(context, 12) * 3;
            int width = screenWidth * 220 / 568;
            icon.getLayoutParams().height = width * 165 / 220;
            content.getLayoutParams().height = width * 165 / 220;
        }
    }

    private class DiscountViewHolder {
        @ViewInject(id = R.id.product_icon)
        ImageView icon;

        @ViewInject(id = R.id.content)
        RelativeLayout content;

        @ViewInject(id = R.id.name_txt)
        TextView nameText;

        @ViewInject(id = R.id.brand_txt)
        TextView brandText;

        @ViewInject(id = R.id.valid_date_txt)
        TextView validDateText;

        @ViewInject(id = R.id.remain_time_txt)
        TextView remainTimeText;

        @ViewInject(id = R.id.line)
        View line;

        public DiscountViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);

            // Uses the same sizing as QuotationViewHolder, so discount and quotation cards have
            // equal height.
            int screenWidth = MainApplication.screenWidth - ScreenUtils.dpToPx(context, 12) * 3;
            int width = screenWidth * 220 / 568;
            icon.getLayoutParams().height = width * 165 / 220;
            content.getLayoutParams().height = width * 165 / 220;
        }
    }
}
