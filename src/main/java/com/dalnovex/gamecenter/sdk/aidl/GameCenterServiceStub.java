package com.dalnovex.gamecenter.sdk.aidl;

/**
 * The game center's service binder, on the generated {@link IGameCenterService.Stub}.
 */
public abstract class GameCenterServiceStub extends IGameCenterService.Stub {
}
