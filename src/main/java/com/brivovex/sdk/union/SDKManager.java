/*
 * Singleton that sets up the union SDK and exposes app, device and channel data. Its first init
 * call stores the Activity and initializes SdkInfo, DeviceInfo and the database. It then reads the
 * TT metadata and queues three asynchronous requests whose answers go into SharedPreferences or a
 * file for later starts. Next it initializes ThirdPartySDKImpl according to the cached status and
 * finally reports code 64 to the callback. Most getters delegate to SdkInfo, DeviceInfo, ApkInfo
 * or AndroidOSInfo, and those that use the stored Activity or deviceInfo need init to have run
 * first.
 */
package com.brivovex.sdk.union;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.walle.WalleChannelReader;
import com.norteria.initsdk.sdk.ThirdPartySDKImpl;
import com.norteria.sdkpubliclib.api.COMMON_URL;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.norteria.sdkpubliclib.utils.BasePreference;
import com.brivovex.sdk.union.common.AndroidOSInfo;
import com.brivovex.sdk.union.common.ApkInfo;
import com.brivovex.sdk.union.common.DeviceInfo;
import com.brivovex.sdk.union.common.Log;
import com.brivovex.sdk.union.common.SdkInfo;
import com.brivovex.sdk.union.common.ThirdSdkInfo;
import com.brivovex.sdk.union.database.DBOpenHelper;
import com.brivovex.sdk.union.iapi.ISDKManager;
import com.brivovex.sdk.union.iapi.IUnionSDK;
import com.brivovex.sdk.union.util.ChannelUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一sdk的实现
 */
public class SDKManager implements ISDKManager, IUnionSDK {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to obtain it.
     */
    private static SDKManager ourInstance = new SDKManager();
    /**
     * Set by the first init call and never cleared, so it also serves as the already-initialized
     * flag; initPayway, getChannelId, getExtraInfo and the APK getters read it.
     */
    private static Activity context;
    private static SdkInfo sdkInfo;
    /**
     * Set in init; getDeviceId, getIMEI(), getDeviceName and getLocalIpAddress dereference it, so
     * they throw NullPointerException before init.
     */
    private static DeviceInfo deviceInfo;
    private static String TAG = "YOUYUN";
    /**
     * Private "toutiao" preferences opened in init; the initPayway callback writes TT_INIT and the
     * third-lib fields here, and the next init reads TT_INIT back.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Holds the channel once getChannelId has found a non-empty value, so later calls skip the
     * lookups.
     */
    private String market;

    private static String TIME="time";
    private static String REYUN_SIGN="sign";
    private static String APP_ID="app_id";

    private static String channelId;
    private static final String CHANNEL_ID_FILE_NAME = "channel_id.dat";
    private static final String CHANNEL_UNSET_DEFAULT_PREFIX = "UNSET";
    private static final String XML_yw_PAY_SIGN = "YW_PAYSIGN";
    private static final String XML_yw_APP_KEY = "YW_APPKEY";
    private static final String XML_yw_CHANNEL = "Channel_ID";
    private static final String XML_JH_STATICSTICS_ID = "JH_STATISTICS_ID";
    private static final String XML_TT_ID = "TT_ID";
    private static final String XML_TT_NAME = "TT_NAME";
    private static final String SDK_VERSION = "3.4.1";

    public static SDKManager getInstance() {
        return ourInstance;
    }

    private SDKManager() {
    }

    @Override
    public void init(final Activity context, final ICallback callback) {
        // The guard tests a static field, so only the first call in the process runs setup; later
        // calls just log and never invoke their callback.
        if (this.context == null) {
            Log.i("union sdk init");
            Log.i("version: " + SDK_VERSION);
            // Depending on which substring the base URL contains, a toast warns that a pre-release
            // or test interface is in use.
            if (COMMON_URL.URL_INTERFACE.contains("921game")){
                Toast.makeText(context,"现在使用的是预发接口",Toast.LENGTH_LONG).show();
            }else if (COMMON_URL.URL_INTERFACE.contains("192.168.")){
                Toast.makeText(context,"现在使用的是测试接口",Toast.LENGTH_LONG).show();
            }
            this.context = context;
            SdkInfo.getInstance().initSdk(context);
            this.sdkInfo = SdkInfo.getInstance();
            this.deviceInfo = DeviceInfo.getInstance(context);
            // Opening a writable database makes the helper prepare it during init; the returned
            // handle is discarded.
            new DBOpenHelper(context).getWritableDatabase();

            sharedPreferences = context.getSharedPreferences("toutiao", Context.MODE_PRIVATE);
            //头条广告初始化
            try {
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                // A missing key stays null, so the checks below skip the Toutiao init.
                String ttId = Objects.toString(metaData.get(XML_TT_ID), null);
                String ttName = Objects.toString(metaData.get(XML_TT_NAME), null);
                // TT_INIT defaults to true, so on a first start TT is set up whenever both
                // metadata values are non-blank; initPayway runs later and asynchronously, so a
                // false it writes only takes effect on the next init.
                boolean ttInit = sharedPreferences.getBoolean("TT_INIT", true);
                if (!(ttId == null) && !(ttName == null)) {
                    if (!(ttId.trim().isEmpty()) && !(ttName.trim().isEmpty()) && ttInit) {
                        Log.d("======头条初始化");
                        ThirdSdkInfo.TTinfo.setTT(true);
                        ThirdSdkInfo.TTinfo.setInit(Integer.valueOf(ttId),ttName);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The three requests started here and below are asynchronous; they only refresh
            // preferences or the exit image, and init does not wait for them.
            initPayway();
            int ysdkStatus = SdkInfo.getInstance().getYsdkStatus(context);
            // This returns the flag cached by an earlier response, defaulting to true, so on a
            // first launch the third-party SDK starts before the server has answered.
            boolean sdkStatus = getSdkStatus(context);
            getExitNotice(context,"");
            //厂商SDK初始化
            if (sdkStatus) {
                // Status 2 runs the SDK's onCreate and onNewIntent with the launching Activity's
                // intent before initYSDK; any other value goes through gameInit, and both paths
                // get the caller's callback.
                if (ysdkStatus == 2){
                    ThirdPartySDKImpl.getInstance().setYYBSDK(true);
                    ThirdPartySDKImpl.getInstance().onCreate(context);
                    ThirdPartySDKImpl.getInstance().onNewIntent(context,context.getIntent());
                    ThirdPartySDKImpl.getInstance().initYSDK(context,callback);
                }else {
                    ThirdPartySDKImpl.getInstance().gameInit(context, callback);
                }
            }
            // Code 64 is reported right after the requests are queued, without waiting for their
            // responses.
            if (callback != null) {
                callback.onFinished(64, new JSONObject());
            }
        }else {
            Log.d("SDKManager init 不重复初始化");
        }
    }

    /**
     * Posts the app key and game version, then records whether TT should initialize on the next
     * start. With ret 1 and an empty thirdLibs, TT_INIT becomes false. Each entry whose libs is 1
     * stores its fields, sets TT_INIT true and passes price_scope to ThirdSdkInfo as the TT rule.
     * A non-empty array with no libs-1 entry, or a ret other than 0 or 1, leaves TT_INIT
     * unchanged.
     */
    private void initPayway() {
        OkHttpUtils
                .post()
                .url(COMMON_URL.SHOW_STATUS)
                .addParams("jh_app_id", getAppKey())
                .addParams("game_version", ApkInfo.getApkVersion(context))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e("error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("wxpay invoke:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            if (ret == 1){
                                JSONObject content = jsonObject.getJSONObject("content");
                                JSONArray thirdLibs = content.getJSONArray("thirdLibs");
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                if (thirdLibs.length() <= 0) {
                                    edit.putBoolean("TT_INIT",false);
                                    edit.apply();
                                }
                                // Example: [{"libs":2},{"libs":1,...}] skips the first entry and
                                // stores the second; with several libs-1 entries the last one's
                                // fields win, and an entry without an integer libs throws
                                // JSONException, ending the loop.
                                for (int i = 0; i < thirdLibs.length(); i++) {
                                    JSONObject o = thirdLibs.getJSONObject(i);
                                    int libs = o.getInt("libs");
                                    if (libs == 1) {
                                        edit.putString("bundle_name",o.optString("bundle_name"));
                                        edit.putString("libs",o.optString("libs"));
                                        edit.putString("price_scope",o.optString("price_scope"));
                                        edit.putString("sdk_unique_id",o.optString("sdk_unique_id"));
                                        edit.putBoolean("TT_INIT",true);
                                        edit.apply();
                                        try {
                                            // A price_scope that is not valid JSON is ignored,
                                            // leaving the rule in ThirdSdkInfo untouched.
                                            JSONObject rule = new JSONObject(o.optString("price_scope"));
                                            ThirdSdkInfo.TTinfo.setRule(rule);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }else if (ret == 0){
                                // A ret of 0 turns TT off for the next start.
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putBoolean("TT_INIT",false);
                                edit.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public String getAppKey() {
        return SdkInfo.getInstance().getAppKey();
    }

    public String getAppKey(Context context) {
        return SdkInfo.getInstance().getAppKey(context);
    }

    public String getYAppid() {
        return SdkInfo.getInstance().getYAppid();
    }

    public int getToutiaoAid() {
        return SdkInfo.getInstance().getToutiaoAid();
    }

    public String getToutiaoName() {
        return SdkInfo.getInstance().getToutiaoName();
    }

    @Override

    public String getPaySign(){
        return SdkInfo.getInstance().getPaySign();
    }

    @Override
    public String getChannelId() {

        // Looks up the channel in order: the Walle channel reader, whose exceptions are swallowed,
        // then ChannelUtils, then the literal "debug".
        try {
            if(TextUtils.isEmpty(market)){
                market = WalleChannelReader.getChannel(context.getApplicationContext(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(market)){
            market =  ChannelUtils.getChannel(context,"");
        }
        if(TextUtils.isEmpty(market)){
            market="debug";
        }
        return market;
    }

    /**
     * Reads an extra key from the APK's Walle channel data, using the Activity stored by init.
     */
    public String getExtraInfo(String key) {
        return WalleChannelReader.get(context, key);
    }


    public String getDeviceId() {
        return deviceInfo.getDeviceUUID();
    }

    public String getIMEI() {
        return deviceInfo.getIMEI();
    }

    /**
     * Calls a static DeviceInfo method, so unlike getIMEI() it does not go through the deviceInfo
     * set by init.
     */
    public String getIMEI(int arg) {
        return DeviceInfo.getIMEI(arg);
    }

    public String getApkPackageName() {
        return ApkInfo.getApkPackageName(context);
    }

    public String getApkVersion() {
        return ApkInfo.getApkVersion(context);
    }

    public String getDeviceName() {
        return deviceInfo.getDeviceName();
    }

    public String getLocalIpAddress() {
        return deviceInfo.getLocalIpAddress();
    }

    public String getMACAddress() {
        return DeviceInfo.getMACAddress();
    }

    public String getAndroidVersion() {
        return AndroidOSInfo.getAndroidVersion();
    }

    public String getAndroidSDKLevel() {
        // Appending an empty string turns the int into text, e.g. 29 becomes "29".
        return AndroidOSInfo.getAndroidSDKInt() + "";
    }

    public static boolean isDebugEnble(Context context) {
        return SdkInfo.isDebugEnable(context);
    }

    /**
     * Returns the third_sdk_status flag saved from a previous response (true if none), then sends
     * a GET to THIRD_SDK_STATUS/appKey whose answer only updates preferences, so a change reaches
     * callers on their next call. GameApplication.onCreate and init both call it, each sending its
     * own request.
     */
    public boolean getSdkStatus(Context context) {
        final BasePreference basePreference = new BasePreference(context);
        boolean third_sdk_status = basePreference.getBoolean("third_sdk_status", true);
        // Uses the overload that takes a context, since GameApplication calls this method before
        // any init.
        String appKey = getAppKey(context);
        OkHttpUtils
                .get()
                .url(COMMON_URL.THIRD_SDK_STATUS+"/"+appKey)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.getInt("ret");
                            if(ret == 1){
                                JSONObject content = jsonObject.getJSONObject("content");
                                String os = content.getString("os");
                                if("android".equals(os)){
                                    // With the daily switch on, the flag is set only while
                                    // is_ysdk_day_status is still true, its default; no shown code
                                    // sets it back to true, so later responses on this branch
                                    // change nothing. A ysdk_day_status of 0 enables the SDK, and
                                    // any other value disables it.
                                    boolean ysdkDayStatus = content.optBoolean("use_ysdk_day_status");
                                    if(ysdkDayStatus){
                                        boolean is_ysdk_day_status = basePreference.getBoolean("is_ysdk_day_status", true);
                                        if(is_ysdk_day_status){
                                            int ysdk_day_status = content.optInt("ysdk_day_status");
                                            basePreference.setBoolean("is_ysdk_day_status",false);
                                            basePreference.setBoolean("third_sdk_status",ysdk_day_status==0);
                                        }
                                    }else {
                                        // Without the daily switch every response overwrites the
                                        // flag: ysdk_status 0 gives true and 1 gives false; a
                                        // missing ysdk_status throws and skips the screen_bangs
                                        // write.
                                        int ysdkStatus = content.getInt("ysdk_status");
                                        basePreference.setBoolean("third_sdk_status",ysdkStatus==0);
                                    }
                                    // optInt stores 0 when screen_bangs is absent.
                                    int bangs = content.optInt("screen_bangs");
                                    basePreference.setInt("screen_bangs",bangs);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        return third_sdk_status;
    }

    /**
     * Caches the exit dialog text and image URL in "NorteriaConfig" and then downloads the image.
     */
    public void getExitNotice(final Context context, String userid) {
        // The editor is created up front and captured by the callback, so the three values are
        // applied together before the image download starts; init calls this with an empty user
        // id.
        final SharedPreferences.Editor edit = context.getSharedPreferences("NorteriaConfig", Context.MODE_PRIVATE).edit();
        OkHttpUtils
                .post()
                .url(COMMON_URL.EXIT_NOTICE)
                .addParams("appkey", getAppKey())
                .addParams("user_id", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.getInt("ret");
                            if (ret == 1) {
                                JSONObject content = jsonObject.getJSONObject("content");
                                edit.putString("exit_account", content.optString("exit_account"));
                                edit.putString("exit_explain", content.optString("exit_explain"));
                                edit.putString("exit_image", content.optString("exit_image"));
                                edit.apply();
                                getExitImage(content.optString("exit_image"),context);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Downloads the URL as a Bitmap and hands it to saveImg; failures are only logged, so any
     * previously saved image stays in place.
     */
    private void getExitImage(String url, final Context context) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        saveImg(response,context);
                    }
                });
    }

    /**
     * Writes at quality 100 to exitImage/exitImage.png under internal storage, creating the
     * directory if needed and replacing the previous image. Returns the absolute path, or null if
     * any step throws; its only caller ignores the result.
     */
    private String saveImg(Bitmap bmp, Context context) {
        try {
            File appDir = new File(context.getFilesDir().getAbsolutePath() + "/exitImage/");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            String fileName = "exitImage.png";
            File file = new File(appDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

}
