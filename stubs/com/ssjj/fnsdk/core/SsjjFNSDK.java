// Stand-in for the sign-in, payment and update SDK: no accounts, no payments, no platform pages.
// Each call logs its name and values under the tag "SsjjFNSDK"; callbacks come at once on the calling thread.
// Sign-in hands out one local account; pay answers unpaid and no platform function is supported,
// unless a test's own call (setPaid, setSupportedFuncs) says otherwise.
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SsjjFNSDK {
	public static final String TAG = "SsjjFNSDK";
	private static final SsjjFNSDK sInstance = new SsjjFNSDK();

	/** The local account that sign-in and account switch hand out. */
	public final SsjjFNUser account = new SsjjFNUser();
	private final Set<String> mSupportedFuncs = new HashSet<String>();
	private boolean mPaid = false;
	private SsjjFNUserListener mUserListener;

	private SsjjFNSDK() {
		account.name = "player";
		account.uid = "100001";
		account.ext = "local";
	}

	public static SsjjFNSDK getInstance() {
		return sInstance;
	}

	/** For a test's own call only. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	/** For a test's own call only. */
	public void setSupportedFuncs(String... funcNames) {
		mSupportedFuncs.clear();
		mSupportedFuncs.addAll(Arrays.asList(funcNames));
	}

	private static void log(String call, Object... values) {
		Log.i(TAG, call + Arrays.toString(values));
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		log("init");
		listener.onSucceed();
	}

	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	public void login(Activity activity) {
		log("login");
		mUserListener.onLoginSucceed(account);
	}

	public void switchUser(Activity activity) {
		log("switchUser");
		mUserListener.onSwitchUser(account);
	}

	public void logout(Activity activity) {
		log("logout");
		mUserListener.onLogout();
	}

	public void pay(Activity activity, SsjjFNProduct p, SsjjFNPayListener listener) {
		log("pay", p.uid, p.productName, p.productDesc, p.price, p.productCount, p.rate, p.productId, p.coinName,
				p.serverId, p.roleName, p.roleId, p.level, p.callbackInfo);
		if (mPaid) {
			listener.onSucceed();
		} else {
			listener.onFailed("未支付");
		}
	}

	public boolean isSurportFunc(String funcName) {
		return mSupportedFuncs.contains(funcName);
	}

	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		log("showPlatformExitDialog");
		listener.onExit();
	}

	public void exit(SsjjFNExitListener listener) {
		log("exit");
		listener.onCompleted();
	}

	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		log("checkAndUpdateVersion");
		listener.onNotNewVersion();
	}

	public void showUserCenter(Activity activity) {
		log("showUserCenter");
	}

	public void showBBS(Activity activity) {
		log("showBBS");
	}

	public void showGameCenter(Activity activity) {
		log("showGameCenter");
	}

	public void showFloatBar(Activity activity) {
		log("showFloatBar");
	}

	public void hideFloatBar(Activity activity) {
		log("hideFloatBar");
	}

	public void logLoginFinish(String uid) {
		log("logLoginFinish", uid);
	}

	public void logSelectServer(String roleLevel, String userName, String serverId) {
		log("logSelectServer", roleLevel, userName, serverId);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		log("logCreateRole", roleId, roleName, serverId, serverName);
	}

	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		log("logEnterGame", roleId, roleName, roleLevel, serverId, serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		log("logRoleLevel", roleLevel, serverId);
	}

	public void onStart() {
		log("onStart");
	}

	public void onResume() {
		log("onResume");
	}

	public void onPause() {
		log("onPause");
	}

	public void onStop() {
		log("onStop");
	}

	public void onRestart() {
		log("onRestart");
	}

	public void onDestroy() {
		log("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent", intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode, data);
	}
}
