/*
 * Full-screen list panel: it inflates list_dialog_layout into itself and fills a ShopListAdapter2
 * with the given items, category type and channel name. Item picks and taps on the background both
 * go to the same IndexSelectListener.
 */
package com.sylaro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylaro.R;
import com.sylaro.adapter.ShopListAdapter2;
import com.sylaro.entity.ListItemInfo;

import java.util.ArrayList;

public class ListDialogView extends LinearLayout {
    private Context context;
    private ListView listView;
    private ShopListAdapter2 adapter;
    /**
     * Package-visible so that ListDialogClickListener can read it. It may be null, and then
     * background taps are ignored.
     */
    IndexSelectListener callback;

    public ListDialogView(Context context, String categoryId, String channelId, ArrayList<ListItemInfo> list, IndexSelectListener callback) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.context = context;
        this.callback = callback;
        // Because this panel is passed as the parent, the layout is attached to it and inflate
        // returns the panel itself, so rootView is this.
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_dialog_layout, this);
        listView = (ListView) rootView.findViewById(R.id.lv);
        adapter = new ShopListAdapter2(context);
        adapter.addItems(list);
        adapter.setCategoryType(categoryId);
        adapter.setChannelName(channelId);
        adapter.setOnItemClickListener(this.callback);
        listView.setAdapter(adapter);
        // Since rootView is this panel, a tap that no child consumes reports index 0 through the
        // callback.
        rootView.setOnClickListener(new ListDialogClickListener(this));
    }
}
