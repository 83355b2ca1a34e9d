/*
 * Backs a single-choice category list. setCategories copies new entries in, selectPosition sets
 * the isSel flag on one entry and clears it on the rest, and getView colours each row's name and
 * shows or hides its tick image from that flag. getSelected returns the first flagged entry. The
 * selection is stored on the CategoryInfo objects themselves, which the caller may also hold, not
 * in the adapter.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.CategoryInfo;

import java.util.ArrayList;

public class CategoryAdapter3 extends BaseAdapter {

    private ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();
    private Context context;

    public Object getItem(int i) {
        return getCategory(i);
    }

    public CategoryAdapter3(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements rather than keeping the passed list, so later changes to the caller's
     * list are not shown until this is called again; a null argument makes addAll throw.
     */
    public void setCategories(ArrayList<CategoryInfo> newItems) {
        categories.clear();
        categories.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (categories == null)
            return 0;
        return categories.size();
    }

    /**
     * A pos outside 0..size-1 clears every flag, leaving nothing selected; e.g. pos -1 on three
     * entries sets all three to false.
     */
    public void selectPosition(int pos) {
        for (int i = 0; i < categories.size(); i++) {
            if (i == pos) {
                getCategory(i).isSel = true;
            } else {
                getCategory(i).isSel = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when no entry is flagged; if several are flagged, the lowest index wins.
     */
    public CategoryInfo getSelected() {
        CategoryInfo sel = null;
        for (int i = 0; i < categories.size(); i++) {
            if (getCategory(i).isSel) {
                sel = getCategory(i);
                break;
            }
        }
        return sel;
    }

    public CategoryInfo getCategory(int index) {
        return this.categories.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, but its views are looked up again on every call because
        // no holder is cached.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.category_list_item,
                    null);
        }
        TextView name = (TextView) convertView
                .findViewById(R.id.category_list_item_category_name_tv);
        CategoryInfo tag = getCategory(i);
        ImageView iv = (ImageView) convertView
                .findViewById(R.id.subway_select_iv);
        // Both branches set the text colour and the tick visibility, so a recycled row never keeps
        // the previous entry's look.
        if (tag.isSel) {
            name.setTextColor(context.getResources().getColor(
                    R.color.quotation_channel_list_text));
            iv.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(context.getResources().getColor(
                    R.color.quotation_menu_text));
            iv.setVisibility(View.GONE);
        }
        // set up the text
        name.setText(tag.category_name);

        return convertView;
    }

}
