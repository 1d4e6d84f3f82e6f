/*
 * Receives the game center's login result over binder. Result 0 with a bundle stores the
 * unparcelled role info in the manager and reports success; anything else passes the raw code to
 * onNiuLoginFail. Either way, the login binding is then released.
 */
package com.dalnovex.gamesdk;

import android.os.Bundle;
import android.util.Log;

import com.dalnovex.gamecenter.sdk.aidl.IGameCenterCallback;
import com.dalnovex.gamecenter.sdk.entry.NiuSDKRoleInfo;

final class LoginCallback extends IGameCenterCallback.Stub {

	final GameCenterConnector connector;

	LoginCallback(GameCenterConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onResult(int result, Bundle data) {
		Log.e("PadaSDKProxy", "callback:" + result);
		if (connector.loginListener != null) {
			if (result == 0 && data != null) {
				// Without this class loader, the Bundle cannot find NiuSDKRoleInfo when
				// unparcelling data sent from another process.
				data.setClassLoader(NiuSDKRoleInfo.class.getClassLoader());
				NiuSDKRoleInfo roleInfo = data.getParcelable("roleinfo");
				connector.manager.roleInfo = roleInfo;
				connector.loginListener.onNiuLoginSuccess();
			} else {
				connector.loginListener.onNiuLoginFail(result);
			}
		}
		if (connector.loginBound) {
			connector.context.unbindService(connector.loginConnection);
			connector.loginBound = false;
		}
	}

}
