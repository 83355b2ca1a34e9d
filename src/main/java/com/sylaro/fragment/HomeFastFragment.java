/*
 * Shows a home-screen strip of quick-entry tiles: one coupon tile with a live day, hour, minute
 * and second countdown, and three tiles that open channel screens. onCreateView inflates and
 * injects the layout, and setData must come after it. setData sorts the entrances by channel into
 * four fields, then builds CouponHolder and EntrancesHolder against rootView, and both read those
 * fields while binding. CouponHolder owns a Handler and a tick task for the countdown, and
 * stopCountdown, reached from onDestroy, removes that task.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.ChannelDisFragmentActivity;
import com.sylaro.activity.ChannelQuotationActivity;
import com.sylaro.activity.ChannelTripJournalActivity;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.common.MainApplication;
import com.sylaro.event.HomeEven;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HomeFastFragment extends Fragment {
    private ArrayList<HomeEven.HomeData.FastEntrances> entrances;

    private HomeEven.HomeData.FastEntrances couponEntrance;
    private HomeEven.HomeData.FastEntrances strategyEntrance;
    private HomeEven.HomeData.FastEntrances discountEntrance;
    private HomeEven.HomeData.FastEntrances projectEntrance;

    /**
     * When true, the coupon tile and its divider stay hidden even if a coupon entrance exists.
     */
    private boolean couponHidden;

    private View rootView;

    private EntrancesHolder entrancesHolder;
    private CouponHolder couponHolder;

    AppLogger logger = AppLogger.getLogger();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.home_fast_fragment, null, false);
        FinalActivity.initInjectedView(this, rootView);
        return rootView;
    }

    /**
     * Call only after onCreateView, since both holders inject views from rootView. Entrances with
     * the same channel overwrite each other, so the last one wins, and a channel number outside
     * one to four is ignored. The four entrance fields are not reset here, so a channel missing
     * from a later list keeps the entrance set by an earlier call.
     */
    public void setData(ArrayList<HomeEven.HomeData.FastEntrances> list , boolean b){
        entrances = list;
        couponHidden = b;

        if (entrances != null) {
            // channel: 1 coupon, 2 strategy, 3 discount, 4 project
            for (HomeEven.HomeData.FastEntrances entrance : entrances) {
                if (entrance.getChannel() == 1) {
                    couponEntrance = entrance;
                } else if (entrance.getChannel() == 2) {
                    strategyEntrance = entrance;
                } else if (entrance.getChannel() == 3) {
                    discountEntrance = entrance;
                } else if (entrance.getChannel() == 4) {
                    projectEntrance = entrance;
                }
            }

            // Holders are rebuilt on every non-null call, each re-injecting its views and
            // rebinding from the entrance fields; a null list builds neither holder.
            couponHolder = new CouponHolder(rootView);
            entrancesHolder = new EntrancesHolder(rootView);
        }
    }

    public void stopCountdown() {
        couponHolder.handler.removeCallbacks(couponHolder.tick);
    }

    @Override
    public void onDestroy() {
        if (couponHolder != null) {
            stopCountdown();
        }
        super.onDestroy();
    }

    /**
     * Binds the coupon tile and runs its countdown; remainingSeconds holds what is left, and days
     * through seconds hold its split parts for display.
     */
    class CouponHolder {
        @ViewInject(id = R.id.to_coupon_btn)
        LinearLayout couponButton;

        @ViewInject(id = R.id.coupon_icon)
        ImageView couponIcon;

        @ViewInject(id = R.id.coupon_title_txt)
        TextView couponTitle;

        @ViewInject(id = R.id.date_txt)
        TextView dateText;

        @ViewInject(id = R.id.hour_txt)
        TextView hourText;

        @ViewInject(id = R.id.minutes_txt)
        TextView minuteText;

        @ViewInject(id = R.id.seconds_txt)
        TextView secondText;

        @ViewInject(id = R.id.line)
        View divider;

        Handler handler ;
        Runnable tick;

        long remainingSeconds;
        private long days;
        private long hours;
        private long minutes;
        private long seconds;

        public CouponHolder(View convertView) {
            // Handler and tick are created before view injection, so they exist even when the tile
            // ends up hidden and stopCountdown can still remove the task. The no-argument Handler
            // binds to the calling thread's looper.
            handler = new Handler();
            tick = new CountdownTask(this);
            FinalActivity.initInjectedView(this, convertView);

            // The tile is hidden when no channel-1 entrance came in or when setData asked to hide
            // it; only the visible case loads the image, starts the countdown and sets a click
            // listener.
            if (couponEntrance == null) {
                divider.setVisibility(View.GONE);
                couponButton.setVisibility(View.GONE);
            } else {
                if (couponHidden) {
                    divider.setVisibility(View.GONE);
                    couponButton.setVisibility(View.GONE);
                } else {
                    ImageLoaderHelper.displayImageWithPlaceholder(couponEntrance.getCoverImage(), couponIcon, R.drawable.img_large_defult);
                    couponTitle.setText(couponEntrance.getTitle());

                    divider.setVisibility(View.VISIBLE);
                    couponButton.setVisibility(View.VISIBLE);

                    remainingSeconds = couponEntrance.getSeconds();
                    // The first value is shown at once, and the first tick is scheduled one second
                    // later.
                    updateCountdown();
                    handler.postDelayed(tick, 1000);

                    couponButton.setOnClickListener(new CouponClickListener(this, HomeFastFragment.this));
                }
            }
        }

        /**
         * Splits remainingSeconds, writes each part as at least two digits, and once nothing is
         * left hides the tile and removes pending ticks. Example: 90061 seconds splits into 1, 1,
         * 1 and 1 and shows 01, 01, 01, 01.
         */
        final void updateCountdown() {
            splitRemaining(remainingSeconds);

            dateText.setText(formatTwoDigits(days));
            hourText.setText(formatTwoDigits(hours));
            minuteText.setText(formatTwoDigits(minutes));
            secondText.setText(formatTwoDigits(seconds));

            // Zero or negative counts end the countdown, so a coupon that arrives already expired
            // is hidden on its first display.
            if (remainingSeconds <= 0) {
                divider.setVisibility(View.GONE);
                couponButton.setVisibility(View.GONE);

                handler.removeCallbacks(tick);
            }
        }

        /**
         * Pads only single-character results: 5 gives 05, 12 stays 12, 123 stays 123.
         */
        private String formatTwoDigits(long value) {
            String str = "" + value;
            return str.length() == 1 ? "0" + str : str;
        }

        /**
         * Divides by 86400, 3600 and 60, keeping the remainder each time; 3725 seconds gives 0
         * days, 1 hour, 2 minutes and 5 seconds.
         */
        private void splitRemaining(long remaining) {
            days = remaining / 86400;
            remaining = remaining % 86400;
            hours = remaining / 3600;
            remaining = remaining % 3600;
            minutes = remaining / 60;
            seconds = remaining % 60;
        }
    }

    /**
     * Binds the strategy, discount and project tiles and routes their clicks to the matching
     * channel screen.
     */
    private class EntrancesHolder implements View.OnClickListener {
        @ViewInject(id = R.id.bottom_parent_view)
        LinearLayout bottomParent;

        @ViewInject(id = R.id.strategy_parent_view)
        LinearLayout strategyParent;

        @ViewInject(id = R.id.strategy_icon)
        ImageView strategyIcon;

        @ViewInject(id = R.id.strategy_name)
        TextView strategyName;

        @ViewInject(id = R.id.discount_parent_view)
        LinearLayout discountParent;

        @ViewInject(id = R.id.discount_icon)
        ImageView discountIcon;

        @ViewInject(id = R.id.discount_name)
        TextView discountName;

        @ViewInject(id = R.id.project_parent_view)
        LinearLayout projectParent;

        @ViewInject(id = R.id.project_icon)
        ImageView projectIcon;

        @ViewInject(id = R.id.project_name)
        TextView projectName;

        public EntrancesHolder(View convertView) {
            FinalActivity.initInjectedView(this, convertView);

            // Multiplying before dividing keeps the 278:640 ratio in integer math; a
            // 1080-pixel-wide screen gives 1080 * 278 / 640 = 469 pixels.
            int viewHeight = MainApplication.screenWidth * 278 / 640;
            bottomParent.getLayoutParams().height = viewHeight;

            // Each tile gets a listener, image and title only when its entrance exists; otherwise
            // it keeps the layout defaults and does nothing on tap.
            if (strategyEntrance != null) {
                strategyParent.setOnClickListener(this);
                ImageLoaderHelper.displayImage(strategyEntrance.getCoverImage(), strategyIcon);
                strategyName.setText(strategyEntrance.getTitle());
            }

            if (discountEntrance != null) {
                discountParent.setOnClickListener(this);
                ImageLoaderHelper.displayImage(discountEntrance.getCoverImage(), discountIcon);
                discountName.setText(discountEntrance.getTitle());
            }

            if (projectEntrance != null) {
                projectParent.setOnClickListener(this);
                ImageLoaderHelper.displayImage(projectEntrance.getCoverImage(), projectIcon);
                projectName.setText(projectEntrance.getTitle());
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.discount_parent_view:
                    intent.setClass(getActivity(), ChannelDisFragmentActivity.class);
                    break;
                case R.id.project_parent_view:
                    // The project tile opens the quotation screen with quotation_data set to 1.
                    intent.putExtra("quotation_data", 1);
                    intent.setClass(getActivity(), ChannelQuotationActivity.class);

                    break;
                case R.id.strategy_parent_view:
                    intent.setClass(getActivity(), ChannelTripJournalActivity.class);
                    break;
            }
            startActivity(intent);
        }
    }
}
