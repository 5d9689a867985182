/*
 * Sends a bare event, holding just its id and creation time, to HuPuMountInterface.sendEvent as
 * type event.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;

/**
 * 一次自定义事件
 */
class EventTask implements Runnable {
	private final EventInfo eventInfo = new EventInfo();

	EventTask(String eventId) {
		eventInfo.setEventId(eventId);
	}

	@Override
	public void run() {
		HuPuMountInterface.sendEvent(eventInfo.getContent(), "event");
	}
}
