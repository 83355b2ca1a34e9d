/*
 * Advances a coupon holder's countdown by one second, schedules holder.tick again after 1000 ms on
 * the holder's handler, then refreshes the display.
 */
package com.sylaro.fragment;

class CountdownTask implements Runnable {
    final HomeFastFragment.CouponHolder holder;

    CountdownTask(HomeFastFragment.CouponHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            this.holder.remainingSeconds = this.holder.remainingSeconds - 1L;
            // The next tick is scheduled before the update, so an exception in updateCountdown is
            // printed but does not stop the ticks.
            this.holder.handler.postDelayed(this.holder.tick, 1000L);
            this.holder.updateCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
