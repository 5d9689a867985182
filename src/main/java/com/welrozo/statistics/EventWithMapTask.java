/*
 * Sends an event whose id and parameter map are fixed at creation to HuPuMountInterface.sendEvent
 * as type event; the map is the first constructor argument.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;

import java.util.Map;

/**
 * 带参数的自定义事件
 */
class EventWithMapTask implements Runnable {
	private final EventInfo eventInfo = new EventInfo();

	EventWithMapTask(Map map, String eventId) {
		eventInfo.setEventId(eventId);
		eventInfo.setMap(map);
	}

	@Override
	public void run() {
		HuPuMountInterface.sendEvent(eventInfo.getContent(), "event");
	}
}
