/*
 * Stand-in for the Bramelio payment plugin (a billing service): reads the gateway's answers.
 */
package com.bramelio.plugin.manager.pack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class IPPackDataManager {
    private static final IPPackDataManager instance = new IPPackDataManager();

    public static IPPackDataManager getInstance() {
        return instance;
    }

    /**
     * The gateway's key=value&key=value answer (values URL-encoded) as a map.
     */
    public HashMap<String, String> unpackBramelioResp(String resp) {
        HashMap<String, String> values = new HashMap<>();
        for (String pair : resp.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }
}
