// Stand-in for the sign-in, payment and update SDK (see SsjjFNSDK).
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNPayListener {
	void onSucceed();

	void onFailed(String message);

	void onCancel();
}
