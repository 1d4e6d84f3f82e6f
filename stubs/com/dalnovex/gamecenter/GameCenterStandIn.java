/*
 * Stand-in for the game center app (a separate app that signs players in and bills them), which can't be had
 * here. It plays that app's service under Robolectric: it logs in the account it was set up with and answers
 * every pay as unpaid unless a test sets it to paid.
 */
package com.dalnovex.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalnovex.gamecenter.sdk.aidl.IGameCenterCallback;
import com.dalnovex.gamecenter.sdk.aidl.IGameCenterService;
import com.dalnovex.gamecenter.sdk.entry.NiuAppInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuSDKRoleInfo;

import java.util.UUID;

public class GameCenterStandIn extends IGameCenterService.Stub {
	private final String roleId;
	private final String roleName;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private IGameCenterCallback callback;
	/** The app info of the last login or pay. */
	public NiuAppInfo receivedAppInfo;
	public boolean paid;

	public GameCenterStandIn(String roleId, String roleName) {
		this.roleId = roleId;
		this.roleName = roleName;
	}

	/** Installs the game center package and hands this service to the SDK's bindService. */
	public static GameCenterStandIn install(Application application, String roleId, String roleName) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = "com.dalnovex.gamecenter";
		shadowOf(application.getPackageManager()).installPackage(packageInfo);
		GameCenterStandIn service = new GameCenterStandIn(roleId, roleName);
		Intent intent = new Intent("com.dalnovex.sdk.service").setPackage("com.dalnovex.gamecenter");
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.dalnovex.gamecenter", GameCenterStandIn.class.getName()), service);
		return service;
	}

	@Override
	public void registerCallback(IGameCenterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void login(NiuAppInfo appInfo) {
		receivedAppInfo = appInfo;
		Parcel parcel = Parcel.obtain();
		appInfo.writeToParcel(parcel, 0);
		String token = UUID.nameUUIDFromBytes(parcel.marshall()).toString();
		parcel.recycle();
		Bundle data = new Bundle();
		data.putParcelable("roleinfo", new NiuSDKRoleInfo(roleId, roleName, token));
		answer(0, data);
	}

	@Override
	public void pay(NiuAppInfo appInfo, NiuOrderInfo orderInfo, NiuSDKRoleInfo roleInfo) {
		receivedAppInfo = appInfo;
		if (!paid) {
			answer(103, null);
			return;
		}
		Bundle data = new Bundle();
		data.putParcelable("orderinfo", orderInfo);
		answer(0, data);
	}

	/** Answers after the call returns, as the game center does from its own screen. */
	private void answer(int result, Bundle data) {
		IGameCenterCallback target = callback;
		mainHandler.post(() -> {
			try {
				target.onResult(result, data);
			} catch (RemoteException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
