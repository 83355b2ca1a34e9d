/*
 * Shows a list of shops or quotations in one of two row layouts, chosen by listType. "OldQuo" uses
 * the quotation row and any other value the supplier row, whose labels and visible parts also
 * depend on fidType and the item's cpc. Items arrive through addItems, which appends or, after
 * setClearOnAdd(true), replaces the list once. Each row is its own click target and carries its
 * ListItemInfo in its plain tag. Its view holder is kept under the R.string.viewholder key so the
 * two tags don't overwrite each other. onClick picks the detail screen from fidType, passes the
 * item's ids and names as extras, and sends a user who is not logged in to the login screen for
 * Quotation only.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.DetailExhibitionActivity;
import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.DetailRealEstateActivity;
import com.sylaro.activity.DetailRestaurantActivity;
import com.sylaro.activity.DetailScenicSpotActivity;
import com.sylaro.activity.DetailShoppingActivity;
import com.sylaro.activity.DetailTripJournalActivity;
import com.sylaro.activity.DetailVenueActivity;
import com.sylaro.activity.IndexSelectListener;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.util.AppLogger;
import com.sylaro.util.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;

public class ShopListAdapter extends BaseAdapter implements View.OnClickListener {
    AppLogger log = AppLogger.getLogger(ShopListAdapter.class);
    private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
    public static final String EXTRA_FID = "FID";
    private Context context;
    /**
     * Small-size loader options from ImageOptionsFactory, used for the icon in both layouts.
     */
    public DisplayImageOptions imageOptions;

    /**
     * Selects the supplier-row labels, the TripJournal category line and the detail screen in
     * onClick. It is compared with equals, so it must not be null.
     */
    public String fidType = "";
    public String channelName = "";
    /**
     * Sets the cpc block's visibility first, but getView then sets it again from the item's cpc
     * value on every bind.
     */
    public boolean showCpcLayout = true;
    /**
     * A one-shot flag: the next addItems clears the list and resets it to false.
     */
    private boolean clearOnAdd = false; //default false
    public IndexSelectListener listener;
    /**
     * Empty by default, which selects the supplier layout; only the exact value "OldQuo" selects
     * the quotation layout. It must not be null, since getView calls equals on it.
     */
    private String listType = "";

    public Object getItem(int i) {
        return getItemInfo(i);
    }

    public ShopListAdapter(Context context) {
        this.context = context;
        imageOptions = ImageOptionsFactory.smallImageOptions();
    }

    /**
     * Example: with clearOnAdd set and 5 items held, adding 3 leaves 3; a further call with 3
     * leaves 6.
     */
    public void addItems(ArrayList<ListItemInfo> newItems) {
        if (clearOnAdd) {
            items.clear();
        }
        clearOnAdd = false;
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the layout choice applies to rows bound after this call.
     */
    public void setListType(String type) {
        listType = type;
    }

    /**
     * Returns the live list, not a copy; changes through it appear only after a later
     * notifyDataSetChanged.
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

    public void setClearOnAdd(boolean clearOnAdd) {
        this.clearOnAdd = clearOnAdd;
    }

    public void setFidType(String fidType) {
        this.fidType = fidType;
    }

    public void setShowCpcLayout(boolean showCpcLayout) {
        this.showCpcLayout = showCpcLayout;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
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
        ListItemInfo initem = getItemInfo(i);

        if (listType.equals("OldQuo")) {
            ShopViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.quotation_list_item, null);
                holder = new ShopViewHolder(convertView);
                // The holder goes under a keyed tag because the plain tag is replaced with the
                // item at the end of getView.
                convertView.setTag(R.string.viewholder, holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag(R.string.viewholder);
            }
            // On every bind the old-quotation block is shown and the new one hidden.
            holder.oldQuoLayout.setVisibility(View.VISIBLE);
            holder.newQuoLayout.setVisibility(View.GONE);
            holder.oldQuoName.setText(initem.name);
            // An empty categoryNames shows the label alone; otherwise the label and the names are
            // joined with a dash.
            if (initem.categoryNames.equals("")) {
                holder.oldQuoCategory.setText("报价 ");
            } else {
                holder.oldQuoCategory.setText("报价 - " + initem.categoryNames);
            }

            String oldQuoUrl = initem.coverImg;
            ImageLoader.getInstance().displayImage(
                    oldQuoUrl, holder.iconView, imageOptions);

            // Keeps the part before the first space, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd".
            // Values of 10 characters or fewer are shown as they are.
            if (initem.created.length() > 10) {
                holder.oldQuoTime.setText(initem.created.substring(0,
                        initem.created.indexOf(" ")));
            } else {
                holder.oldQuoTime.setText(initem.created);
            }

        } else {
            ShopViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.commodity_supplier_list_item, null);
                holder = new ShopViewHolder(convertView);
                convertView.setTag(R.string.viewholder, holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag(R.string.viewholder);
            }

            // Provisional: the cpc check below sets this visibility again for every row.
            if (showCpcLayout) {
                holder.cpcLayout.setVisibility(View.VISIBLE);
            } else {
                holder.cpcLayout.setVisibility(View.INVISIBLE);
            }

            String icon = initem.coverImg;
            ImageLoader.getInstance().displayImage(icon, holder.iconView, imageOptions);

            holder.nameView.setText(initem.name); // nameView 商家title

            // Float.parseFloat throws on a null or non-numeric score; e.g. "4.5" gives a rating of
            // 4.5, while "" throws NumberFormatException.
            holder.ratingBar.setRating(Float.parseFloat(initem.score));
            holder.cpcView.setText(initem.cpc);
            holder.stationNameView.setText(initem.stationName);

            // The category line is the adapter-wide channelName followed by " - " in one view and
            // the item's categoryNames in the next.
            holder.categoryPrefixView.setText(channelName + " - ");
            holder.categoryNameView.setText(initem.categoryNames);

            // RealEstate rows label the cpc as a unit price with a per-area suffix; every other
            // fidType uses the per-person label and clears the suffix.
            if (fidType.equals("RealEstate")) {
                holder.cpcLabel.setText("单价：$");
                holder.cpcUnit.setText("/尺");
            } else {
                holder.cpcLabel.setText("人均：$");
                holder.cpcUnit.setText("");
            }
            // The null test comes first so that contains and length are never called on null. The
            // block is hidden for null, empty, exactly "0", or any value containing "N/A"; e.g.
            // "0.0" or "15" still show it.
            if (initem.cpc == null || initem.cpc.contains("N/A")
                    || initem.cpc.length() == 0 || initem.cpc.equals("0")) {//过滤cpc=0
                holder.cpcLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.cpcLayout.setVisibility(View.VISIBLE);
            }
            // For TripJournal the custom content block is replaced by a category line with the
            // guide prefix before categoryNames. These views are looked up directly, not through
            // the holder.
            if (fidType.equals("TripJournal")) {
                convertView.findViewById(R.id.custom_content).setVisibility(
                        View.GONE);
                convertView.findViewById(R.id.content_category_ll)
                        .setVisibility(View.VISIBLE);
                TextView cName = (TextView) convertView
                        .findViewById(R.id.content_category_name);
                cName.setText("攻略-" + initem.categoryNames);
            }
        }
        // Set for both layouts. The plain tag is replaced by the item here, after the holder was
        // stored under its own key.
        convertView.setOnClickListener(this);
        convertView.setTag(initem);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The extras are the same for every fidType; only the target activity differs, and
        // Shopping and Promotion both open DetailShoppingActivity.
        Intent intent = new Intent();
        ListItemInfo tag = (ListItemInfo) v.getTag();
        intent.putExtra(EXTRA_FID, fidType);
        intent.putExtra("shopId", tag.object_id);
        intent.putExtra("category", 10);
        intent.putExtra("shopName", tag.name);
        intent.putExtra("channelName", channelName);
        intent.putExtra("categoryId", tag.categoryIds);
        if (fidType.equals("Shopping")) {
            intent.setClass(context, DetailShoppingActivity.class);
        } else if (fidType.equals("ScenicSpot")) {
            intent.setClass(context, DetailScenicSpotActivity.class);
        } else if (fidType.equals("TripJournal")) {
            intent.setClass(context, DetailTripJournalActivity.class);
        } else if (fidType.equals("Exhibition")) {
            intent.setClass(context, DetailExhibitionActivity.class);
        } else if (fidType.equals("RealEstate")) {
            intent.setClass(context, DetailRealEstateActivity.class);
        } else if (fidType.equals("Venue")) {
            intent.setClass(context, DetailVenueActivity.class);
        } else if (fidType.equals("Restaurant")) {
            intent.setClass(context, DetailRestaurantActivity.class);
        } else if (fidType.equals("Promotion")) {
            intent.setClass(context, DetailShoppingActivity.class);
        } else if (fidType.equals("Quotation")) {
            intent.setClass(context, DetailQuotationActivity.class);
            // Only Quotation checks login. Without it the login screen opens, and the return skips
            // both the listener and the detail screen.
            if (!MainApplication.isLogin) {
                Intent loginIntent = new Intent();
                loginIntent.setClass(context, LoginFragmentActivity.class);
                context.startActivity(loginIntent);
                return;
            }
        }
        // When set, the listener is told index 0 just before the chosen detail screen starts.
        if (listener != null) {
            listener.onIndexSelected(0);
        }
        context.startActivity(intent);
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    /**
     * One holder type serves both layouts, with fields filled by afinal from their annotated ids.
     * getView reads only the old-quotation fields for the quotation layout and only the supplier
     * fields for the other.
     */
    public class ShopViewHolder {
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.old_quo_ll)
        LinearLayout oldQuoLayout;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.new_quo_ll)
        LinearLayout newQuoLayout;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.old_quo_name)
        TextView oldQuoName;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.old_quo_category)
        TextView oldQuoCategory;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.old_quo_time)
        TextView oldQuoTime;

        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_icon_iv)
        ImageView iconView;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_name_tv)
        TextView nameView;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_score_rb)
        RatingBar ratingBar;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_cpc_lv)
        LinearLayout cpcLayout;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_cpc_tv)
        TextView cpcView;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_cpc_tv0)
        TextView cpcLabel;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_cpc_tv2)
        TextView cpcUnit;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_subway_station_name_tv)
        TextView stationNameView;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_category_name_tv)
        TextView categoryPrefixView;
        @net.tsz.afinal.annotation.view.ViewInject(id = R.id.commodity_supplier_list_item_category_tv)
        TextView categoryNameView;

        public ShopViewHolder(View view) {
            FinalActivity.initInjectedView(this, view);
        }
    }
}
