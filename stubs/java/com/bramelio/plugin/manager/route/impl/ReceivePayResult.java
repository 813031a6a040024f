/*
 * Stand-in for the Bramelio payment plugin (a billing service): where a payment's result goes.
 */
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams responseParams);
}
