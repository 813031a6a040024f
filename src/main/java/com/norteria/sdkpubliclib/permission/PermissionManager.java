/*
 * Each request reuses the activity's one tagged fragment. The two Fragment overloads only resolve
 * to their host activity and then do the same.
 */
package com.norteria.sdkpubliclib.permission;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Asks for a runtime permission through the headless PermissionFragmentForapp, added once to the
 * host's activity; the fragment reports the result to the callback.
 */
public class PermissionManager {
    private static final String FRAGMENT_TAG = "PermissionFragmentForapp";
    private static final PermissionManager instance = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    public void requestPermissions(Activity activity, String permission, PermissionCallBack callBack) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Looking the fragment up by tag first means repeated requests share it instead of adding
        // a new fragment each time.
        PermissionFragmentForapp fragment = (PermissionFragmentForapp) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = PermissionFragmentForapp.newInstance();
            // commitNow attaches the fragment before the next line asks it for permissions; a
            // plain commit would leave it unattached until the main thread's queue runs.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.requestMyPermissions(new String[]{permission}, callBack);
    }

    public void requestPermissions(android.app.Fragment fragment, String permission, PermissionCallBack callBack) {
        requestPermissions(fragment.getActivity(), permission, callBack);
    }

    /**
     * The fragment must be attached, since getActivity is null otherwise.
     */
    public void requestPermissions(android.support.v4.app.Fragment fragment, String permission, PermissionCallBack callBack) {
        requestPermissions(fragment.getActivity(), permission, callBack);
    }
}
