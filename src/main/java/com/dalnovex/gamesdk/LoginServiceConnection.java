/*
 * Runs once the login bind succeeds. It wraps the binder as the service interface, registers the
 * login stub, then sends the stored appInfo. It then marks the login connection as bound.
 */
package com.dalnovex.gamesdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dalnovex.gamecenter.sdk.aidl.IGameCenterService;

final class LoginServiceConnection implements ServiceConnection {
	final GameCenterConnector connector;

	LoginServiceConnection(GameCenterConnector connector) {

		this.connector = connector;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		connector.gameCenterService = null;

	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		connector.gameCenterService = IGameCenterService.Stub.asInterface(service);
		if (connector.gameCenterService != null) {
			try {
				// The callback is registered before login so the result has a receiver.
				connector.gameCenterService.registerCallback(connector.loginStub);
				connector.gameCenterService.login(connector.appInfo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Marked bound even when asInterface gives null or a remote call throws, so the next login
		// still unbinds.
		connector.loginBound = true;
	}
}
