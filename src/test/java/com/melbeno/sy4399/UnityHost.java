package com.melbeno.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays Unity's part. Launches GameActivity under Robolectric, starts the login server stand-in,
 * then makes each call of the file that -Dcalls names, as the game's scripts do: a line holds a public
 * method's name and its arguments, tab-separated, "\1" standing for the (char) 1 separator. A line "hear"
 * with words lets the player speak them to the recogniser; "send" with a text sends a "send" broadcast.
 * The log goes to standard output (what the game receives under the tag Unity), and so do the values
 * the calls return and the toasts and dialogs that show.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		HttpServer server = LoginServer.start();
		try {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			int toasts = 0;
			AlertDialog dialog = null;
			for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				String[] words = line.replace("\\1", "\1").split("\t");
				String[] args = Arrays.copyOfRange(words, 1, words.length);
				Object result = null;
				if (words[0].equals("hear")) {
					VoiceRecognitionClient.getInstance(activity).hear(voice(), args);
				} else if (words[0].equals("send")) {
					activity.sendBroadcast(new Intent("send").putExtra("notifyinfo", args[0]));
				} else {
					result = call(activity, words[0], args);
				}
				shadowOf(Looper.getMainLooper()).idle();
				if (result != null) {
					System.out.println("< " + result);
				}
				for (; toasts < ShadowToast.shownToastCount(); toasts++) {
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				}
				if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
					dialog = ShadowAlertDialog.getLatestAlertDialog();
					System.out.println("dialog: " + shadowOf(dialog).getMessage() + " ["
							+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
							+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
				}
			}
		} finally {
			server.stop(0);
		}
	}

	private static Object call(GameActivity activity, String name, String[] args) throws Exception {
		for (Method method : GameActivity.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					values[i] = method.getParameterTypes()[i] == Boolean.class ? Boolean.valueOf(args[i]) : args[i];
				}
				return method.invoke(activity, values);
			}
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}

	/** A second of a 440 Hz tone, 16-bit little-endian PCM at 8 kHz, as the recogniser hands its audio on. */
	private static byte[] voice() {
		byte[] audio = new byte[16000];
		for (int i = 0; i < audio.length; i += 2) {
			short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
			audio[i] = (byte) sample;
			audio[i + 1] = (byte) (sample >> 8);
		}
		return audio;
	}
}
