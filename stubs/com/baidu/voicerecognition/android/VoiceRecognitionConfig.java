// Stand-in for the speech recogniser (see VoiceRecognitionClient): keeps what it is set.
package com.baidu.voicerecognition.android;

public class VoiceRecognitionConfig {
	private int mProp;
	private String mLanguage;
	private boolean mVoicePower;
	private int mResourceType;
	private int mSpeechMode;
	private boolean mEnableCompress;
	private int mBeginSound;
	private int mEndSound;
	private int mSampleRate;

	/** The stand-in records to no file. */
	public static String getFileName() {
		return null;
	}

	public void setProp(int prop) {
		mProp = prop;
	}

	public void setLanguage(String language) {
		mLanguage = language;
	}

	public void enableVoicePower(boolean enable) {
		mVoicePower = enable;
	}

	public void setResourceType(int type) {
		mResourceType = type;
	}

	public void setSpeechMode(int mode) {
		mSpeechMode = mode;
	}

	public void setmEnableCompress(boolean enable) {
		mEnableCompress = enable;
	}

	public void enableBeginSoundEffect(int soundResId) {
		mBeginSound = soundResId;
	}

	public void enableEndSoundEffect(int soundResId) {
		mEndSound = soundResId;
	}

	public void setSampleRate(int sampleRate) {
		mSampleRate = sampleRate;
	}
}
