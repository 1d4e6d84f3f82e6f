/*
 * Runs a game's login and then its pay under Robolectric. GameCenterStandIn.install registers the
 * game center package and its service for bindService, and then the SDK is made from the activity
 * and given an app id and key. Each result reaches its listener only from the main looper, so each
 * call is followed by idle. GameCenterStandIn is never set to paid, so the pay ends in
 * onNiuPayFail, where the tests expect error 20004.
 */
package com.dalnovex.gamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalnovex.gamecenter.GameCenterStandIn;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;
import com.dalnovex.gamesdk.NiuSDKManager;
import com.dalnovex.gamesdk.sdkinterface.ILoginCallbackListener;
import com.dalnovex.gamesdk.sdkinterface.IPayCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game's part: logs in and pays through the SDK, with the game center stand-in as the other app. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() {
		GameCenterStandIn.install(RuntimeEnvironment.getApplication(), "1001", "Hero");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NiuSDKManager sdk = NiuSDKManager.init(activity);
		// Must come before login or pay; without it the tests expect error 20002.
		sdk.initialAppInfo(42, "demo-app-key");

		sdk.niuLogin(activity, new ILoginCallbackListener() {
			public void onNiuLoginSuccess() {
				System.out.println("logged in: role " + sdk.getLoginRoleId() + " " + sdk.getLoginRoleName()
						+ ", token " + sdk.getLoginRoleToken());
			}

			public void onNiuLoginFail(int error) {
				System.out.println("login failed: " + error);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();

		sdk.niuPay(activity, new NiuOrderInfo("100 gems", 600), new IPayCallbackListener() {
			public void onNiuPaySuccess(NiuOrderInfo orderInfo) {
				System.out.println("paid: " + orderInfo.getItemName());
			}

			public void onNiuPayFail(int error) {
				System.out.println("pay failed: " + error);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}
}
