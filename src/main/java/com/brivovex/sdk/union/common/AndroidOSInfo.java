/*
 * Static helpers that read device and OS facts: build fields, vendor-ROM detection from build
 * properties, telephony identifiers, a carrier label and the screen-size class. The vendor checks
 * compare build fields first and then fall back to system properties, read either through
 * BuildProperties or by reflection in getSystemProperty. getIMEI picks a branch by host type, and
 * each branch runs the same order of steps. It reads the telephony service, then returns the
 * device id if READ_PHONE_STATE is granted or the SDK is below 23. Otherwise it asks
 * PermissionManager for the permission and checks the grant once more. No state is kept between
 * calls.
 */
package com.brivovex.sdk.union.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norteria.sdkpubliclib.permission.PermissionCallBack;
import com.norteria.sdkpubliclib.permission.PermissionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AndroidOSInfo {

	/**
	 * Property keys used by isMIUI. Any value at all marks the ROM, and passing null as the lookup
	 * default means a null result is an absent key.
	 */
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

	/**
	 * Android SDK version
	 * 
	 * @return sdk level.
	 */
	@SuppressLint("NewApi")
	public static int getAndroidSDKInt() {
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * Get system version
	 */
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * Get Device Model
	 */
	public static String getSystemModel() {
		return Build.MODEL;
	}
	
	/**
	 * Get Device Brand
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 判断是否为MIUI系统
	 * @return true/false.
	 */
	@SuppressLint("NewApi")
	public static boolean isMIUI(){
		// Fast path: an exact, case-sensitive match on either the manufacturer or the brand
		// returns true without reading any properties. Otherwise one set key out of the three is
		// enough.
		String manufacturer = Build.MANUFACTURER;
		String brand = Build.BRAND;
		// 简单粗暴的判断法
		if (manufacturer.equals("Xiaomi") || brand.equals("Xiaomi")) {
			return true;
		}

		// Any failure while loading or reading the properties counts as "not this ROM", so callers
		// only ever get a boolean.
		try {
			BuildProperties prop = BuildProperties.newInstance();
			return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
					|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
					|| prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isMeizuFlymeOS() {  
		// getSystemProperty returns null when reflection fails, and TextUtils.isEmpty treats that
		// like an empty value, so the result is false.
		String flymeOSFlag = getSystemProperty("ro.build.display.id", "");
		if (TextUtils.isEmpty(flymeOSFlag)){
			return false;  
		}
		// The second test lowercases first, so it also catches mixed-case values. For example, a
		// display id holding the marker with a capital first letter matches only through the
		// lowercased test.
		return flymeOSFlag.contains("flyme") || flymeOSFlag.toLowerCase().contains("flyme");
	} 

	/**
	 * Calls the hidden SystemProperties.get(key, default) through reflection because that class is
	 * not public API. The Class object passed as receiver is ignored for a static method. Every
	 * reflection failure is logged and yields null, not defaultValue, so callers must handle null.
	 */
	private static String getSystemProperty(String key, String defaultValue) {
		Class<?> clz = null;
		try {
			clz = Class.forName("android.os.SystemProperties");
			Method getMethod = clz.getMethod("get", new Class<?>[] {String.class, String.class});
			return (String)getMethod.invoke(clz, new Object[] {key, defaultValue});
		} catch (ClassNotFoundException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (NoSuchMethodException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (IllegalAccessException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (InvocationTargetException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		}
		return null;
	}

	@SuppressLint("NewApi")
	public static String getDeviceInfo() {
		
		// Builds a newline-separated, labelled dump of Build fields. Each entry is a label
		// followed by the field's string form, and a null field prints as "null".
		StringBuffer mBuffer=new StringBuffer();
		mBuffer.append("主板："+Build.BOARD);
		mBuffer.append("\n系统启动程序版本号："+Build.BOOTLOADER);
		mBuffer.append("\n系统定制商："+Build.BRAND);
		mBuffer.append("\ncpu指令集："+Build.CPU_ABI);
		mBuffer.append("\ncpu指令集2："+Build.CPU_ABI2);
		mBuffer.append("\n设置参数："+Build.DEVICE);
		mBuffer.append("\n显示屏参数："+Build.DISPLAY);
		mBuffer.append("\n无线电固件版本："+Build.getRadioVersion());
		mBuffer.append("\n硬件识别码："+Build.FINGERPRINT);
		mBuffer.append("\n硬件名称："+Build.HARDWARE);
		mBuffer.append("\nHOST："+Build.HOST);
		mBuffer.append("\n修订版本列表："+Build.ID);
		mBuffer.append("\n硬件制造商："+Build.MANUFACTURER);
		mBuffer.append("\n版本："+Build.MODEL);
		mBuffer.append("\n硬件序列号："+Build.SERIAL);
		mBuffer.append("\n手机制造商："+Build.PRODUCT);
		mBuffer.append("\n描述Build的标签："+Build.TAGS);
		mBuffer.append("\nTIME："+Build.TIME);
		mBuffer.append("\nbuilder类型："+Build.TYPE);
		mBuffer.append("\nUSER："+Build.USER);
		return mBuffer.toString();
	}
	
	/**
	 * FragmentActivity is tested before Activity because it is an Activity subclass and would
	 * otherwise take the plain-Activity branch. Any other type, including null, yields null.
	 */
	public static String getIMEI(Object obj) {

		if (obj instanceof Fragment) {
			return getIMEIofFragment((Fragment) obj);
		}

		if (obj instanceof android.app.Fragment) {
			return getIMEIofAppFragment((android.app.Fragment) obj);
		}

		if (obj instanceof FragmentActivity) {
			return getIMEIofActivity((FragmentActivity) obj);
		}

		if (obj instanceof Activity) {
			return getIMEIofAppActivity((Activity) obj);
		}
		return null;
	}

	/**
	 * Unlike the getIMEI branches, this one never requests the permission. It returns the id when
	 * the permission is already granted or the SDK is below 6.0, and null otherwise. The fragment
	 * must be attached so that getActivity returns an activity.
	 */
	public static String getIMEI2(
			android.app.Fragment fragment) {
		if (fragment == null)
			return null;
		Activity activity = fragment.getActivity();
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
			return null;
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		// Below Android 6.0 permissions are granted at install time, so the id is read even when
		// the runtime check above failed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// android 6.0
            return telephonyManager.getDeviceId();
		}
		return null;
	}

	/**
	 * Steps shared by every per-host variant: read directly when the permission is granted or the
	 * SDK is below 6.0. Otherwise request READ_PHONE_STATE with callbacks that do nothing, then
	 * check the grant a second time.
	 */
	private static String getIMEIofAppActivity(Activity activity) {
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
			return null;
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// android 6.0
			return telephonyManager.getDeviceId();
		}
		try {
			PermissionManager.getInstance().requestPermissions(activity,
					Manifest.permission.READ_PHONE_STATE, new PermissionCallBack() {
						@Override
						public void accept(String s) {

						}

						@Override
						public void reject(String s) {

						}

						@Override
						public void alwaysReject(String s) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Returns the id only if the permission is granted by the time this second check runs. The
		// empty callbacks give nothing back to this method, so with no grant the result is null.
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		return null;
	}

	/**
	 * Same steps as getIMEIofAppActivity, for support-library activities.
	 */
	private static String getIMEIofActivity(FragmentActivity activity) {
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
			return null;
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// android 6.0
			return telephonyManager.getDeviceId();
		}
		try {
			PermissionManager.getInstance().requestPermissions(activity,
					Manifest.permission.READ_PHONE_STATE, new PermissionCallBack() {
						@Override
						public void accept(String s) {

						}

						@Override
						public void reject(String s) {

						}

						@Override
						public void alwaysReject(String s) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		return null;
	}

	/**
	 * The platform-Fragment variant passes a null callback. It takes the service from the host
	 * activity and checks the permission against fragment.getContext(), so the fragment must be
	 * attached.
	 */
	private static String getIMEIofAppFragment(android.app.Fragment fragment) {
		TelephonyManager telephonyManager = (TelephonyManager) fragment
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
			return null;
		if (ActivityCompat.checkSelfPermission(fragment.getContext(),
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// android 6.0
			return telephonyManager.getDeviceId();
		}
		try {
			PermissionManager.getInstance().requestPermissions(fragment,
					Manifest.permission.READ_PHONE_STATE, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (ActivityCompat.checkSelfPermission(fragment.getContext(),
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		return null;
	}

	/**
	 * The support-Fragment variant takes the service from the host activity and checks the
	 * permission against the fragment's own context.
	 */
	private static String getIMEIofFragment(Fragment fragment) {
		TelephonyManager telephonyManager = (TelephonyManager) fragment
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
			return null;
		if (ActivityCompat.checkSelfPermission(fragment.getContext(),
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// android 6.0
			return telephonyManager.getDeviceId();
		}
		try {
			PermissionManager.getInstance().requestPermissions(fragment,
					Manifest.permission.READ_PHONE_STATE, new PermissionCallBack() {
						@Override
						public void accept(String s) {

						}

						@Override
						public void reject(String s) {

						}

						@Override
						public void alwaysReject(String s) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (ActivityCompat.checkSelfPermission(fragment.getContext(),
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getDeviceId();
		}
		return null;
	}
	
	/**
	 * 获取Android_id
	 */
	public static String getAndroidId(Context context) {
			// Reads ANDROID_ID through the Settings.System table, whereas DeviceInfo reads it
			// through Settings.Secure.
			return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
	}
	
	/**
	 * 获取Iccid
	 */
	public static String getIccid(Context context) {
		// Nothing here checks the permission, so on API 23 and above the caller must already hold
		// READ_PHONE_STATE.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}
	
	/**
	 * 获取IMSI
	 */
	public static String getIMSI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Same precondition as getIccid: READ_PHONE_STATE must already be held on API 23 and
		// above.
		return telephonyManager.getSubscriberId();
	}

	/**
	 * 获取手机运营商名
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);     
		// The network operator code is the MCC followed by the MNC; any other prefix or a null value
		// gives the default label.
		String networkOperator = tm.getNetworkOperator();
		// Traced examples: a code starting with "46001" selects the second label. "46004", an
		// empty string and null match no branch and keep this default label.
		String operator =  "未知";
		if (networkOperator != null) {      
			if (networkOperator.startsWith("46000") || networkOperator.startsWith("46002")) {          
				operator = "中国移动";
			} else if (networkOperator.startsWith("46001")) {          
				operator = "中国联通";
			} else if (networkOperator.startsWith("46003")) {         
				operator = "中国电信";
			}
		}        
		return operator;	
	}
	
	/**
	 * 判断是否平板屏幕
	 */
	public static boolean isPad(Context context) {
		// Masks the size bits out of screenLayout and compares them. LARGE and XLARGE count as a
		// pad; SMALL, NORMAL and UNDEFINED do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
}
