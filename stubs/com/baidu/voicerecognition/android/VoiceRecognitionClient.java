// Stand-in for the cloud speech recogniser and the microphone: what it "hears" is handed to it by
// a test's or the start example's own call (hear), and it reports that through the listener as the
// real client would: status 0 when recording starts, 11 with the audio, 5 with the words, or an error.
package com.baidu.voicerecognition.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceRecognitionClient {
	public static final int ERROR_CLIENT_NO_SPEECH = 131074;
	private static final VoiceRecognitionClient sInstance = new VoiceRecognitionClient();
	private String mApiKey;
	private String mSecretKey;
	private VoiceClientStatusChangeListener mListener;
	private byte[] mAudio;
	private String[] mWords = new String[0];

	public interface VoiceClientStatusChangeListener {
		void onClientStatusChange(int status, Object obj);

		void onError(int errorType, int errorCode);

		void onNetworkStatusChange(int status, Object obj);
	}

	public static VoiceRecognitionClient getInstance(Context context) {
		return sInstance;
	}

	public void setTokenApis(String apiKey, String secretKey) {
		mApiKey = apiKey;
		mSecretKey = secretKey;
	}

	public String getLibVer() {
		return "stand-in 1.0";
	}

	/** The player speaks: the audio and the words that the next recording hears. */
	public void hear(byte[] audio, String... words) {
		mAudio = audio;
		mWords = words;
	}

	public int startVoiceRecognition(VoiceClientStatusChangeListener listener, VoiceRecognitionConfig config) {
		mListener = listener;
		listener.onClientStatusChange(0, null);
		return 0;
	}

	public void speakFinish() {
		if (mListener == null) {
			return;
		}
		VoiceClientStatusChangeListener listener = mListener;
		mListener = null;
		if (mAudio != null) {
			listener.onClientStatusChange(11, mAudio);
		}
		if (mWords.length == 0) {
			listener.onError(1, ERROR_CLIENT_NO_SPEECH);
		} else {
			List<List<Candidate>> sentences = new ArrayList<List<Candidate>>();
			for (String word : mWords) {
				sentences.add(Collections.singletonList(new Candidate(word)));
			}
			listener.onClientStatusChange(5, sentences);
		}
		hear(null);
	}
}
