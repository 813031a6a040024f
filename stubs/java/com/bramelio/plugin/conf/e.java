/*
 * Stand-in for the Bramelio payment plugin (a billing service): its settings.
 */
package com.bramelio.plugin.conf;

public class e {
    /** The system property that names the gateway's transaction query URL. */
    public static final String QUERY_URL_PROPERTY = "bramelio.query.url";

    public static String g() {
        return System.getProperty(QUERY_URL_PROPERTY);
    }
}
