// Stand-in for the sign-in, payment and update SDK (see SsjjFNSDK).
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNInitListener {
	void onSucceed();

	void onFailed(String message);
}
