package com.dalnovex.gamecenter.sdk.entry; parcelable NiuSDKRoleInfo;
