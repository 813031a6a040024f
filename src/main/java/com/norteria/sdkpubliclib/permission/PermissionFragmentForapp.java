/*
 * A headless Fragment that asks for runtime permissions and reports each result to the
 * PermissionCallBack stored by the latest request. A granted permission goes to accept. A denied
 * one goes to alwaysReject when shouldShowRequestPermissionRationale is false, otherwise to
 * reject. Requests are made only on Android 6.0 (M) and later; on older systems nothing is
 * requested.
 */
package com.norteria.sdkpubliclib.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Random;

public class PermissionFragmentForapp extends Fragment {

    private PermissionCallBack  permissionCallBack;

    public static PermissionFragmentForapp newInstance(){
        return new PermissionFragmentForapp();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestMyPermissions(@NonNull String[] permissions,PermissionCallBack permissionCallBack){
        this.permissionCallBack = permissionCallBack;

        // The random code lies in 0 to 254 and the result handler never checks it, so any result
        // delivered to this fragment goes to the callback saved here.
        int requestCode = new Random().nextInt(255);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }else {
            //低于6.0系统不做处理
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("permission","requestCode = "+requestCode+"permissions = "+permissions.toString()+"grantResults = "+ grantResults.toString());
        // permissions and grantResults are parallel arrays: permissions [CAMERA, LOCATION] with
        // results [GRANTED, DENIED] calls accept(CAMERA), then reject or alwaysReject(LOCATION);
        // an empty grantResults makes no calls.
        for (int i = 0,len = grantResults.length;i < len;i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                if (permissionCallBack != null){
                    permissionCallBack.accept(permissions[i]);
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 用户勾选了不再询问   -> false
                    // 用户没有勾选不再询问 -> true
                    //shouldShowRequestPermissionRationale 为false的时候就是永久拒绝
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        if (permissionCallBack != null){
                            permissionCallBack.alwaysReject(permissions[i]);
                        }
                    } else {//拒绝了但是没有选不在提醒
                        if (permissionCallBack != null){
                            permissionCallBack.reject(permissions[i]);
                        }
                    }
                }
            }
        }
    }

}
