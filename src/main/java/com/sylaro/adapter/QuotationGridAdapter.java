/*
 * Shows quotation items two per row. Each row is one inflated layout with a left and a right card,
 * and row i shows items 2i and 2i+1; on the last row of an odd-sized list the right card is
 * hidden. Items arrive through addItems, which appends, unless setClearOnAdd(true) was called, in
 * which case the next call replaces the list once. Tapping a card reads the ListItemInfo stored in
 * its tag. It then opens the detail screen with fid and channelName as extras or, when the user is
 * not logged in, the login screen. getCount sets the evenCount flag that getView reads, so
 * getCount must run after each data change before rows are bound.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.IndexSelectListener;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.util.AppUtils;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.util.ScreenUtils;
import com.sylaro.widget.DrawableleftCenterTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 报价的classgridView Adapter
 */
public class QuotationGridAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * A flat list of items; the row count is half its size, rounded up.
     */
    private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
    public static final String EXTRA_FID = "FID";
    private Context context;
    /**
     * Middle-size loader options from ImageOptionsFactory, shared by both cards' images.
     */
    public DisplayImageOptions imageOptions;
    public String fid = "";
    public String channelName = "";
    public boolean showDetails = true;
    /**
     * A one-shot flag: setClearOnAdd sets it, and the next addItems clears the list and resets it
     * to false.
     */
    private boolean clearOnAdd = false; //default false
    public IndexSelectListener listener;
    private int[] textColors;
    /**
     * Written only by getCount and read by bindItemView to decide whether the last row has a right
     * item, so it reflects the list as of the last getCount call.
     */
    private boolean evenCount;

    public Object getItem(int i) {
        return getItemInfo(i);
    }

    public QuotationGridAdapter(Context context) {
        this.context = context;
        imageOptions = ImageOptionsFactory.middleImageOptions();
        textColors = new int[]{context.getResources().getColor(R.color.font_black),
                context.getResources().getColor(R.color.font_gray)};
    }

    /**
     * Example: with clearOnAdd set and 6 items held, adding 4 leaves 4 items (2 rows); a second
     * call with 4 more leaves 8 (4 rows).
     */
    public void addItems(ArrayList<ListItemInfo> newItems, int pageToken) {
        if (clearOnAdd)
            items.clear();
        clearOnAdd = false;
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it are not shown until something
     * calls notifyDataSetChanged.
     */
    public ArrayList<ListItemInfo> getItems() {
        return this.items;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; it takes effect at the next addItems call.
     */
    public void setClearOnAdd(boolean clearOnAdd) {
        this.clearOnAdd = clearOnAdd;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        notifyDataSetChanged();
    }

    // Each row holds two items; an odd item count leaves the last row half filled
    @Override
    public int getCount() {
        if (items == null) return 0;
        // items.size() / 2.0 keeps the fraction while items.size() / 2 truncates, so the two
        // differ only for odd sizes. With 7 items, 3.5 differs from 3, giving 4 rows with the last
        // half filled. With 6 items, 3.0 equals 3, giving 3 rows.
        if (items.size() / 2.0 != items.size() / 2) {
            evenCount = false;
            return (items.size() / 2) + 1;
        } else {
            evenCount = true;
            return items.size() / 2;
        }
    }

    public ListItemInfo getItemInfo(int index) {
        return this.items.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        return bindItemView(convertView, i);
    }

    private View bindItemView(View convertView, int i) {
        QuotationViewHolder holder = null;

        // A new row builds its holder once, sizes both icon areas and icons, and keeps the holder
        // in its tag; recycled rows skip all of this and only rebind.
        if (convertView == null) {
            holder = new QuotationViewHolder();
            convertView = View.inflate(context, R.layout.quotation_gridview_layout,
                    null);
            holder.leftIconLayout = (LinearLayout) convertView
                    .findViewById(R.id.quotation_gridview_icon_ll);
            holder.rightIconLayout = (LinearLayout) convertView
                    .findViewById(R.id.quotation_gridview_icon_ll2);
            AppUtils.setLayoutHeightPair(context, holder.leftIconLayout,
                    holder.rightIconLayout, 0.75);
            holder.leftCard = (FrameLayout) convertView.findViewById(R.id.quotation_gridview_ll1);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.quotation_grid_view_icon);
            holder.leftName = (TextView) convertView.findViewById(R.id.quotation_gridview_name);
            holder.leftBrand = (TextView) convertView.findViewById(R.id.quotation_grilBrand_name);
            holder.leftMoney = (TextView) convertView.findViewById(R.id.quotation_gridview_money);
            holder.leftLoveCount = (DrawableleftCenterTextView) convertView.findViewById(R.id.quotation_gridview_mun);

            // Each icon's size argument is the first value from getScreenSize, minus three
            // px_to_dip_24 gaps, halved. E.g. 1080 with 24 px gaps gives (1080 - 72) / 2 = 504.
            int screenWidth = ScreenUtils.getScreenSize(context)[0];
            AppUtils.setLayoutSize(
                    context,
                    holder.leftIcon,
                    (screenWidth - context.getResources()
                            .getDimensionPixelSize(R.dimen.px_to_dip_24) * 3) / 2, -1, 0);

            holder.rightCard = (FrameLayout) convertView.findViewById(R.id.quotation_gridview_ll2);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.quotation_gridview_icon2);
            holder.rightName = (TextView) convertView.findViewById(R.id.quotation_gridview_name2);
            holder.rightBrand = (TextView) convertView.findViewById(R.id.quotation_grilBrand_name2);
            holder.rightMoney = (TextView) convertView.findViewById(R.id.quotation_gridview_money2);
            holder.rightLoveCount = (DrawableleftCenterTextView) convertView.findViewById(R.id.quotation_gridview_mun2);

            AppUtils.setLayoutSize(
                    context,
                    holder.rightIcon,
                    (screenWidth - context.getResources()
                            .getDimensionPixelSize(R.dimen.px_to_dip_24) * 3) / 2, -1, 0);

            convertView.setTag(holder);
        } else {
            holder = (QuotationViewHolder) convertView.getTag();
        }
        // Every row has a left item at index 2i; e.g. row 3 shows items 6 and 7.
        ListItemInfo itemInfoLeft = getItemInfo(i * 2);
        //第一张图片
        String icon = itemInfoLeft.coverImg;
        ImageLoader.getInstance().displayImage(icon, holder.leftIcon,
                imageOptions);

        holder.leftName.setText(itemInfoLeft.name);
        Log.e("stl", itemInfoLeft.brand + "==");
        holder.leftBrand.setText(itemInfoLeft.brand);
        AppUtils.setPriceText(itemInfoLeft, holder.leftMoney);
        holder.leftLoveCount.setText(itemInfoLeft.loveCount + "");
        // The card's tag carries its item so the shared onClick can tell which item was tapped. It
        // is reset on every bind so that a recycled card points at its new item.
        holder.leftCard.setOnClickListener(this);
        holder.leftCard.setTag(itemInfoLeft);

        //判断个数
        if (!evenCount && i + 1 == getCount()) {
            // Only the last row of an odd-sized list lacks a right item: with 7 items there are 4
            // rows, and row 3 would need index 7, which does not exist. INVISIBLE, unlike GONE,
            // keeps the right card's space.
            holder.rightCard.setVisibility(View.INVISIBLE);
        } else {
            // Made visible again because a recycled row may have been hidden while it was the last
            // row.
            holder.rightCard.setVisibility(View.VISIBLE);
            ListItemInfo itemInfoRight = getItemInfo(i * 2 + 1);
            //第二张图片
            String icon2 = itemInfoRight.coverImg;
            ImageLoader.getInstance().displayImage(icon2, holder.rightIcon,
                    imageOptions);

            holder.rightName.setText(itemInfoRight.name);
            holder.rightBrand.setText(itemInfoRight.brand);
            AppUtils.setPriceText(itemInfoRight, holder.rightMoney);
            holder.rightLoveCount.setText(itemInfoRight.loveCount + "");
            holder.rightCard.setOnClickListener(this);
            holder.rightCard.setTag(itemInfoRight);
        }

        return convertView;

    }

    /**
     * Marks the item read before routing. The detail intent is built in every case, but when not
     * logged in only the login screen starts and the listener is not called.
     */
    public void openDetail(View v) {
        ListItemInfo tag = (ListItemInfo) v.getTag();
        tag.setIsRead(true);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FID, fid);
        intent.putExtra("shopId", tag.object_id);
        intent.putExtra("shopName", tag.name);
        intent.putExtra("channelName", channelName);
        intent.putExtra("categoryId", tag.categoryIds);
        intent.putExtra("category", 14);
        intent.setClass(context, DetailQuotationActivity.class);
        // MainApplication.isLogin is read at tap time, so once the user logs in, the next tap goes
        // through to the detail screen.
        if (!MainApplication.isLogin) {
            Intent loginIntent = new Intent();
            loginIntent.setClass(context, LoginFragmentActivity.class);
            context.startActivity(loginIntent);
        } else {
            // When set, the listener is told index 0 just before the detail screen starts.
            if (listener != null) {
                listener.onIndexSelected(0);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Both cases do the same thing. Only the two cards are given this listener, and any other
        // id falls through and is ignored.
        switch (v.getId()) {
            case R.id.quotation_gridview_ll1:
                openDetail(v);
                break;
            case R.id.quotation_gridview_ll2:
                openDetail(v);
                break;
        }

    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Caches both cards' views so a recycled row skips the view lookups. bindItemView fills these
     * fields by hand, not by injection.
     */
    public static class QuotationViewHolder {
        FrameLayout leftCard;
        ImageView leftIcon;
        TextView leftName;
        TextView leftBrand;
        TextView leftMoney;
        LinearLayout leftIconLayout;
        DrawableleftCenterTextView leftLoveCount;
        FrameLayout rightCard;
        ImageView rightIcon;
        TextView rightName;
        TextView rightBrand;
        TextView rightMoney;
        LinearLayout rightIconLayout;
        DrawableleftCenterTextView rightLoveCount;
    }

}
