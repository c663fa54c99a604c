/*
 * Robolectric tests that drive GameActivity through its public methods and check what reaches the
 * game, the sign-in SDK and the screen. Before every test, setUp returns the SDK to unpaid with no
 * supported platform functions, makes AsyncTask work run on the test thread, and brings a fresh
 * activity through setup(). Most assertions read Android log entries through logs(): under
 * UnityPlayer.TAG each message the game received, and under SsjjFNSDK.TAG each SDK call as its
 * name and bracketed values. Order checks chain indexOf calls, each searching from where the
 * previous match was found. Toasts and dialogs are read from Robolectric's shadows after the main
 * looper is idled.
 */
package com.melbeno.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Char 1 separates the fields of strings passed to and from the game. Keeping it in its own
	 * literal matters: written inline before digits, as in "\1100001", Java would read the octal
	 * escape \110 and the text would be wrong.
	 */
	private static final String SEP = "\1";
	/**
	 * Kept so tests can move the activity on through later lifecycle steps: focus, configuration
	 * change, pause, stop and destroy.
	 */
	private ActivityController<GameActivity> mController;
	private GameActivity mActivity;

	/** What was logged under tag, a line an entry: for "Unity", what the game received. */
	static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		// Entries come back in the order they were logged, which the indexOf order checks rely on.
		// Each entry is ended with a newline, so a test can match a whole entry by appending \n.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	@Before
	public void setUp() {
		// Tests such as the pay test change the settings of the SDK instance that getInstance
		// returns, so each test starts again from unpaid with no supported functions.
		SsjjFNSDK.getInstance().setPaid(false);
		SsjjFNSDK.getInstance().setSupportedFuncs();
		// Runs any AsyncTask's background work at once on the calling thread; results posted back
		// to the main looper still need an idle() call.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity through create, start and resume, so the SDK's init, onStart
		// and onResume calls and the player's resume are already logged when a test begins.
		mController = Robolectric.buildActivity(GameActivity.class).setup();
		mActivity = mController.get();
	}

	@Test
	public void startShowsTheUnityPlayerFullScreenInLandscapeAndInitsTheSdk() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
		assertTrue((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The first child of the content frame is the view that hosts the game.
		assertTrue(((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		assertTrue(logs(UnityPlayer.TAG).contains("GameController/mobile.FnSdkInitOK()"));
	}

	@Test
	public void startWithThePortraitExtraIsPortrait() {
		// The boolean extra "portrait" switches the requested orientation; without it the activity
		// asks for landscape.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("portrait", true);
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void lifecycleReachesThePlayerAndTheSdk() {
		Configuration portrait = new Configuration(mActivity.getResources().getConfiguration());
		// ORIENTATION_PORTRAIT is 1, which is why the player log below expects
		// "configurationChanged 1".
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		mController.windowFocusChanged(true).configurationChange(portrait);
		mController.pause().stop().destroy();

		String unity = logs(UnityPlayer.TAG);
		// Appending \n makes each name match only as the end of a whole entry. resume comes from
		// setup() and quit from destroy().
		for (String call : new String[] {"resume", "windowFocusChanged true", "configurationChanged 1", "pause", "quit"}) {
			assertTrue(call, unity.contains(call + "\n"));
		}
		String sdk = logs(SsjjFNSDK.TAG);
		for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onDestroy"}) {
			// Lifecycle calls carry no values, so each one is logged as its name followed by [].
			assertTrue(call, sdk.contains(call + "[]"));
		}
	}

	@Test
	public void signInTellsUnityTheUser() {
		mActivity.login();
		// The signed-in user reaches the game as name, uid and ext joined by SEP; here that is the
		// SDK's default account.
		String user = "player" + SEP + "100001" + SEP + "local";
		String unity = logs(UnityPlayer.TAG);
		// The same user goes to both receivers, GameController/mobile and GameController. The
		// check stops at the user, so any further text inside the parentheses would not fail it.
		assertTrue(unity.contains("GameController/mobile.LoginComplete(" + user));
		assertTrue(unity.contains("GameController.sdkLoginOK(" + user));
	}

	@Test
	public void signOutReturnsToLoginAndSignsInAgain() {
		mActivity.logout();
		String unity = logs(UnityPlayer.TAG);
		// If the logout message were missing, out would be -1, and indexOf from -1 searches the
		// whole text, so out >= 0 is checked separately. The expected order is logout success,
		// then returnLogin, then a new LoginComplete.
		int out = unity.indexOf("GameController/mobile.LoginOutSuccess(");
		int back = unity.indexOf("GameController.returnLogin()", out);
		assertTrue(out >= 0 && back > out);
		assertTrue(unity.indexOf("GameController/mobile.LoginComplete(", back) > back);
	}

	@Test
	public void switchAccountSignsInAgainAndReturnsToLogin() {
		mActivity.switchUser();
		String unity = logs(UnityPlayer.TAG);
		// An account switch gives a different order: LoginComplete first, then returnLogin, then
		// sdkLoginOK after it.
		int complete = unity.indexOf("GameController/mobile.LoginComplete(player");
		int back = unity.indexOf("GameController.returnLogin()", complete);
		assertTrue(complete >= 0 && back > complete);
		assertTrue(unity.indexOf("GameController.sdkLoginOK(player", back) > back);
	}

	@Test
	public void payHandsTheProductToTheSdkAndOnlyAPaidOrderReachesUnity() {
		// Signing in first gives the uid 100001, which pay puts in front of the product fields.
		mActivity.login();
		// The twelve fields in the order the game sends them: name, description, price, count,
		// rate, product id, coin name, server id, role name, role id, level, and the callback info
		// that identifies the order.
		String order = String.join(SEP, "gem", "60 gems", "6", "1", "10", "gem60", "gold", "7", "hero", "r1", "2", "order-1");
		mActivity.pay(order);
		// The failure toast is posted to the main looper, so it shows only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs(SsjjFNSDK.TAG).contains("pay[100001, gem, 60 gems, 6, 1, 10, gem60, gold, 7, hero, r1, 2, order-1]"));
		assertFalse(logs(UnityPlayer.TAG).contains("FnSdkPaySuccess"));
		// The toast text is a fixed prefix, a space, and the SDK's failure message.
		assertEquals("订单失败 未支付", ShadowToast.getTextOfLatestToast());

		SsjjFNSDK.getInstance().setPaid(true);
		mActivity.pay(order);
		// A paid order is reported to the game by its callback info, the last field.
		assertTrue(logs(UnityPlayer.TAG).contains("GameController/mobile.FnSdkPaySuccess(order-1)"));
	}

	@Test
	public void platformPagesReachTheSdk() {
		mActivity.showUserCenter();
		mActivity.showBBS();
		mActivity.showGameCenter();
		mActivity.showFloatBar();
		mActivity.hideFloatBar();
		// Exact equality also proves that no other SDK call happened; the first three entries come
		// from setup().
		assertEquals("init[]\nonStart[]\nonResume[]\nshowUserCenter[]\nshowBBS[]\nshowGameCenter[]\nshowFloatBar[]\nhideFloatBar[]\n",
				logs(SsjjFNSDK.TAG));
	}

	@Test
	public void exitDialogCancelsOrExitsTheGame() {
		mActivity.showExitDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage());
		// Asking again while the dialog shows gives back the same dialog rather than a second one.
		mActivity.showExitDialog();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Cancel only dismisses the dialog; the game keeps running and the dialog can be shown
		// again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		mActivity.showExitDialog();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// Exit calls the SDK's exit, finishes the activity and kills the process, which
		// ShadowProcess records.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs(SsjjFNSDK.TAG).contains("exit[]"));
		assertTrue(mActivity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitGoesToThePlatformDialogWhereSupported() {
		// When the SDK supports its own exit dialog, the activity's dialog is skipped. The SDK's
		// exit follows the platform dialog directly and no AlertDialog is ever created, so the
		// latest one is null.
		SsjjFNSDK.getInstance().setSupportedFuncs(SsjjFNTag.FUNC_showPlatformExitDialog);
		mActivity.showExitDialog();
		assertTrue(logs(SsjjFNSDK.TAG).contains("showPlatformExitDialog[]\nexit[]"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void updateCheckTellsUnityThereIsNoNewVersion() {
		mActivity.checkUpdate();
		String unity = logs(UnityPlayer.TAG);
		// One update check sends each receiver its own message: the not-new-version text to one,
		// and result code 1 with ok to the other.
		assertTrue(unity.contains("GameController/mobile.FnSdkNotNewVersion(未发现新版本)"));
		assertTrue(unity.contains("GameController.sdkUpdateCallBack(1,ok)"));
	}

	@Test
	public void supportedFunctionsAreListedWithTrueOrFalse() {
		SsjjFNSDK.getInstance().setSupportedFuncs(SsjjFNTag.FUNC_switchUser);
		mActivity.initSupportFuncCallBackUnity();
		// Every function name the game asks about is listed in alphabetical order, each followed
		// by true or false, all joined by SEP. With only switchUser supported, it alone is true.
		String expected = String.join(SEP, "hideFloatBar", "false", "logout", "false", "showBBS", "false",
				"showFloatBar", "false", "showGameCenter", "false", "showPlatformExitDialog", "false",
				"showUserCenter", "false", "switchUser", "true");
		assertTrue(logs(UnityPlayer.TAG).contains("GameController/mobile.FnSdkInitSupprotFunction(" + expected + ")"));
	}

	@Test
	public void gameDataReportsReachTheSdk() {
		mActivity.logLoginFinish("100001");
		mActivity.logSelectServer("1", "player", "7");
		mActivity.logCreateRole("r1", "hero", "7", "server 7");
		mActivity.logEnterGame("r1", "hero", "1", "7", "server 7");
		mActivity.logRoleLevel("2", "7");
		// endsWith pins both the order of the calls and the order of each call's arguments as
		// passed.
		assertTrue(logs(SsjjFNSDK.TAG).endsWith("logLoginFinish[100001]\nlogSelectServer[1, player, 7]\n"
				+ "logCreateRole[r1, hero, 7, server 7]\nlogEnterGame[r1, hero, 1, 7, server 7]\nlogRoleLevel[2, 7]\n"));
	}

	@Test
	public void notificationInfoIsBroadcast() {
		mActivity.setNotifiInfo("event at eight");
		// The broadcast carries a fixed action and the text in the notifyinfo extra; get(0) is the
		// first broadcast of this test.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.melbeno.sy4399.messageservice", sent.get(0).getAction());
		assertEquals("event at eight", sent.get(0).getStringExtra("notifyinfo"));
	}

	@Test
	public void aSendBroadcastKeepsItsText() {
		// The receiver must be registered before the send. The idle then delivers the broadcast,
		// after which the activity holds its notifyinfo text.
		mActivity.registerBoradcastReceiver();
		mActivity.sendBroadcast(new Intent("send").putExtra("notifyinfo", "see you there"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("see you there", mActivity.getRecordStr());
	}

	@Test
	public void messagesAndToastsReachUnityAndTheScreen() {
		// sendUnity names its target object, while sendUnity2 always targets GameController.
		// callUnityRecord sends record when its flag is true and recordFail when it is false.
		mActivity.logUnityMes("hello");
		mActivity.sendUnity("Hud", "showTip", "tip");
		mActivity.sendUnity2("showTip", "tip2");
		mActivity.callUnityRecord("words", true);
		mActivity.callUnityRecord("failed", false);
		mActivity.showToats("welcome back");
		assertTrue(logs(UnityPlayer.TAG).endsWith("GameController/mobile.logMes(hello)\nHud.showTip(tip)\n"
				+ "GameController.showTip(tip2)\nGameController/mobile.record(words)\nGameController/mobile.recordFail(failed)\n"));
		assertEquals("welcome back", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterSetDebugToastsNoLongerShow() {
		// While debug is on, one update check shows exactly one toast; after setDebug("false") a
		// second check adds none.
		mActivity.checkUpdate();
		shadowOf(Looper.getMainLooper()).idle();
		int shown = ShadowToast.shownToastCount();
		assertEquals(1, shown);
		mActivity.setDebug("false");
		mActivity.checkUpdate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, ShadowToast.shownToastCount());
	}
}
