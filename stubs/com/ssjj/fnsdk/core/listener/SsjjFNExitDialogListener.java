// Stand-in for the sign-in, payment and update SDK (see SsjjFNSDK).
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
	void onExit();

	void onCancel();
}
