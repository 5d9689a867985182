/*
 * Adds nothing to EventEndTask; the parameters come back from the saved begin state.
 */
package com.welrozo.statistics;

/**
 * 带参数事件结束：开始状态里已有参数，处理同EventEndTask
 */
class KvEventEndTask extends EventEndTask {

	KvEventEndTask(String eventId) {
		super(eventId);
	}
}
