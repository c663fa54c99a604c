// Stand-in for the speech recogniser's dialog (see VoiceRecognitionClient): a plain Dialog with its parameters.
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class BaiduASRDigitalDialog extends Dialog {
	private final Bundle mParams;

	public BaiduASRDigitalDialog(Context context, Bundle params) {
		super(context);
		mParams = params;
	}

	public Bundle getParams() {
		return mParams;
	}
}
