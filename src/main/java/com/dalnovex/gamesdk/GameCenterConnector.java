/*
 * Connects the SDK to the separate game center app through its bound service. login and pay first
 * store their request data and listener in fields, then bind with their own ServiceConnection.
 * When the connection comes up, it reads those fields and makes the remote call. The matching
 * callback stub then reports to the stored listener and unbinds. The loginBound and payBound flags
 * are set by the connections and cleared by the callbacks or by the next request. setManager must
 * run before any login result arrives, because LoginCallback writes role info into the manager.
 */
package com.dalnovex.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.dalnovex.gamecenter.sdk.aidl.IGameCenterCallback;
import com.dalnovex.gamecenter.sdk.aidl.IGameCenterService;
import com.dalnovex.gamecenter.sdk.entry.NiuAppInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuSDKRoleInfo;
import com.dalnovex.gamesdk.sdkinterface.IGameSDKInterface;
import com.dalnovex.gamesdk.sdkinterface.ILoginCallbackListener;
import com.dalnovex.gamesdk.sdkinterface.IPayCallbackListener;

public final class GameCenterConnector implements IGameSDKInterface {
	final Context context;
	NiuSDKManager manager;
	NiuAppInfo appInfo;
	NiuOrderInfo orderInfo;
	NiuSDKRoleInfo roleInfo;
	ILoginCallbackListener loginListener;
	IPayCallbackListener payListener;
	IGameCenterService gameCenterService;
	/**
	 * Set true only inside onServiceConnected, so a bind that is still pending is not unbound by a
	 * new request.
	 */
	boolean loginBound, payBound;
	/**
	 * Separate connections let a login and a pay binding exist at the same time; gameCenterService
	 * is shared and holds whichever connected last.
	 */
	final ServiceConnection loginConnection = new LoginServiceConnection(this);
	final ServiceConnection payConnection = new PayServiceConnection(this);

	final IGameCenterCallback loginStub = new LoginCallback(this);
	final IGameCenterCallback payStub = new PayCallback(this);
	private static GameCenterConnector instance = null;

	/**
	 * The first call with a null Context returns null and creates nothing; once an instance
	 * exists, the Context argument is ignored.
	 */
	public static synchronized GameCenterConnector getInstance(Context context) {
		if (instance == null) {
			if (context == null) {
				return null;
			}
			instance = new GameCenterConnector(context);
		}
		return instance;
	}

	private GameCenterConnector(Context context) {
		// Keeps the application context, so the singleton never holds an Activity and binding
		// outlives any single screen.
		this.context = context.getApplicationContext();
	}

	protected final void setManager(NiuSDKManager manager) {
		this.manager = manager;
	}

	private void bindGameCenter(ServiceConnection connection) {
		Intent intent = new Intent();
		intent.setAction("com.dalnovex.sdk.service");
		intent.setPackage("com.dalnovex.gamecenter");
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public final void login(ILoginCallbackListener listener, NiuAppInfo appInfo) {
		loginListener = listener;
		this.appInfo = appInfo;
		// A repeated login drops the earlier binding before binding again, so only one login
		// connection is active.
		if (loginBound) {
			context.unbindService(loginConnection);
			loginBound = false;
		}
		// 绑定服务到游戏中心
		bindGameCenter(loginConnection);
	}

	@Override
	public final void pay(IPayCallbackListener listener, NiuAppInfo appInfo, NiuOrderInfo orderInfo,
			NiuSDKRoleInfo roleInfo) {
		payListener = listener;
		this.appInfo = appInfo;
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
		// Same rule as login: a previous pay binding is released before a new bind, and the fields
		// above already hold the new request.
		if (payBound) {
			context.unbindService(payConnection);
			payBound = false;
		}
		// 绑定服务到游戏中心
		bindGameCenter(payConnection);
		Log.i("NiuSDK", "sdk pay roleinfo == null " + (roleInfo == null));
	}

}
