/*
 * Controller with no members of its own; everything it has comes from SCBaseController.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.alrilin.core.common.bll.controller.SCBaseController;

public class TrendCoterieController extends SCBaseController {
}
