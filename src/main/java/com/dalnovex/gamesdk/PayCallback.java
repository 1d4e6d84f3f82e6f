/*
 * Receives the game center's pay result over binder. Result 0 with a bundle unparcels the order
 * info and reports success. Result 103 becomes SDK code 20004, and any other failure code is
 * passed on unchanged. The pay binding is released afterwards.
 */
package com.dalnovex.gamesdk;

import android.os.Bundle;

import com.dalnovex.gamecenter.sdk.aidl.IGameCenterCallback;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;

final class PayCallback extends IGameCenterCallback.Stub {

	final GameCenterConnector connector;

	PayCallback(GameCenterConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onResult(int result, Bundle data) {
		if (connector.payListener != null) {
			if (result == 0 && data != null) {
				// The class loader is needed to unparcel NiuOrderInfo from another process.
				data.setClassLoader(NiuOrderInfo.class.getClassLoader());
				NiuOrderInfo orderInfo = data.getParcelable("orderinfo");
				connector.payListener.onNiuPaySuccess(orderInfo);
			} else {
				if (result == 103) {
					connector.payListener.onNiuPayFail(20004);
				} else {
					connector.payListener.onNiuPayFail(result);
				}
			}
		}
		if (connector.payBound) {
			connector.context.unbindService(connector.payConnection);
			connector.payBound = false;
		}
	}

}
