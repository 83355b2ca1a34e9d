/*
 * Shows push messages as swipeable rows: each PushInfo is wrapped in a SlideItem, and each row is
 * a SlideView holding the inflated message layout. getView binds title, content, time and an
 * unread marker, links the SlideItem to the view currently showing it, and hands the caller's
 * click and slide listeners to each row. The clicked view carries its PushInfo as tag, so the
 * click listener can tell which message was tapped.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.entity.PushInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ryg.slideview.SlideItem;
import com.ryg.slideview.SlideView;

import java.util.ArrayList;
import java.util.List;

public class PushMessageAdapter extends BaseAdapter  {
    public static final String EXTRA_FID = "FID";

    private Context context;
    private net.tsz.afinal.FinalDb bitmapUtils = null;
    /**
     * Rows and items map by position; addMessages appends and clearMessages empties, each followed
     * by a redraw.
     */
    private List<SlideItem> items = new ArrayList<SlideItem>();
    public View.OnClickListener holderClickListener;
    public String fid = "";
    public SlideView.OnSlideListener slideListener;
    public DisplayImageOptions imageOptions;


    @Override
    public Object getItem(int position) {
        return getSlideItem(position);
    }
    
    public PushMessageAdapter(Context context, View.OnClickListener listener, SlideView.OnSlideListener slideListener) {
        this.context = context;
        this.holderClickListener = listener;
        this.slideListener = slideListener;
        bitmapUtils = net.tsz.afinal.FinalDb.create(context);
    }

    public void addMessages(ArrayList<PushInfo> itemsInfo) {
        // A null argument throws here, while an empty list only triggers a redraw.
        for (PushInfo info : itemsInfo) {
            SlideItem item = new SlideItem();
            item.info = info;
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public void refresh () {
        notifyDataSetChanged();
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void clearMessages() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    public SlideItem getSlideItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are SlideViews created below, so the cast holds for rows from this
        // adapter.
        SlideView slideView = (SlideView) convertView;
        MessageViewHolder viewHolder;
        if (convertView == null) {
            View itemView = View.inflate(context, R.layout.msssage_item,
                    null);

            slideView = new SlideView(context);
            slideView.setContentView(itemView);
            
            viewHolder = new MessageViewHolder();
            viewHolder.titleView = (TextView)slideView.findViewById(R.id.pushTitle);
            viewHolder.contentView = (TextView)slideView.findViewById(R.id.pushMsg);
            viewHolder.timeView = (TextView)slideView.findViewById(R.id.pushTime);
            viewHolder.iconView = (ImageView)slideView.findViewById(R.id.user_msg_iv);
            // The holder is tagged on the SlideView, the view returned and later recycled, not on
            // the inner layout.
            slideView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder)convertView.getTag();
        }

        View holder = slideView.findViewById(R.id.holder);
        SlideItem item = getSlideItem(position);
        PushInfo information = item.info;
        // The item points at whichever view now shows it, and reset clears any swipe left open by
        // the row's former item.
        item.slideView = slideView;
        item.slideView.reset();
        viewHolder.info = information;
        viewHolder.titleView.setText(information.title);
        viewHolder.contentView.setText(information.content);
        viewHolder.timeView.setText(information.time);
        // The icon is shown for unread messages and hidden once read; both branches set it because
        // views are reused.
        if (information.isread) {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        else {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }

        slideView.setOnSlideListener(slideListener);
        holder.setOnClickListener(holderClickListener);
        // The listener receives the holder view, whose tag is this row's PushInfo.
        holder.setTag(information);

        return slideView;
    }
    
    
    public class MessageViewHolder {
    	public PushInfo info;
    	public TextView titleView;
    	public TextView contentView;
    	public TextView timeView;
    	public ImageView iconView;
    }

}
