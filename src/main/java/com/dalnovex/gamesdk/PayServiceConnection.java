/*
 * Runs once the pay bind succeeds. It wraps the binder as the service interface, registers the pay
 * stub, then sends the stored app, order and role info. It then marks the pay connection as bound.
 */
package com.dalnovex.gamesdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dalnovex.gamecenter.sdk.aidl.IGameCenterService;

final class PayServiceConnection implements ServiceConnection {
	final GameCenterConnector connector;

	PayServiceConnection(GameCenterConnector connector) {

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
				// The callback is registered before pay so the result has a receiver.
				connector.gameCenterService.registerCallback(connector.payStub);
				connector.gameCenterService.pay(connector.appInfo, connector.orderInfo, connector.roleInfo);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Set even when asInterface gives null or a remote call throws, so the next pay or result
		// still unbinds.
		connector.payBound = true;
	}
}
