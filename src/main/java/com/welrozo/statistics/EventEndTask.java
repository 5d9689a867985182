/*
 * Finishes a timed event begun under the same id, timing it from the saved begin state to the
 * moment this task was created.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;
import com.welrozo.statistics.utils.MySharedPrefsMgr;

/**
 * 事件结束：取出SP里eventId下的开始状态，时长=结束时间-开始时间，存成一条事件并清掉开始状态
 */
class EventEndTask implements Runnable {
	private final String eventId;
	private final long endTime = System.currentTimeMillis();

	EventEndTask(String eventId) {
		this.eventId = eventId;
	}

	@Override
	public void run() {
		EventInfo eventInfo = EventInfo.parse(MySharedPrefsMgr.getString(eventId, ""));
		// The entry is removed before the null check, so an unparsable or missing entry is cleared
		// and nothing is sent.
		MySharedPrefsMgr.remove(eventId);
		if (eventInfo == null) {
			return;
		}
		eventInfo.setDuration(endTime - eventInfo.getTime());
		HuPuMountInterface.sendEvent(eventInfo.getContent(), "event");
	}
}
