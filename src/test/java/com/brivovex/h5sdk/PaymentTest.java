/*
 * Drives IpnSDKManager.doPay against the test server: an unpaid order reports status 2, a paid one
 * 0, and an empty order_sn 4 with its refusal text. An order paid while a retry is pending also
 * reports 0. The second test checks the results a direct query gives for an unknown order, a
 * message without order_sn and an unreachable gateway.
 */
package com.brivovex.h5sdk;

import static org.junit.Assert.assertEquals;

import com.bramelio.plugin.conf.e;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.a.d;
import com.bramelio.plugin.core.task.a_2;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.norteria.kipaynow.IPNReceivePayResult;
import com.norteria.kipaynow.IpnSDKManager;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * IpnSDKManager.doPay through the payment plugin's stand-in and its transaction query (d), against the
 * SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends StandIn {

    @Test
    public void doPayReportsTheOrdersStateOrTheServersRefusal() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();

        // paid while its query waits to ask again: the later answer counts
        Object[] late = startPay("ORD-2");
        // Marking ORD-2 paid only after a query has logged transStatus=A004 means the 0 can only
        // come from a later query.
        idleUntil(() -> ShadowLog.getLogsForTag("BramelioPlugin").stream()
                .anyMatch(item -> item.msg.endsWith("transStatus=A004")));
        server.markPaid("ORD-2");
        idleUntil(() -> late[0] != null);
        assertEquals(0, late[0]);

        // ORD-1 reports 2 while unpaid; once the server marks it paid, the same order reports 0.
        assertEquals(2, pay("ORD-1")[0]);
        server.markPaid("ORD-1");
        assertEquals(0, pay("ORD-1")[0]);

        Object[] refused = pay("");
        assertEquals(4, refused[0]);
        assertEquals("order_sn is empty", refused[1]);
    }

    @Test
    public void queryReportsAnUnknownOrderAsAnErrorAndASilentGatewayAsATimeOut() throws Exception {
        TaskMessage unknown = new d(new a_2(null)).a("order_sn=ORD-404");
        // The server doesn't know ORD-404, which comes back as HANDLE_ERROR with PE404 and the
        // server's text.
        assertEquals(BASIC_STATUS_CODE.HANDLE_ERROR, unknown.status);
        assertEquals("PE404", unknown.errorCode);
        assertEquals("unknown order ORD-404", unknown.respMsg);
        // a message without a code
        TaskMessage noOrder = new d(new a_2(null)).a("uid=42");
        assertEquals(BASIC_STATUS_CODE.HANDLE_ERROR, noOrder.status);
        assertEquals("A002", noOrder.errorCode);
        assertEquals("order_sn is empty", noOrder.respMsg);

        String gateway = System.getProperty(e.QUERY_URL_PROPERTY);
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
        // so the query cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(e.QUERY_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            TaskMessage timeOut = new d(new a_2(null)).a("order_sn=ORD-1");
            assertEquals(BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT, timeOut.status);
            assertEquals("PE002", timeOut.errorCode);
        } finally {
            // Restores the previous URL so other tests reach the test gateway again.
            System.setProperty(e.QUERY_URL_PROPERTY, gateway);
        }
    }

    /** The receiver's status and message. */
    private static Object[] pay(String orderSn) throws Exception {
        Object[] result = startPay(orderSn);
        idleUntil(() -> result[0] != null);
        return result;
    }

    /** The receiver's status and message, filled once it answers. */
    private static Object[] startPay(String orderSn) throws Exception {
        final Object[] result = new Object[2];
        JSONObject order = new JSONObject().put("order_sn", orderSn).put("uid", "42").put("os", "android")
                .put("access_token", "token-42").put("jh_app_id", APP_KEY).put("sdk_version", "3.4.1");
        IpnSDKManager.getInstance().doPay(order, new IPNReceivePayResult() {
            @Override
            public void onBramelioTransResult(int status, String message) {
                result[0] = status;
                result[1] = message;
            }
        });
        // Returns before the receiver answers, so the late-payment case can act while the query is
        // still pending.
        return result;
    }
}
