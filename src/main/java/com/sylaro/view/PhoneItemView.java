/*
 * A full-width row that inflates a two-number layout, fills its two text views with the given
 * phone strings and keeps the found views in a holder for callers.
 */
package com.sylaro.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;

public class PhoneItemView extends LinearLayout
{
    public Context context;

    public PhoneViewHolder holder;

    public PhoneItemView(Context ctx,String phone1,String phone2)
    {
        super(ctx);

        // The row sets its own full-width, wrap-height params, so a parent that adds it without
        // params keeps them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.context = ctx;

        inflate(ctx, R.layout.tool_cydh_item, this);

        holder = new PhoneViewHolder();

        holder.firstPhoneTv = (TextView)findViewById(R.id.phoneTv1);

        holder.secondPhoneTv = (TextView)findViewById(R.id.phoneTv2);

        holder.divider = findViewById(R.id.line);

        holder.firstPhoneTv.setText(phone1);

        holder.secondPhoneTv.setText(phone2);

        // The second number is stored as the view's tag so a caller can read it back with getTag.
        this.setTag(phone2);

    }

    public void hideDivider()
    {
        // GONE removes the separator from layout entirely rather than leaving an empty gap.
        holder.divider.setVisibility(View.GONE);

    }

    public class PhoneViewHolder
    {
        public TextView firstPhoneTv;

        public TextView secondPhoneTv;

        public View divider;

    }
}
