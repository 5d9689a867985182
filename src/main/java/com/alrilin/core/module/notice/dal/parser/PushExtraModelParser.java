/*
 * Reads a push message's extras JSON straight into a PushExtraViewModel, with no separate model or
 * converter step; optInt and optString supply 0 and "" for missing keys.
 */
package com.alrilin.core.module.notice.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.notice.ui.viewmodel.PushExtraViewModel;

import org.json.JSONObject;

public class PushExtraModelParser extends BaseParser<PushExtraViewModel> {

    @Override
    public PushExtraViewModel parser(JSONObject json) throws Exception {
        PushExtraViewModel pushExtraViewModel = new PushExtraViewModel();
        pushExtraViewModel.k = json.optInt("k");
        // tp is filled from the JSON key "pt", not "tp".
        pushExtraViewModel.tp = json.optInt("pt");
        pushExtraViewModel.u = json.optInt("u");
        pushExtraViewModel.v = json.optString("v");
        return pushExtraViewModel;
    }
}
