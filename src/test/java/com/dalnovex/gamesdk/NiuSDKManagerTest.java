/*
 * Checks NiuSDKManager against GameCenterStandIn under Robolectric. Each test nulls the static
 * singletons, installs the game center package when the case needs it, calls login or pay, and
 * then idles the main looper so the posted answers reach the two listeners. Both listeners append
 * one string per answer to results, so a test checks the order and error codes of every answer
 * with a single list comparison.
 */
package com.dalnovex.gamesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalnovex.gamecenter.GameCenterStandIn;
import com.dalnovex.gamecenter.sdk.entry.NiuAppInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuOrderInfo;
import com.dalnovex.gamecenter.sdk.entry.NiuSDKRoleInfo;
import com.dalnovex.gamesdk.sdkinterface.ILoginCallbackListener;
import com.dalnovex.gamesdk.sdkinterface.IPayCallbackListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NiuSDKManagerTest {
	private Application app;
	private Activity activity;
	/**
	 * Shared by both listeners; JUnit makes a fresh test instance for each method, so it starts
	 * empty every time.
	 */
	private final List<String> results = new ArrayList<>();

	private final ILoginCallbackListener loginListener = new ILoginCallbackListener() {
		public void onNiuLoginSuccess() {
			results.add("login ok");
		}

		public void onNiuLoginFail(int error) {
			results.add("login " + error);
		}
	};

	private final IPayCallbackListener payListener = new IPayCallbackListener() {
		public void onNiuPaySuccess(NiuOrderInfo orderInfo) {
			results.add("paid " + orderInfo.getItemName() + " " + orderInfo.getValue());
		}

		public void onNiuPayFail(int error) {
			results.add("pay " + error);
		}
	};

	@Before
	public void clearSingletons() throws Exception {
		for (Class<?> type : new Class<?>[] { NiuSDKManager.class, GameCenterConnector.class }) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The entry classes define no equals, so two of them count as equal here when they marshal to
	 * the same bytes, meaning the same fields in the same order.
	 */
	private static byte[] bytes(Parcelable parcelable) {
		Parcel parcel = Parcel.obtain();
		parcelable.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initMakesOneInstanceAndNeedsAContextFirst() {
		// Before any instance exists, a null context gives null; once one exists, init ignores its
		// argument and returns that instance.
		assertNull(NiuSDKManager.init(null));
		NiuSDKManager manager = NiuSDKManager.init(app);
		assertNotNull(manager);
		assertSame(manager, NiuSDKManager.getInstance());
		assertSame(manager, NiuSDKManager.init(null));
	}

	@Test
	public void appInfoReachesTheGameCenter() {
		GameCenterStandIn gameCenter = GameCenterStandIn.install(app, "r1", "Hero");
		NiuSDKManager manager = NiuSDKManager.init(app);
		manager.initialAppInfo(7, "key7");
		manager.niuLogin(activity, loginListener);
		idle();
		// The two-argument initialAppInfo is expected to fill in the app label, the package name
		// and tag 10001, with devMode left at 0.
		assertArrayEquals(bytes(new NiuAppInfo(7, "key7", "Game SDK", "com.dalnovex.gamesdk", 10001)),
				bytes(gameCenter.receivedAppInfo));

		// The tag given here replaces 10001, and openDebugMode sets devMode to 30001, which shows
		// on the next pay.
		manager.initialAppInfo(8, "key8", 10002);
		manager.openDebugMode();
		manager.niuPay(activity, new NiuOrderInfo("gem", 5), payListener);
		idle();
		NiuAppInfo expected = new NiuAppInfo(8, "key8", "Game SDK", "com.dalnovex.gamesdk", 10002);
		expected.setDevMode(30001);
		assertArrayEquals(bytes(expected), bytes(gameCenter.receivedAppInfo));

		// With labelRes at 0, the name comes from nonLocalizedLabel. The expected devMode is 0
		// again, so calling initialAppInfo again drops the earlier openDebugMode.
		app.getApplicationInfo().labelRes = 0; // a label given as plain text
		app.getApplicationInfo().nonLocalizedLabel = "Plain Game";
		manager.initialAppInfo(9, "key9");
		manager.niuLogin(activity, loginListener);
		idle();
		assertArrayEquals(bytes(new NiuAppInfo(9, "key9", "Plain Game", "com.dalnovex.gamesdk", 10001)),
				bytes(gameCenter.receivedAppInfo));
	}

	@Test
	public void loginSavesTheRoleAndUnbinds() {
		GameCenterStandIn.install(app, "r1", "Hero");
		NiuSDKManager manager = NiuSDKManager.init(app);
		manager.initialAppInfo(7, "key7");
		assertNull(manager.getLoginRoleId());
		assertNull(manager.getLoginRoleToken());

		manager.niuLogin(activity, loginListener);
		idle();
		assertEquals(List.of("login ok"), results);
		assertEquals("r1", manager.getLoginRoleId());
		assertEquals("Hero", manager.getLoginRoleName());
		// Only non-null is checked; GameCenterStandIn builds the token as a name-based UUID of the
		// app info bytes.
		assertNotNull(manager.getLoginRoleToken());
		// The SDK is expected to unbind once the answer arrives, so no bound connection remains.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void payIsUnpaidUntilTheGameCenterBills() {
		GameCenterStandIn gameCenter = GameCenterStandIn.install(app, "r1", "Hero");
		NiuSDKManager manager = NiuSDKManager.init(app);
		manager.initialAppInfo(7, "key7");
		manager.niuPay(activity, new NiuOrderInfo("gem", 5), payListener);
		idle();
		// The first pay got result 103 from GameCenterStandIn, which the SDK reports as 20004.
		// With paid set, the second answer carries the order back, which gives "paid sword 30".
		gameCenter.paid = true;
		manager.niuPay(activity, new NiuOrderInfo("sword", 30), payListener);
		idle();
		assertEquals(List.of("pay 20004", "paid sword 30"), results);
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void ownFailuresAreReportedWithoutCallingTheGameCenter() {
		NiuSDKManager manager = NiuSDKManager.init(app);
		// A null listener ends the call before the package check, so nothing is recorded and no
		// dialog appears.
		manager.niuLogin(activity, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		manager.niuLogin(activity, loginListener);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		GameCenterStandIn.install(app, "r1", "Hero");
		manager.niuLogin(activity, loginListener);
		manager.niuPay(activity, new NiuOrderInfo("gem", 5), payListener);
		manager.initialAppInfo(7, "key7");
		manager.niuPay(activity, null, payListener);
		manager.niuPay(activity, new NiuOrderInfo("", 5), payListener);
		manager.niuPay(activity, new NiuOrderInfo("gem", 0), payListener);
		idle();
		// Results arrive in call order. The missing package gave 20000 alongside the dialog,
		// missing app info gives 20002 for both login and pay, and a null order, an empty name or
		// a value of 0 each give 20003.
		assertEquals(List.of("login 20000", "login 20002", "pay 20002", "pay 20003", "pay 20003", "pay 20003"),
				results);
	}

	@Test
	public void installDialogCancelsOrCopiesTheApkAndStartsTheInstaller() throws Exception {
		NiuSDKManager manager = NiuSDKManager.init(app);
		manager.niuLogin(activity, loginListener);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel only dismisses the dialog; no installer is started.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// A current target is expected to get a content uri for the apk, which is checked below.
		app.getApplicationInfo().targetSdkVersion = 34; // a game with a current target
		manager.niuLogin(activity, loginListener);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		byte[] asset = app.getAssets().open("CSGameCenter.apk").readAllBytes();
		// Confirming the dialog copies the CSGameCenter.apk asset byte for byte into the files
		// dir.
		assertArrayEquals(asset, Files.readAllBytes(new File(app.getFilesDir(), "CSGameCenter.apk").toPath()));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("content", intent.getData().getScheme());
		assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The read grant lets the installer open the uri, and reading it back through the content
		// resolver must give the asset's bytes.
		assertArrayEquals(asset, app.getContentResolver().openInputStream(intent.getData()).readAllBytes());
	}

	@Test
	public void entriesSurviveAParcel() {
		NiuAppInfo appInfo = new NiuAppInfo(7, "key7", "Game", "com.game", 10001);
		appInfo.setDevMode(30001);
		// devMode is set so that the round trip covers the last field too.
		assertArrayEquals(bytes(appInfo), bytes(NiuAppInfo.CREATOR.createFromParcel(parcelOf(appInfo))));
		NiuOrderInfo order = NiuOrderInfo.CREATOR.createFromParcel(parcelOf(new NiuOrderInfo("gem", 5)));
		assertEquals("gem", order.getItemName());
		assertEquals(5, order.getValue());
		NiuSDKRoleInfo role = NiuSDKRoleInfo.CREATOR.createFromParcel(parcelOf(new NiuSDKRoleInfo("r1", "Hero", "t")));
		assertEquals(List.of("r1", "Hero", "t"), List.of(role.getRoleId(), role.getRoleName(), role.getRoleToken()));
	}

	private static Parcel parcelOf(Parcelable parcelable) {
		Parcel parcel = Parcel.obtain();
		parcelable.writeToParcel(parcel, 0);
		// Rewinds so that CREATOR reads from the start; unlike bytes, this method does not recycle
		// the parcel.
		parcel.setDataPosition(0);
		return parcel;
	}
}
