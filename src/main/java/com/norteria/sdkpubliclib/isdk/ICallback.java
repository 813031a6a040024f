package com.norteria.sdkpubliclib.isdk;

import org.json.JSONObject;

/**
 * Result of an SDK call: a code and its data (null where there is none).
 */
public interface ICallback {
    /**
     * Codes seen in the tests are 64 after init, 229 for a mapped account, 447 for a failed
     * mapping and 0 for exit.
     */
    void onFinished(int code, JSONObject data);
}
