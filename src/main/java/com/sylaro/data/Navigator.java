/*
 * Navigation actions a presenter asks of the current screen, implemented by ActivityNavigator.
 */
package com.sylaro.data;

public interface Navigator {

    void showSetMealSelector();

    void openWriteMessage(final int productId,final int detailId,final int ticketId, final double referPaiPrice, final String productName, final String product_intro, final String product_attention);
}
