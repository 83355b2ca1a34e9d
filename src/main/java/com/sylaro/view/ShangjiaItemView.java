/*
 * A list row for one Shangjia entity that shows its name with its count and, on a tap anywhere in
 * the row, opens ChannelShoppingActivity for that entry. The entity is kept in the holder, so the
 * click handler reads the same object that was displayed.
 */
package com.sylaro.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.ChannelShoppingActivity;
import com.sylaro.entity.Shangjia;

public class ShangjiaItemView extends LinearLayout implements View.OnClickListener
{
    public Context context;

    public ShangjiaViewHolder holder;

    public ShangjiaItemView(Context ctx, Shangjia sj)
    {
        super(ctx);
        context = ctx;

        inflate(ctx, R.layout.shangjia_item, this);

        holder = new ShangjiaViewHolder();

        holder.shangjia = sj;

        holder.divider = findViewById(R.id.shangjia_divide);

        holder.nameTv = (TextView)findViewById(R.id.shangjiaNameTv);

        // The label is the name followed by the count in parentheses; e.g. name "A" with count 5
        // gives "A(5)".
        holder.nameTv.setText(sj.name+"("+sj.count+")");

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The activity receives the mall name as its title, plus the entry's id, name and mall id.
        Intent mIntent = new Intent();
        mIntent.putExtra("title", holder.shangjia.mallName);
        mIntent.putExtra("currentCategoryId", holder.shangjia.id);
        mIntent.putExtra("categoryName", holder.shangjia.name);
        mIntent.putExtra("mallId", holder.shangjia.mallId);
        // hideMap is sent as the int 0, so the receiver must read it as an int extra.
        mIntent.putExtra("hideMap", 0);
        mIntent.setClass(context, ChannelShoppingActivity.class);
        context.startActivity(mIntent);

    }


    public class ShangjiaViewHolder
    {
        public Shangjia shangjia;

        public TextView nameTv;

        public View divider;
    }
}
