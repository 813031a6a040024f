package com.brivovex.sdk.union.common;

import org.json.JSONObject;

/**
 * Settings of the third-party SDKs that the union SDK starts.
 */
public class ThirdSdkInfo {

    /**
     * The Toutiao ad SDK: an ad service, so this only holds what init and the pay-type answer give it.
     */
    public static class TTinfo {
        /**
         * These fields are static, so there is one set of values per process. Each setter
         * overwrites the last call, and rule stays null until setRule runs.
         */
        private static boolean tt;
        private static int aid;
        private static String name;
        private static JSONObject rule;

        public static void setTT(boolean isTT) {
            tt = isTT;
        }

        public static void setInit(int ttAid, String ttName) {
            aid = ttAid;
            name = ttName;
        }

        public static void setRule(JSONObject priceRule) {
            rule = priceRule;
        }
    }
}
