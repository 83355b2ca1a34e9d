/*
 * Lists the user's cards, one row per ResultData, each showing its partner name, the date part of
 * its end date and a background cycled from MainApplication.cardImages. getView stores the row's
 * data and background drawable id as keyed tags on the row and registers the adapter itself as the
 * click handler. onClick reads those tags back and opens DetailMyCardActivity with them, so the
 * tag keys used in both methods must match.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.DetailMyCardActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.CardInfo.ResultData;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

public class MyCardAdapter  extends BaseAdapter implements View.OnClickListener{

    AppLogger logger = AppLogger.getLogger(MyCardAdapter.class);
    private Context context;
    private ArrayList<ResultData> cards;



    public MyCardAdapter(Context context,ArrayList<ResultData> cardArray) {
        this.context = context;
        this.cards= cardArray;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly and need it
        // non-null.
        if (cards != null) {
            return cards.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultData info = cards.get(position);
        CardViewHolder  viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mycard_item, null);
            viewHolder = new CardViewHolder();
            
            viewHolder.container = (RelativeLayout)convertView.findViewById(R.id.card_re);
            viewHolder.partnerView = (TextView)convertView.findViewById(R.id.card_item); 
            viewHolder.dateView = (TextView)convertView.findViewById(R.id.effective_date);
            viewHolder.spaceView = convertView.findViewById(R.id.space_bootom);
            // The holder is stored under a resource-id key rather than the plain tag, keeping it
            // apart from the data tags set further down.
            convertView.setTag(R.string.viewholder,viewHolder);
        } else {
           viewHolder = (CardViewHolder)convertView.getTag(R.string.viewholder);
        }
        // Backgrounds repeat every five rows, so position 7 takes cardImages[2]. The value is a
        // drawable resource id, reused below as the detail screen's background.
        int cardImageIndex = MainApplication.cardImages[position%5];
        viewHolder.container.setBackgroundDrawable(context.getResources().getDrawable(cardImageIndex));
        viewHolder.partnerView.setText(info.getPartner());
        // Only the text before the first space of the end date is shown, dropping any time part.
        viewHolder.dateView.setText("有效期：" + info.getEndDate().split(" ")[0]);
        
        // Only the last row shows the bottom spacer, and recycled rows must have it hidden again.
        if(position == getCount()-1){
          viewHolder.spaceView.setVisibility(View.VISIBLE);
        }else{
          viewHolder.spaceView.setVisibility(View.GONE);
        }
        
      
        //传值给详细页面
        convertView.setTag(R.string.data, info);
        convertView.setTag(R.string.data_two, cardImageIndex);
        convertView.setOnClickListener(this);
        return convertView;
    }
    
    public class CardViewHolder {
        private RelativeLayout container;
        //合作伙伴
        private TextView partnerView;
        //有效期
        private TextView dateView;
        private View spaceView ;
      }

    @Override
    public void onClick(View v) {
        ResultData info = (ResultData)v.getTag(R.string.data);
        // Both tags were set by getView for this row, so the cast and unboxing rely on that order.
        int cardImageIndex = (Integer)v.getTag(R.string.data_two);
        Bundle b = new Bundle();
        b.putSerializable("info", info);
        Intent intent = new Intent();
        intent.setClass(context, DetailMyCardActivity.class);
        if(b!=null)
        {
            intent.putExtras(b);
            intent.putExtra("BG", cardImageIndex);
        }
        context.startActivity(intent);

    }

   

}
