/*
 * Checks that PermissionManager routes each result to the right callback method: a grant to
 * accept, a denial with a rationale to reject, and a denial without one to alwaysReject. A request
 * with a null callback must neither throw nor add an answer. answer makes the request, checks that
 * it names exactly that permission, and feeds back a result for it.
 */
package com.brivovex.h5sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norteria.sdkpubliclib.permission.PermissionCallBack;
import com.norteria.sdkpubliclib.permission.PermissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A request through PermissionManager, answered through the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest extends StandIn {

    @Test
    public void resultsReachTheCallbackAsAcceptRejectOrAlwaysReject() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only ACCESS_WIFI_STATE needs a rationale, which is what separates reject from
        // alwaysReject for the two denials.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_WIFI_STATE, true);
        final List<String> answers = new ArrayList<>();
        PermissionCallBack callBack = new PermissionCallBack() {
            @Override
            public void accept(String permission) {
                answers.add("accept " + permission);
            }

            @Override
            public void reject(String permission) {
                answers.add("reject " + permission);
            }

            @Override
            public void alwaysReject(String permission) {
                answers.add("alwaysReject " + permission);
            }
        };
        answer(activity, callBack, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
        answer(activity, callBack, Manifest.permission.ACCESS_WIFI_STATE, PackageManager.PERMISSION_DENIED);
        answer(activity, callBack, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        // The null-callback request gets the same CAMERA denial, so the list must still hold only
        // the three answers above.
        answer(activity, null, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("accept " + Manifest.permission.READ_PHONE_STATE,
                "reject " + Manifest.permission.ACCESS_WIFI_STATE,
                "alwaysReject " + Manifest.permission.CAMERA), answers);
    }

    private static void answer(Activity activity, PermissionCallBack callBack, String permission, int result) {
        PermissionManager.getInstance().requestPermissions(activity, permission, callBack);
        // The request carries the requested names in EXTRA_REQUEST_PERMISSIONS_NAMES.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{permission}, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // receiveResult hands the activity the permission dialog's answer, with each name and its
        // grant result at the same index.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }
}
