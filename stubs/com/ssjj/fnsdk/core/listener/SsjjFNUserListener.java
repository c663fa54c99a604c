// Stand-in for the sign-in, payment and update SDK (see SsjjFNSDK).
package com.ssjj.fnsdk.core.listener;

import com.ssjj.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
	void onLoginSucceed(SsjjFNUser user);

	void onLoginFailed(String message);

	void onLoginCancel();

	void onLogout();

	void onLogoutException(String message);

	void onSwitchUser(SsjjFNUser user);
}
