/*
 * Contract for an SDK that logs users in and takes payments, each call reporting its result to the
 * listener passed in.
 */
package com.dalnovex.gamesdk.sdkinterface;

import com.dalnovex.gamecenter.sdk.entry.NiuAppInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuSDKRoleInfo;

public interface IGameSDKInterface {

    public void login(ILoginCallbackListener iLoginCallbackListener,NiuAppInfo niuAppInfo);

    public void pay(IPayCallbackListener iPayCallbackListener,NiuAppInfo niuAppInfo,NiuOrderInfo orderInfo, NiuSDKRoleInfo roleInfo);

}
