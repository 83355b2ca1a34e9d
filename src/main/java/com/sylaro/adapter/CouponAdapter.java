/*
 * Supplies coupon rows to an Android list. Callers feed batches of CouponInfo.CouponData through
 * appendCoupons, and the clearPending flag lets the next batch replace the list instead of
 * extending it. getView inflates or reuses a row, fills its cover image, title, validity date and
 * palette color, then adjusts the badge and text visibility according to the exact class of the
 * hosting context. showOutOfDate changes rendering only when that context is MyCouponAct, where it
 * greys the row and shows the expired icon.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.DateUtils;
import com.sylaro.util.ScreenUtils;
import com.sylaro.R;
import com.sylaro.activity.CouponAct;
import com.sylaro.activity.MyCouponAct;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.CouponInfo;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CouponAdapter extends BaseAdapter {
    AppLogger session = AppLogger.getInstance();
    /**
     * Indexed by a coupon's colorId modulo its length, so ids wrap: with five entries, colorId 7
     * picks index 2. colorId must be non-negative for the index to stay in range.
     */
    public static final int[] COUPON_COLORS = {
            R.color.shallow_red_coupon,R.color.purple_coupon,
            R.color.red_coupon,R.color.blue_coupon,R.color.brown_coupon
    };

    private Context context;

    private boolean clearPending = false;  //在下次更新时是否需要清空列表

    private ArrayList<CouponInfo.CouponData> coupons = new ArrayList<>();

    private boolean showOutOfDate = false;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing is deferred to this point so the old rows stay on screen until the replacing batch
     * arrives. The flag is one-shot and is reset after a single append, so later batches
     * accumulate.
     */
    public void appendCoupons(ArrayList<CouponInfo.CouponData> couponsArr) {
        if(clearPending) coupons.clear();
        clearPending = false;
        coupons.addAll(couponsArr);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so the list shows changes made through it
     * only after the next notifyDataSetChanged.
     */
    public ArrayList<CouponInfo.CouponData> getData() {
        return coupons;
    }

    /**
     * Does not notify the list, so the new mode applies only as rows are next bound.
     */
    public void setShowOutOfDate(boolean showOutOfDate) {
        this.showOutOfDate = showOutOfDate;
    }

    public void setClearPending(boolean clearPending) {
        this.clearPending = clearPending;
    }

    public void clearCoupons(){
        coupons.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (coupons != null) ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    public CouponInfo.CouponData getCoupon(int posotion) {
        return (coupons != null) ? coupons.get(posotion) : null;
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder cvh = null;
        if(convertView == null) {
            // A row is inflated only when no recycled view is offered, and its holder is stored as
            // the tag so that reuse skips the view lookups.
            convertView = View.inflate(context,R.layout.coupon_item_adapter,null);
            cvh = new CouponViewHolder(convertView);
            int offset = ScreenUtils.dpToPx(context, 12.0F);

            // Half of the width left after three 12dp gaps, scaled by 0.5625. With screenWidth
            // 1080 and an offset of 36px, (1080-108)*0.5625/2 = 273.375, which truncates to 273.
            cvh.iconParent.getLayoutParams().height = (int)((MainApplication.screenWidth-offset*3)*0.5625/2);
            convertView.setTag(cvh);

        }else{
            cvh = (CouponViewHolder) convertView.getTag();
        }

        CouponInfo.CouponData coupon = getCoupon(position);
        ImageLoaderHelper.displayImageWithPlaceholder(coupon.getCoverImage(), cvh.coverImage, R.drawable.img_middle_defult);
        cvh.titleText.setText(coupon.getTitle());
        cvh.validDateText.setText("有效日期：" + DateUtils.formatDate(Long.valueOf(coupon.getValidDate())));
        // Uses the same colorId-to-palette mapping as the background below, so the action text and
        // the row share one color.
        int text_color = context.getResources().getColor(COUPON_COLORS[coupon.getColorId() % COUPON_COLORS.length]);
        cvh.getText.setTextColor(text_color);



        // This is an exact class comparison, so a subclass of CouponAct does not match. Other
        // hosts keep whatever badge visibility the layout or the recycled row already had.
        if(context.getClass() == CouponAct.class){
            if(coupon.isHot()){
                cvh.hotIcon.setVisibility(View.VISIBLE);
            }  else {
                cvh.hotIcon.setVisibility(View.GONE);
            }
        }


        if(context.getClass() == CouponAct.class){
            cvh.getMyText.setVisibility(View.GONE);
            cvh.getText.setVisibility(View.VISIBLE);
        }

        // Out-of-date styling replaces the badge image with the expired icon and greys the
        // background. Every other case falls back to the palette color.
        if(context.getClass() == MyCouponAct.class && showOutOfDate){
            cvh.hotIcon.setVisibility(View.VISIBLE);
            cvh.hotIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.out_date_icon));
            cvh.getMyText.setBackgroundResource(R.drawable.coupon_gray_line);
            cvh.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.out_date_coupon));
        }else{
            cvh.contentLayout.setBackgroundColor(context.getResources().getColor(COUPON_COLORS[coupon.getColorId()%COUPON_COLORS.length]));
        }

        return convertView;
    }

    private class CouponViewHolder {
        @ViewInject(id = R.id.coupon_icon)
        ImageView coverImage;
        @ViewInject(id = R.id.title_txt)
        TextView  titleText;
        @ViewInject(id = R.id.validDate_txt)
        TextView validDateText;
        @ViewInject(id = R.id.get_txt)
        TextView getText;
        @ViewInject(id = R.id.get_my_txt)
        TextView getMyText;
        @ViewInject(id = R.id.coupon_hot_icon)
        ImageView hotIcon;

        @ViewInject(id = R.id.parent_content)
        LinearLayout contentLayout;

        @ViewInject(id = R.id.icon_parent)
        FrameLayout iconParent;

        public CouponViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);
        }
    }
}
