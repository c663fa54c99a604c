// Stand-in for the speech recogniser (see VoiceRecognitionClient): one recognised word or sentence.
package com.baidu.voicerecognition.android;

public class Candidate {
	private final String mWord;

	public Candidate(String word) {
		mWord = word;
	}

	public String getWord() {
		return mWord;
	}
}
