/*
 * Handler that calls PushService.loadMessages for any message, on the looper of the thread that
 * built it; PushService builds it in onCreate.
 */
package com.sylaro.server;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final PushService service;

	RefreshHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.loadMessages();
	}
}
