/*
 * Builds an EventInfo with an id and a millisecond duration when created; run sends its JSON to
 * HuPuMountInterface.sendEvent as type event.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;

/**
 * 带时长(毫秒)的自定义事件
 */
class DurationTask implements Runnable {
	private final EventInfo eventInfo = new EventInfo();

	DurationTask(String eventId, long duration) {
		eventInfo.setEventId(eventId);
		eventInfo.setDuration(duration);
	}

	@Override
	public void run() {
		HuPuMountInterface.sendEvent(eventInfo.getContent(), "event");
	}
}
