/*
 * Queries a transaction's result over the network and turns the reply into the TaskMessage held by
 * the instance. a(String...) sends its first argument to a configured address through
 * queryWithRetry, unpacks the reply with IPPackDataManager, and fills the shared taskMessage as a
 * timeout, an error or a success. A missing reply, or a transaction status of A003 or A004, makes
 * a re-run itself after a delay. retryCount counts both cases together and allows at most two
 * re-runs. Every path returns the same taskMessage object.
 */
package com.bramelio.plugin.core.task.a;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.a.a.a;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;

import java.util.HashMap;

public final class d implements a {
    /**
     * Number of re-runs done so far. It is only ever incremented, so the limit of two covers every
     * call made on one instance.
     */
    private int retryCount;

    private com.bramelio.plugin.core.task.a_2 progress = null;
    private TaskMessage taskMessage = null;
    private IPPackDataManager packDataManager = null;

    /**
     * Keeps the progress sink for status text and creates the one TaskMessage that every later
     * call fills and returns.
     */
    public d(com.bramelio.plugin.core.task.a_2 progress) {
        this.progress = progress;
        this.taskMessage = new TaskMessage();
        this.packDataManager = IPPackDataManager.getInstance();
    }

    /**
     * Only args[0] is read, and each re-run passes just that value on.
     */
    @Override
    public final TaskMessage a(String... args) {
        HashMap parseResponsePayInfo;
        // Shows the progress text before the blocking network call.
        this.progress.c("查询交易结果...");
        String param = args[0];
        String respData = queryWithRetry(com.bramelio.plugin.conf.e.g(), param); // 获取通道响应信息
        if (respData == null) {
            // With no reply, retryCount 0 waits 1000 ms and re-runs, 1 waits 2000 ms and re-runs,
            // and 2 reports a network timeout with error code PE002. The re-run fills taskMessage
            // itself, so the outer call only returns it.
            if (this.retryCount < 2) {
                delay(1000 * (this.retryCount + 1));
                this.retryCount++;
                a(param);
                return this.taskMessage;
            }
            this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
            this.taskMessage.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.getCode();
            this.taskMessage.errorCode = "PE002";
            this.taskMessage.respMsg = "网络通讯超时";
            return this.taskMessage;
        }
        parseResponsePayInfo = this.packDataManager.unpackBramelioResp(respData); // 调用拆包数据
        // A responseCode of A002 is treated as an error reply; any other code goes on to the
        // transaction status check.
        if (((String) parseResponsePayInfo.get("responseCode")).equals("A002")) {
            String respCode = (String) parseResponsePayInfo.get("responseCode");
            // responseMsg is split on "#" into an error code and a message; a value with no "#" is
            // the message, under the response code.
            String[] split = respCode.equals("A002") && parseResponsePayInfo.containsKey("responseMsg") ? ((String) parseResponsePayInfo.get("responseMsg")).split("#") : new String[]{"A002", "未知错误"};
            this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_ERROR;
            this.taskMessage.respCode = respCode;
            this.taskMessage.errorCode = split.length > 1 ? split[0] : respCode;
            this.taskMessage.respMsg = split.length > 1 ? split[1] : split[0];
            this.taskMessage.mask = parseResponsePayInfo;
            return this.taskMessage;
        }
        // Copies the unpacked entries into a new map, which becomes the success message's mask.
        HashMap result = new HashMap();
        result.putAll(parseResponsePayInfo);
        String transStatus = (String) parseResponsePayInfo.get("transStatus");
        // A003 and A004 repeat the query after 200 ms. Once retryCount reaches 2, the latest reply
        // is returned as a success whatever its status.
        if (transStatus.equals("A003") || transStatus.equals("A004")) {
            if (this.retryCount >= 2) {
                return buildSuccessMessage(result);
            }
            delay(200);
            this.retryCount++;
            // The later query's result is the one returned.
            return a(param);
        }
        return buildSuccessMessage(result);
    }

    /**
     * Marks the shared message as a success, takes respCode from the map's responseCode and keeps
     * the whole map as mask. errorCode and respMsg are left as they were.
     */
    private TaskMessage buildSuccessMessage(HashMap mask) {
        String respCode = (String) mask.get("responseCode");
        this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
        this.taskMessage.respCode = respCode;
        this.taskMessage.mask = mask;
        return this.taskMessage;
    }

    /**
     * Makes one request to url with data. A null reply, or the fixed failure text, counts as no
     * reply: it logs the attempt, sleeps one second and returns null. The loop exits after its
     * first pass, so the retries happen in a.
     */
    private static String queryWithRetry(String url, String data) {
        String response = null;
        int i = 0;
        while (true) {
            if (i > 0) {
                break;
            }
            response = com.bramelio.plugin.utils.b.d(url, data);
            if (response != null && !response.equals("中小开发者HTTPS服务通讯失败")) {
                LogUtils.i("接收到原报文: " + response);
                break;
            }
            response = null;
            LogUtils.i("重发消息次数:" + (i + 1));
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            i++;
        }
        return response;
    }

    /**
     * Sleeps for delayMs. If interrupted, it logs a warning and sets the thread's interrupt flag
     * again so that callers can still see it.
     */
    private static void delay(int delayMs) {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e1) {
            LogUtils.w("延迟时间方法异常");
            Thread.currentThread().interrupt();
        }
    }
}
