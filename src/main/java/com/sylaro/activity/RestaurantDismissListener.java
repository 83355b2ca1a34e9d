/*
 * Click listener that hides whichever view it is attached to. The activity reference is stored at
 * construction, but onClick reads only the clicked view.
 */
package com.sylaro.activity;

import android.view.View;

class RestaurantDismissListener
  implements android.view.View.OnClickListener
{

    final DetailRestaurantActivity restaurantActivity;

    RestaurantDismissListener(DetailRestaurantActivity detailrestaurantactivity)
    {
        super();
        restaurantActivity = detailrestaurantactivity;
    }

    @Override
    public void onClick(View view)
    {
        // GONE, so the view also stops taking layout space.
        view.setVisibility(View.GONE);
    }
}
