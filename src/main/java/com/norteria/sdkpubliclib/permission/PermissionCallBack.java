package com.norteria.sdkpubliclib.permission;

/**
 * The answer to one runtime permission request, per permission.
 */
public interface PermissionCallBack {
    /** granted */
    void accept(String permission);

    /** denied, and the app may ask again with a rationale */
    void reject(String permission);

    /** denied for good ("don't ask again") */
    void alwaysReject(String permission);
}
