/*
 * A custom event with a JSON round trip. getContent writes the id, label, parameters as string
 * pairs, duration and time; parse rebuilds an EventInfo from that text.
 */
package com.welrozo.statistics.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * 一个自定义事件：id、标签、参数、时长(毫秒)及发生时间。getContent为JSON文本，存储和待开始的事件(SP里)都用它
 */
public class EventInfo {
	private String eventId;
	private String label;
	private Map map;
	private long duration;
	/**
	 * Defaults to the creation time; parse overwrites it with the saved value, which EventEndTask
	 * uses as the start.
	 */
	private long time = System.currentTimeMillis();

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getTime() {
		return time;
	}

	public String getContent() {
		JSONObject json = new JSONObject();
		try {
			json.put("event_id", eventId);
			json.put("label", label);
			if (map != null) {
				JSONObject params = new JSONObject();
				for (Object o : map.entrySet()) {
					Map.Entry entry = (Map.Entry) o;
					// Keys and values are turned into strings, so a value of 3 is saved as "3" and
					// parse gives back a map of strings.
					params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
				json.put("map", params);
			}
			json.put("duration", duration);
			json.put("time", time);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	/**
	 * 从getContent的文本还原，格式不对时返回null
	 */
	public static EventInfo parse(String content) {
		try {
			JSONObject json = new JSONObject(content);
			EventInfo info = new EventInfo();
			// optString with a null fallback keeps an absent id or label as null.
			info.eventId = json.optString("event_id", null);
			info.label = json.optString("label", null);
			JSONObject params = json.optJSONObject("map");
			if (params != null) {
				Map<String, String> map = new java.util.HashMap<String, String>();
				Iterator<String> keys = params.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, params.optString(key));
				}
				info.map = map;
			}
			// An absent duration or time reads as 0.
			info.duration = json.optLong("duration");
			info.time = json.optLong("time");
			return info;
		} catch (JSONException e) {
			// Text that is not a JSON object gives null.
			return null;
		}
	}
}
