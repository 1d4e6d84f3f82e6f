/*
 * Receives the login outcome: success carries no data, failure an integer error code.
 */
package com.dalnovex.gamesdk.sdkinterface;

public interface ILoginCallbackListener {

    void onNiuLoginSuccess();

    void onNiuLoginFail(int error);

}
