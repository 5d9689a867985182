/*
 * Builds an EventInfo with an id, a label and a duration when created; run sends its JSON to
 * HuPuMountInterface.sendEvent as type event.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;

/**
 * 带标签和时长(毫秒)的自定义事件
 */
class DurationWithLabelTask implements Runnable {
	private final EventInfo eventInfo = new EventInfo();

	DurationWithLabelTask(String eventId, String label, long duration) {
		eventInfo.setEventId(eventId);
		eventInfo.setLabel(label);
		eventInfo.setDuration(duration);
	}

	@Override
	public void run() {
		HuPuMountInterface.sendEvent(eventInfo.getContent(), "event");
	}
}
