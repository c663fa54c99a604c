/*
 * Tests the voice message path. The recogniser is told what the player says, starRecord and
 * finishRecord run a recording, and the test checks the game messages and the file rcord1.wav in
 * the activity's files directory. ShadowPlayedAudioTrack, installed through @Config, keeps the
 * AudioTrack that played last, so its sample rate and state can be checked.
 */
package com.melbeno.sy4399;

import static com.melbeno.sy4399.GameActivityTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceMessageTest.ShadowPlayedAudioTrack.class)
public class VoiceMessageTest {
	/** One 160-sample AMR frame of audio, 16-bit little-endian PCM as the recogniser hands it on. */
	private static final byte[] CHUNK = new byte[320];
	private GameActivity mActivity;
	private VoiceRecognitionClient mRecogniser;

	@Before
	public void setUp() {
		// Fills CHUNK with a sine wave, low byte first, so the 320 bytes give 160 samples.
		for (int i = 0; i < CHUNK.length; i += 2) {
			short sample = (short) (8000 * Math.sin(i / 6.0));
			CHUNK[i] = (byte) sample;
			CHUNK[i + 1] = (byte) (sample >> 8);
		}
		mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
		mRecogniser = VoiceRecognitionClient.getInstance(mActivity);
	}

	private byte[] record(byte[] audio, String... words) throws Exception {
		// hear must come before starRecord, because the words and audio apply to the next
		// recording.
		mRecogniser.hear(audio, words);
		mActivity.starRecord();
		mActivity.finishRecord();
		return Files.readAllBytes(new File(mActivity.getFilesDir(), "rcord1.wav").toPath());
	}

	@Test
	public void heardWordsReachUnityAndTheAudioIsSavedAmrEncoded() throws Exception {
		byte[] saved = record(CHUNK, "你好", "世界，");
		// The heard words are joined and the trailing full-width comma is dropped: 你好 and 世界，
		// become 你好世界.
		assertTrue(logs(UnityPlayer.TAG).endsWith("GameController/mobile.recordBegin()\nGameController/mobile.record(你好世界)\n"));
		assertEquals("#!AMR\n", new String(Arrays.copyOf(saved, 6)));
		// One 160-sample chunk makes one 32-byte frame after the 6-byte header, 38 bytes in all.
		assertEquals(6 + 32, saved.length);
		assertEquals(0x3C, saved[6]);
		// The recorded audio is played back at 8 kHz, and the track is no longer initialised
		// afterwards.
		assertEquals(8000, ShadowPlayedAudioTrack.sPlayed.getSampleRate());
		assertEquals(AudioTrack.STATE_UNINITIALIZED, ShadowPlayedAudioTrack.sPlayed.getState());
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
		// Recording with no audio leaves only the header, so audio from the earlier recording is
		// not carried into the new file.
		assertArrayEquals("#!AMR\n".getBytes(), record(null, "世界"));
	}

	/** Keeps the audio track that played last. */
	@Implements(AudioTrack.class)
	public static class ShadowPlayedAudioTrack extends ShadowAudioTrack {
		/**
		 * Static, so it holds the track from the last play() in any test until it is replaced.
		 */
		static AudioTrack sPlayed;
		@RealObject
		private AudioTrack mTrack;

		@Implementation
		@Override
		protected void play() {
			// Keep the track, then let the normal shadow play it.
			sPlayed = mTrack;
			super.play();
		}
	}
}
