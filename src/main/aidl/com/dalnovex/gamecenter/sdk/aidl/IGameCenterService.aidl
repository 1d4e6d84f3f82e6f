package com.dalnovex.gamecenter.sdk.aidl;

import com.dalnovex.gamecenter.sdk.aidl.IGameCenterCallback;
import com.dalnovex.gamecenter.sdk.entry.NiuAppInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuSDKRoleInfo;

interface IGameCenterService {
    void registerCallback(IGameCenterCallback callback);
    void login(in NiuAppInfo appInfo);
    void pay(in NiuAppInfo appInfo, in NiuOrderInfo orderInfo, in NiuSDKRoleInfo roleInfo);
}
