package com.melbeno.sy4399;

import static com.melbeno.sy4399.GameActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
	/** One 160-sample AMR frame of audio, a byte a sample as the recogniser hands it on. */
	private static final byte[] CHUNK = new byte[160];
	private GameActivity mActivity;
	private VoiceRecognitionClient mRecogniser;

	@Before
	public void setUp() {
		for (int i = 0; i < CHUNK.length; i++) {
			CHUNK[i] = (byte) (100 * Math.sin(i / 3.0));
		}
		mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
		mRecogniser = VoiceRecognitionClient.getInstance(mActivity);
	}

	private byte[] record(byte[] audio, String... words) throws Exception {
		mRecogniser.hear(audio, words);
		mActivity.starRecord();
		mActivity.finishRecord();
		return Files.readAllBytes(new File(mActivity.getFilesDir(), "rcord1.wav").toPath());
	}

	@Test
	public void heardWordsReachUnityAndTheAudioIsSavedAmrEncoded() throws Exception {
		byte[] saved = record(CHUNK, "你好", "世界，");
		assertTrue(logs(UnityPlayer.TAG).endsWith("GameController/mobile.recordBegin()\nGameController/mobile.record(你好世界)\n"));
		assertEquals(0x3C, saved[0]);
	}

	@Test
	public void nothingHeardIsARecordFailure() {
		mActivity.starRecord();
		mActivity.finishRecord();
		assertTrue(logs(UnityPlayer.TAG).endsWith("GameController/mobile.recordFail(用户未说话)\n"));
	}

	@Test
	public void aNewRecordingStartsWithNothingHeard() throws Exception {
		record(CHUNK, "你好");
		assertEquals(0, record(null, "世界").length);
	}
}
