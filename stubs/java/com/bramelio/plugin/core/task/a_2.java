/*
 * Stand-in for the Bramelio payment plugin (a billing service): the task runner. It runs the
 * transaction query (d) on a worker thread, logs its progress, and hands the result to the receiver
 * on the main thread.
 */
package com.bramelio.plugin.core.task;

import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.a.d;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public class a_2 {
    private static final String TRANS_PAID = "A001";
    private final ReceivePayResult receiver;

    public a_2(ReceivePayResult receiver) {
        this.receiver = receiver;
    }

    public void a(final String orderMsg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResponseParams params = toResponseParams(new d(a_2.this).a(orderMsg));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onBramelioTransResult(params);
                    }
                });
            }
        }).start();
    }

    /**
     * A successful query of an order that isn't paid counts as cancelled.
     */
    private static ResponseParams toResponseParams(TaskMessage message) {
        ResponseParams params = new ResponseParams();
        params.respCode = message.status == BASIC_STATUS_CODE.HANDLE_SUCCESS
                && !TRANS_PAID.equals(message.mask.get("transStatus")) ? "02" : message.status.getCode();
        params.errorCode = message.errorCode;
        params.respMsg = message.respMsg;
        return params;
    }

    /** Progress of the running task. */
    public void c(String progress) {
        LogUtils.i(progress);
    }
}
