/*
 * Stand-in for the Bramelio payment plugin, a billing service that can't be had here. No wallet app
 * exists, so pay goes straight to the plugin's transaction query (core.task.a.d, which runs for
 * real) and reports what the gateway says of the order: it pays nothing itself.
 */
package com.bramelio.plugin.api;

import android.content.Context;

import com.bramelio.plugin.core.task.a_2;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public class BramelioPlugin {
    private static final BramelioPlugin instance = new BramelioPlugin();
    private ReceivePayResult receiver;

    private BramelioPlugin() {
    }

    public static BramelioPlugin getInstance() {
        return instance;
    }

    public BramelioPlugin init(Context context) {
        return this;
    }

    public BramelioPlugin setMiniProgramEnv(int env) {
        return this;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * Queries the order's transaction on a worker thread; the receiver gets the result on the main
     * thread.
     */
    public void pay(String orderMsg) {
        new a_2(receiver).a(orderMsg);
    }

    public void onActivityDestroy() {
        receiver = null;
    }
}
