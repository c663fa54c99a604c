/*
 * Robolectric tests of sign-in against the login server that LoginServer.start() runs for each
 * test and that tearDown stops with stop(0). Sign-in results are read from log entries under the
 * tag GameActivity after the main looper is idled.
 */
package com.melbeno.sy4399;

import static com.melbeno.sy4399.GameActivityTest.logs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.sun.net.httpserver.HttpServer;

import loginserver.LoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoginVerificationTest {
	private HttpServer mServer;
	private GameActivity mActivity;

	@Before
	public void setUp() throws Exception {
		mServer = LoginServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		mServer.stop(0);
	}

	@Test
	public void debugSignInIsVerifiedAndTheAnsweredUidIsPaidWith() {
		mActivity.login();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("GameActivity").contains("name = player\nfnsdk: [demo]: uid = 100001"));
		// The account's ext value must not appear in the log.
		assertFalse(logs("GameActivity").contains(SsjjFNSDK.getInstance().account.ext));

		mActivity.pay(String.join("\1", "gem", "gems", "6", "1", "10", "gem60", "gem", "7", "hero", "r1", "2", "order-1"));
		// Pay is made with the uid the server answered.
		assertTrue(logs(SsjjFNSDK.TAG).contains("pay[100001, gem,"));
	}

	@Test
	public void anotherCodeIsLoggedWithItsMsg() {
		// Later tests share the SDK account, so its name is blanked only for this call and
		// restored in finally, even if the call throws. With the name blank, the answer is code 0
		// with its message.
		String name = SsjjFNSDK.getInstance().account.name;
		SsjjFNSDK.getInstance().account.name = "";
		try {
			mActivity.switchUser();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			SsjjFNSDK.getInstance().account.name = name;
		}
		assertTrue(logs("GameActivity").contains("code = 0\nfnsdk: [demo]: name 或 uid 为空"));
	}
}
