/*
 * Public entry point of the SDK. init creates one manager and wires it to the GameCenterConnector
 * singleton. initialAppInfo must then build the app info. niuLogin and niuPay check, in order,
 * that the game center is installed, that a connector exists, that app info is set, and for pay
 * that the order is valid; each failure is reported with its own 2000x code, and a passing request
 * is handed to the connector. A successful login stores role info here; niuPay forwards it and the
 * getters read it.
 */
package com.dalnovex.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalnovex.gamecenter.sdk.entry.NiuAppInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuSDKRoleInfo;
import com.dalnovex.gamesdk.sdkinterface.ILoginCallbackListener;
import com.dalnovex.gamesdk.sdkinterface.IPayCallbackListener;

public class NiuSDKManager {
	/**
	 * Stays null until init gets a non-null Context.
	 */
	private static NiuSDKManager instance = null;
	final Context context;
	private NiuAppInfo appInfo;
	private GameCenterConnector connector = null;
	/**
	 * Written by LoginCallback on a successful login; null before that.
	 */
	protected NiuSDKRoleInfo roleInfo;

	/**
	 * get NiuSDKManager by init once with a non-null Context<br>
	 * later calls return the same instance; while no instance exists, a null
	 * Context gives null.
	 * 
	 * @param context
	 *            the context used to create the instance
	 * @return the single instance, or null
	 */
	public static synchronized NiuSDKManager init(Context context) {
		if (instance == null) {
			if (context == null) {
				return null;
			}
			instance = new NiuSDKManager(context);
		}
		return instance;
	}

	/**
	 * Unlike init, this never creates the manager and returns null before init.
	 */
	public static NiuSDKManager getInstance() {
		return instance;
	}

	private NiuSDKManager(Context context) {
		this.context = context.getApplicationContext();
		connector = GameCenterConnector.getInstance(context);
		// Gives the connector a back reference so login callbacks can store roleInfo here.
		connector.setManager(this);
	}

	/**
	 * set basic app info with the given app tag.
	 * 
	 */
	public void initialAppInfo(int gameId, String appKey, int appTag) {
		// The app name is the label from the manifest, resolved through the package manager.
		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String packageName = context.getPackageName();
		appInfo = new NiuAppInfo(gameId, appKey, appName, packageName, appTag);
	}

	/**
	 * set basic app info,app tag is set to the default (10001).
	 * 
	 */
	public void initialAppInfo(int gameId, String appKey) {
		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String packageName = context.getPackageName();
		appInfo = new NiuAppInfo(gameId, appKey, appName, packageName,
				10001);
	}

	/**
	 * open the debug mode.
	 * 
	 */
	public void openDebugMode() {
		// Has an effect only after initialAppInfo; a later initialAppInfo call builds a new
		// NiuAppInfo and loses this setting.
		if (appInfo != null) {
			appInfo.setDevMode(30001);
		}
	}

	/**
	 * access to game center to login an account <br>
	 * 
	 * @param activity
	 *            the activity required to call dialog in case of uninstalled
	 *            game center apk.<br>
	 *            if you want to offer a installation reminder,you should keep
	 *            the activity.
	 * @param listener
	 *            callback listener, if not,what give you would be none too.
	 */
	public void niuLogin(Activity activity, ILoginCallbackListener listener) {
		// With no listener there is nowhere to report failures, so the call is silently dropped.
		if (listener == null) {
			return;
		}
		// The install check runs first, so the install prompt appears even when app info is also
		// missing.
		if (!ensureGameCenterInstalled(activity)) {
			listener.onNiuLoginFail(20000);
			return;
		}
		if (connector == null) {
			listener.onNiuLoginFail(20001);
			return;
		}
		if (appInfo == null) {
			listener.onNiuLoginFail(20002);
			return;
		}

		connector.login(listener, appInfo);
	}

	/**
	 * access to game center to ask a payment<br>
	 * 
	 * @param activity
	 *            the activity required to call dialog in case of uninstalled
	 *            game center apk.<br>
	 *            if you want to offer a installation reminder,you should keep
	 *            the activity.
	 * @param orderInfo
	 *            the info of the order that you want to pay.
	 * @param listener
	 *            callback listener, if not,what give you would be none too.
	 */
	public void niuPay(Activity activity, NiuOrderInfo orderInfo,
			IPayCallbackListener listener) {
		if (listener == null) {
			return;
		}
		if (!ensureGameCenterInstalled(activity)) {
			listener.onNiuPayFail(20000);
			return;
		}
		if (connector == null) {
			listener.onNiuPayFail(20001);
			return;
		}
		if (appInfo == null) {
			listener.onNiuPayFail(20002);
			return;
		}
		// The order needs a non-empty item name and a positive value; for example, a value of 0
		// fails with 20003.
		if (orderInfo == null || TextUtils.isEmpty(orderInfo.getItemName())
				|| orderInfo.getValue() <= 0) {
			listener.onNiuPayFail(20003);
			return;
		}

		// roleInfo is null here if no login has succeeded yet.
		connector.pay(listener, appInfo, orderInfo, roleInfo);
	}

	/**
	 * get the login roleId <br>
	 * get null if not logged in<br>
	 * 
	 */
	public String getLoginRoleId() {
		return roleInfo == null ? null : roleInfo.getRoleId();
	}

	/**
	 * get the login roleName <br>
	 * get null if not logged in<br>
	 * 
	 */
	public String getLoginRoleName() {
		return roleInfo == null ? null : roleInfo.getRoleName();
	}

	/**
	 * get the login roleToken <br>
	 * get null if not logged in<br>
	 * 
	 */
	public String getLoginRoleToken() {
		return roleInfo == null ? null : roleInfo.getRoleToken();
	}

	/**
	 * Needs an Activity to show the dialog; it is not cancelable, so the user must tap install or
	 * cancel.
	 */
	private boolean ensureGameCenterInstalled(Activity activity) {
		if (isAppInstalled(context, "com.dalnovex.gamecenter")) {
			return true;
		} else {
			new AlertDialog.Builder(activity)
					.setMessage(
							"尚未安装“游戏中心”，需要安装后才能正常登录游戏，是否立即安装？")
					.setPositiveButton("确定",
							new InstallClickListener(this))
					.setNegativeButton("取消",
							new CancelClickListener(this))
					.setCancelable(false).create().show();
			return false;
		}
	}

	private static boolean isAppInstalled(Context context, String appPackage) {

		if (appPackage == null || "".equals(appPackage)) {
			return false;
		}
		try {
			// Resolves only when the package is present; otherwise NameNotFoundException is thrown
			// and mapped to false.
			context.getPackageManager().getApplicationInfo(appPackage,
					0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {

			return false;
		}
	}

}
