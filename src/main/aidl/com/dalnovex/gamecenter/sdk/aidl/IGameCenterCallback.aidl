package com.dalnovex.gamecenter.sdk.aidl;

import android.os.Bundle;

interface IGameCenterCallback {
    void onResult(int result, in Bundle data);
}
