/*
 * Feeds a list that mixes two row kinds, discount entries and LePai commodity entries. Both
 * implement ListItem and are told apart by getType. getView sends each row to the bind method for
 * its kind, which inflates or reuses a row, fills it, hides the divider under the last row and
 * stores the item under the R.string.data tag with the adapter as click listener. onClick reads
 * that tag back and chooses the detail screen by itemKind, which each bind call overwrites, so the
 * kind of the most recently bound row decides how a click is handled. appendItems receives
 * batches, and clearOnUpdate can make the next batch replace the list.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.ScreenUtils;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.util.PriceFormat;
import com.sylaro.R;
import com.sylaro.activity.DetailDiscountActivity;
import com.sylaro.activity.IndexSelectListener;
import com.sylaro.activity.LePaiCommodityDetail;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.DataInfo;
import com.sylaro.entity.DiscountItemInfo;
import com.sylaro.util.AppLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DiscountAdapter extends BaseAdapter implements  View.OnClickListener {
    public static final String EXTRA_FID = "FID";
    public IndexSelectListener tabListener;

    AppLogger session = AppLogger.getInstance(DiscountAdapter.class);

    private Context context;

    private ArrayList<ListItem> items = new ArrayList<>();
    public String keyword = "";
    public String sortField = "";
    public boolean enabled = true;
    private boolean clearOnUpdate = false;  //在下次更新时是否需要清空列表
    private int itemKind;
    private Object extra;
    public DisplayImageOptions imageLoader;

    /**
     * getType must return TYPE_DISCOUNT or TYPE_LE_PAI, and the object must then be a
     * DiscountItemInfo or a DataInfo respectively, because getView casts on that value.
     */
    public interface ListItem {
        final int TYPE_DISCOUNT = 0;
        final int TYPE_LE_PAI = 1;
        int getType();
    }

    public DiscountAdapter(Context ctx) {
        context = ctx;
        imageLoader = ImageOptionsFactory.smallImageOptions();
    }

    /**
     * Replaces the list only if setClearOnUpdate(true) was called since the last append. The flag
     * is then reset, so later batches are appended.
     */
    public void appendItems(ArrayList<ListItem> listItems) {
        if(clearOnUpdate) items.clear();
        clearOnUpdate = false;
        items.addAll(listItems);
        notifyDataSetChanged();
    }

    /**
     * Every bindDiscountView or bindLePaiView call overwrites this value, so it lasts only until
     * the next row is bound.
     */
    public void setItemKind(int kind) {
        itemKind = kind;
    }


    /**
     * Redraws the list after storing the field, unlike setKeyword, which stores the value without
     * notifying.
     */
    public void setSortField(String fieldName) {
        sortField = fieldName;
        notifyDataSetChanged();
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    public void setClearOnUpdate(boolean clearOnUpdate) {
        this.clearOnUpdate = clearOnUpdate;
    }



    public void setKeyword(String value) {
        keyword = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items!=null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    public ListItem getListItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ListItem item = items.get(i);
        View retView = view;
        // A type outside the two constants falls through and returns the offered view unchanged,
        // which may be null.
        switch (item.getType()) {
            case ListItem.TYPE_DISCOUNT:
                retView = bindDiscountView(i,retView,(DiscountItemInfo)item);
                break;
            case ListItem.TYPE_LE_PAI:
                retView = bindLePaiView(i,retView,(DataInfo)item);
                break;
        }
        return retView;
    }

    public View bindDiscountView(int i, View view, DiscountItemInfo info) {
        DiscountViewHolder dvh;
        if(view==null) {
            view = View.inflate(context,R.layout.home_dis_fragment_item,null);
            dvh = new DiscountViewHolder(view);
            // The holder and the item are stored under separate resource-id keys
            // (R.string.viewholder and R.string.data), so one view carries both tags.
            view.setTag(R.string.viewholder, dvh);
        } else {
            dvh = (DiscountViewHolder) view.getTag(R.string.viewholder);
        }

        // Records the discount kind for onClick, which then casts the clicked row's data tag to
        // DiscountItemInfo.
        itemKind = 2;

        dvh.nameText.setText(info.getTitle());
        dvh.brandText.setText(info.getBrand());
        dvh.validDateText.setText( "有效期至："+info.getValidDate());
        dvh.remainTimeText.setText("剩余" + info.getRemainDays()+ "天");



        // Absolute URLs are shown as given. Anything else is treated as a path and prefixed with
        // the fixed image host.
        if(info.coverImg.startsWith("http")){
            ImageLoaderHelper.displayImage(info.coverImg, dvh.coverImage);
        }else{
            ImageLoaderHelper.displayImage("http://www.imagehost.example/"+info.coverImg, dvh.coverImage);
        }
        // The divider is hidden only under the final row. With 5 items, position 4 hides it and
        // positions 0 to 3 show it, and the else branch restores it on recycled views.
        if((i==getCount()-1)){
            dvh.divider.setVisibility(View.GONE);
        } else {
            dvh.divider.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(this);
        // onClick depends on this tag to recover the item for the tapped row.
        view.setTag(R.string.data, info);
        return view;
    }

    private class DiscountViewHolder {
        @ViewInject(id = R.id.product_icon)
        ImageView coverImage;
        @ViewInject(id = R.id.content)
        RelativeLayout contentLayout;
        @ViewInject(id = R.id.name_txt)
        TextView nameText;
        @ViewInject(id = R.id.brand_txt)
        TextView brandText;
        @ViewInject(id = R.id.valid_date_txt)
        TextView validDateText;
        @ViewInject(id = R.id.line)
        View divider;

        @ViewInject(id = R.id.remain_time_txt)
        TextView remainTimeText;

        public DiscountViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);

            // The cast requires the divider's parent in the layout to be a LinearLayout. The
            // one-unit bottom margin is in pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)divider.getLayoutParams();
            params.setMargins(0,0,0,1);
            divider.setLayoutParams(params);

            // All steps use integer arithmetic. With screenWidth 1080 and pad 36, width = 972,
            // height = 972*220/568 = 376, and the image and content heights become 376*165/220 =
            // 282.
            int pad = ScreenUtils.dpToPx(context, 12.0F);
            int width = (MainApplication.screenWidth - 3*pad);
            int realWidth = 284;
            int realHeight = 220;
            int height = width * realHeight/ (2*realWidth);
            coverImage.getLayoutParams().height = height*165/realHeight;
            contentLayout.getLayoutParams().height = height*165/realHeight;
        }

    }


    private class LePaiViewHolder {
        @ViewInject(id = R.id.le_icon)
        ImageView coverImage;
        @ViewInject(id = R.id.le_parent)
        RelativeLayout contentLayout;
        @ViewInject(id = R.id.name_le_txt)
        TextView nameText;
        @ViewInject(id = R.id.real_price_txt)
        TextView realPriceText;
        @ViewInject(id = R.id.reference_price_txt)
        TextView referencePriceText;
        @ViewInject(id = R.id.line_le)
        View divider;
        @ViewInject(id = R.id.sold_count_txt)
        TextView soldCountText;

        public LePaiViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);

            // Same sizing arithmetic as DiscountViewHolder, without the divider margin change.
            int pad = ScreenUtils.dpToPx(context, 12.0F);
            int width = (MainApplication.screenWidth - 3*pad);
            int realWidth = 284;
            int realHeight = 220;
            int height = width * realHeight/( 2*realWidth);
            coverImage.getLayoutParams().height = height*165/realHeight;
            contentLayout.getLayoutParams().height = height*165/realHeight;
        }

    }

    private View bindLePaiView(int i, View view, DataInfo info) {
        LePaiViewHolder lvh;
        if(view==null) {
            view = View.inflate(context,R.layout.discount_le_pai_item,null);
            lvh = new LePaiViewHolder(view);
            view.setTag(R.string.viewholder, lvh);
        } else {
            lvh = (LePaiViewHolder) view.getTag(R.string.viewholder);
        }

        // Records the LePai kind, so onClick casts the clicked row's data tag to DataInfo.
        itemKind = 15;
        lvh.nameText.setText(info.getProduct_name());
        // Both prices go through PriceFormat.formatWithDigits with a digit count of 2 and get a ￥
        // prefix.
        lvh.referencePriceText.setText("￥" + PriceFormat.formatWithDigits(
                info.getProductRackPrice(), 2));
        lvh.realPriceText.setText("￥" + PriceFormat.formatWithDigits(
                info.getProductReferencePrice(),2
        ));


        lvh.soldCountText.setText("已售：" + info.getProduct_sell_count() + "份");

        ImageLoaderHelper.displayImage(info.getCoverImage(), lvh.coverImage);

        if((i==getCount()-1)){
            lvh.divider.setVisibility(View.GONE);
        } else {
            lvh.divider.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(this);
        view.setTag(R.string.data, info);
        return view;
    }

    /**
     * Branches on the stored itemKind, not on the tag's runtime type. A kind other than 2 or 15
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if(itemKind == 2){
            Intent intent = new Intent();
            DiscountItemInfo data = (DiscountItemInfo)v.getTag(R.string.data);

            intent.putExtra("id", data.object_id);
            intent.putExtra("title", data.title);
            intent.putExtra("validDate", data.validDate);
            // remainDays and M0S1 are turned into strings by concatenating with "", so they travel
            // as string extras.
            intent.putExtra("remainDays", data.remainDays + "");
            intent.putExtra("brand", data.brand);
            intent.putExtra("coverImg", data.coverImg);
            intent.putExtra("M0S1", data.M0S1+"");
            intent.setClass(context, DetailDiscountActivity.class);
            context.startActivity(intent);
        }  else if(itemKind == 15){
            DataInfo data = (DataInfo)v.getTag(R.string.data);
            Intent intent = new Intent(context, LePaiCommodityDetail.class);

            // The whole DataInfo object is passed under the key "product_id", not just an
            // identifier.
            intent.putExtra("product_id",data);
            context.startActivity(intent);

        }
    }


}
