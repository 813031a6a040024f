/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.norteria.h5sdk;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jzwl.zjxj.permission.JPUSH_MESSAGE";
    }
}
