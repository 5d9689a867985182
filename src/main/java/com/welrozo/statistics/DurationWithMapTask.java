/*
 * Fills an EventInfo with an id, a parameter map and a duration when created; run sends its JSON
 * to HuPuMountInterface.sendEvent as type event.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;

import java.util.Map;

/**
 * 带参数和时长(毫秒)的自定义事件
 */
class DurationWithMapTask implements Runnable {
	private final EventInfo eventInfo = new EventInfo();

	DurationWithMapTask(String eventId, Map map, long duration) {
		eventInfo.setEventId(eventId);
		eventInfo.setMap(map);
		eventInfo.setDuration(duration);
	}

	@Override
	public void run() {
		HuPuMountInterface.sendEvent(eventInfo.getContent(), "event");
	}
}
