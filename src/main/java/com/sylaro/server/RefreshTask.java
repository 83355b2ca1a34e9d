/*
 * Timer task that only posts an empty message to the service's handler, so loadMessages runs on
 * the handler's thread instead of the timer thread.
 */
package com.sylaro.server;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final PushService service;

	RefreshTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.handler.sendEmptyMessage(1);
	}
}
