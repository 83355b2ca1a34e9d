/*
 * Forwards a tap to the adapter's accept listener at click time, doing nothing while none is set.
 */
package com.sylaro.adapter;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
	final OrderFormAdapter adapter;
	AcceptClickListener(OrderFormAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		if(adapter.listener!=null){
			adapter.listener.onAccept();
		}
	}
	
}
