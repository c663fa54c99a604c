// Working replacement of the AMR-NB encoder: hands on to Debian's libopencore-amrnb (libopencore-amrnb0) through JNA.
package io.kvh.media.amr;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class AmrEncoder {
	/** AMR-NB modes in the codec's order: the ordinal is the mode number. */
	public enum Mode { MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX }

	static final int FRAME_SAMPLES = 160;
	private static final int MAX_FRAME_BYTES = 32;
	private static Pointer sState;

	interface OpenCoreAmrNb extends Library {
		OpenCoreAmrNb LIB = Native.load("libopencore-amrnb.so.0", OpenCoreAmrNb.class);

		Pointer Encoder_Interface_init(int dtx);

		int Encoder_Interface_Encode(Pointer state, int mode, short[] speech, byte[] out, int forceSpeech);

		void Encoder_Interface_exit(Pointer state);

		Pointer Decoder_Interface_init();

		void Decoder_Interface_Decode(Pointer state, byte[] in, short[] out, int bfi);

		void Decoder_Interface_exit(Pointer state);
	}

	public static void init(int dtx) {
		sState = OpenCoreAmrNb.LIB.Encoder_Interface_init(dtx);
	}

	/** Encodes whole 160-sample frames of in while they fit in out; returns the bytes written. */
	public static int encode(int mode, short[] in, byte[] out) {
		short[] speech = new short[FRAME_SAMPLES];
		byte[] frame = new byte[MAX_FRAME_BYTES];
		int written = 0;
		for (int i = 0; i + FRAME_SAMPLES <= in.length && written + MAX_FRAME_BYTES <= out.length; i += FRAME_SAMPLES) {
			System.arraycopy(in, i, speech, 0, FRAME_SAMPLES);
			int n = OpenCoreAmrNb.LIB.Encoder_Interface_Encode(sState, mode, speech, frame, 0);
			System.arraycopy(frame, 0, out, written, n);
			written += n;
		}
		return written;
	}

	public static void exit() {
		OpenCoreAmrNb.LIB.Encoder_Interface_exit(sState);
		sState = null;
	}
}
