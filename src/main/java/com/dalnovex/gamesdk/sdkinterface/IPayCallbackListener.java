/*
 * Receives the payment outcome: success carries order details, failure only an integer error code.
 */
package com.dalnovex.gamesdk.sdkinterface;

import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;

public interface IPayCallbackListener {

        public void onNiuPaySuccess(NiuOrderInfo orderInfo);

        public void onNiuPayFail(int error);
}
