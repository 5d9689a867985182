/*
 * Declares no members; any data or dispatch comes from SCEvent.
 */
package com.alrilin.core.module.trend.bll.event;

import com.alrilin.core.common.bll.event.SCEvent;

public class DeleteTrendEvent extends SCEvent {

}
