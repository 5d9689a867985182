/*
 * Sends an event whose id and label are fixed when the task is created to
 * HuPuMountInterface.sendEvent as type event.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;

/**
 * 带标签的自定义事件
 */
class EventWithLabelTask implements Runnable {
	private final EventInfo eventInfo = new EventInfo();

	EventWithLabelTask(String eventId, String label) {
		eventInfo.setEventId(eventId);
		eventInfo.setLabel(label);
	}

	@Override
	public void run() {
		HuPuMountInterface.sendEvent(eventInfo.getContent(), "event");
	}
}
