package com.dalnovex.gamecenter.sdk.aidl;

/**
 * The SDK's result callback binder, on the generated {@link IGameCenterCallback.Stub}.
 */
public abstract class GameCenterCallbackStub extends IGameCenterCallback.Stub {
}
