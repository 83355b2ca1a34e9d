/*
 * Shows a dialog that lists a product's plans in an expandable list, each with price, rack rate,
 * an optional detail row and a buy button. While resumed, the fragment is registered as a view on
 * the shared LepaiPresenter, which supplies data through showProduct and a purchase callback
 * through setCallback. Buying passes product and plan fields to that callback and closes the
 * dialog, and tapping either outer layout view also closes it.
 */
package com.sylaro.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sylaro.util.PriceFormat;
import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.data.LepaiPresenter;
import com.sylaro.entity.LePaiProduct;
import com.sylaro.util.AppLogger;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class LepaiSelectSetMealFragment extends DialogFragment implements View.OnClickListener, LepaiPresenter.ProductView {



    @ViewInject(id = R.id.set_meal_list)
    ExpandableListView setMealList;

    private List<LePaiProduct.Plan> plans;

    /**
     * One flag per plan recording whether its group is open; it is sized in showProduct and kept
     * in step by the adapter's expand and collapse hooks.
     */
    private boolean[] expanded;

    private ViewGroup rootView;
    private AppLogger logger = AppLogger.getLogger();
    /**
     * Detail length above which the item_set_meal row layout is used.
     */
    private int detailLimit = 10;
    private boolean detailExpandable;

    private int productId;
    private int ticketId;
    private String productName;
    private String productIntro;
    private String productAttention;

    private LepaiPresenter.LepaiCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DownShowSelMealDialog);
    }
    @Override
    public void onStart() {
        super.onStart();

        // ColorDrawable(0) is fully transparent, so only the inflated layout shows and the default
        // dialog frame does not.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_select_set_meal, null, false);
        FinalActivity.initInjectedView(this, rootView);

        // Both outer views call onClick here, which dismisses; row clicks go to SetMealHolder
        // instead.
        rootView.findViewById(R.id.parent_child).setOnClickListener(this);
        rootView.findViewById(R.id.parent).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        // Adds this fragment to the presenter on each resume; onPause removes it again, so the two
        // calls stay paired.
        this.start().addView(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        this.start().removeView(this);
        super.onPause();
    }

    private LepaiPresenter start() {
        return MainApplication.getInstance().getControllerHub().getController();
    }

    @Override
    public void setCallback(LepaiPresenter.LepaiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void showProduct(LePaiProduct leRecords) {
        // The product fields are copied here because the buy action passes them along with the
        // chosen plan.
        plans = leRecords.data.plans;
        expanded = new boolean[plans.size()];

        productId = leRecords.data.id;
        ticketId = leRecords.data.ticket_id;
        productName = leRecords.data.product_name;
        productIntro = leRecords.data.product_intro;
        productAttention = leRecords.data.product_attention;

        // The layout choice looks only at the first plan: with a limit of 10, a first detail of 11
        // characters selects item_set_meal for every row, while a null or 10-character one selects
        // item_set_meal_vertical.
        if ( plans.get(0).plan_detail == null || plans.get(0).plan_detail.length() <=  detailLimit ){
            detailExpandable = false;
        } else {
            detailExpandable = true;
        }
        // A new adapter on each call makes the list reflect the new plans and the freshly cleared
        // flags.
        setMealList.setAdapter(new SetMealAdapter());
    }

    class SetMealAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return plans.size();
        }

        /**
         * Each plan has at most one child, its detail text, and none when that text is null or
         * empty.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            String detail = plans.get(groupPosition).plan_detail;
            if (detail != null && !detail.isEmpty()) {
                return 1;
            }
            return 0;
        }

        @Override
        public Object getGroup(int i) {
            return plans.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return plans.get(i).plan_detail;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            LePaiProduct.Plan plan = plans.get(i);
            SetMealHolder holder;
            // Recycled rows reuse the holder stored in the tag; since detailExpandable is fixed
            // before the adapter is made, a recycled row always has the matching layout.
            if (view == null) {
                if (detailExpandable){
                    view = getActivity().getLayoutInflater().inflate(R.layout.item_set_meal, null, false);
                } else {
                    view = getActivity().getLayoutInflater().inflate(R.layout.item_set_meal_vertical, null, false);
                }

                holder = new SetMealHolder(view);
                view.setTag(holder);
            } else {
                holder = (SetMealHolder) view.getTag();
            }

            holder.bind(plan, i);

            return view;
        }


        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView , ViewGroup parent) {
            String detail = plans.get(groupPosition).plan_detail;

            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_set_meal_detail, null, false);
            }

            ((TextView)convertView.findViewById(R.id.detail)).setText(detail);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * The list calls these hooks when a group changes state, which keeps expanded in line with
         * what is shown.
         */
        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);

            expanded[groupPosition] = false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);

            expanded[groupPosition] = true;
        }
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Holds one plan row's views and handles its detail and buy buttons; bind refreshes plan and
     * position because the holder moves between rows when views are recycled.
     */
    private class SetMealHolder implements View.OnClickListener {

        @ViewInject(id = R.id.title)
        TextView titleText;

        @ViewInject(id = R.id.price)
        TextView priceText;

        @ViewInject(id = R.id.price_old)
        TextView oldPriceText;

        @ViewInject(id = R.id.btn_show_detail)
        View detailButton;

        @ViewInject(id = R.id.btn_buy)
        View buyButton;

        LePaiProduct.Plan plan;
        int position;

        public SetMealHolder(View convertView) {
            FinalActivity.initInjectedView(this, convertView);
        }

        private void bind(LePaiProduct.Plan plan, int position) {

            this.plan = plan;
            this.position = position;

            // Only rows with detail text get a detail listener; the others have the title's
            // compound drawables removed, so the title shows no drawable.
            if (plan.plan_detail != null && !plan.plan_detail.isEmpty()) {
                detailButton.setOnClickListener(this);
            } else {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            titleText.setText(plan.plan_name);
            PriceFormat.setPrice(priceText, plan.plan_reference_price);
            PriceFormat.setPriceText(oldPriceText, plan.plan_rack_rate, true);

            buyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_show_detail:
                    // Toggles by the stored flag rather than by asking the list, and swaps the
                    // title's end drawable to match the new state.
                    if ( expanded[position] ){
                        setMealList.collapseGroup(position);
                        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bottom_gray, 0);
                    } else {
                        setMealList.expandGroup(position , true);
                        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_gray, 0);
                    }
                    break;
                case R.id.btn_buy:
                    // The listener from setCallback must be set before buy is tapped.
                    listener.openWriteMessage(productId ,plan.plan_id, ticketId ,plan.plan_reference_price ,productName ,productIntro ,productAttention);
                    dismiss();
                    break;
            }
        }
    }

}
