/*
 * Saves a parameterized event's JSON, with duration zero, under its event id in the shared
 * preferences for EventEndTask to time.
 */
package com.welrozo.statistics;

import com.welrozo.statistics.data.EventInfo;
import com.welrozo.statistics.utils.MySharedPrefsMgr;

import java.util.Map;

/**
 * 带参数事件开始：和HuPuMountInterface.onBeginEvent一样把开始状态存到SP的eventId下，KvEventEndTask结束它
 */
class KvEventBeginTask implements Runnable {
	private final EventInfo eventInfo = new EventInfo();

	KvEventBeginTask(String eventId, Map map) {
		eventInfo.setEventId(eventId);
		eventInfo.setMap(map);
		eventInfo.setDuration(0L);
	}

	@Override
	public void run() {
		// The key is the bare event id, so a second begin with the same id replaces the first.
		MySharedPrefsMgr.setString(eventInfo.getEventId(), eventInfo.getContent());
	}
}
