// Stand-in for the speech recogniser's dialog listener (see VoiceRecognitionClient).
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
	void onResults(Bundle results);
}
