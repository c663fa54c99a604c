// Working replacement of the AMR-NB decoder: hands on to Debian's libopencore-amrnb (libopencore-amrnb0) through JNA.
package io.kvh.media.amr;

import com.sun.jna.Pointer;

import java.util.Arrays;

public class AmrDecoder {
	/** Bytes of a frame, header included, by the mode in its header. */
	private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
	private static Pointer sState;

	public static void init() {
		sState = AmrEncoder.OpenCoreAmrNb.LIB.Decoder_Interface_init();
	}

	/** Decodes in frame by frame into out, 160 samples a frame, while they fit. */
	public static void decode(byte[] in, short[] out) {
		short[] speech = new short[AmrEncoder.FRAME_SAMPLES];
		int o = 0;
		for (int i = 0; i < in.length && o + speech.length <= out.length; o += speech.length) {
			int size = FRAME_BYTES[(in[i] >> 3) & 0x0f];
			AmrEncoder.OpenCoreAmrNb.LIB.Decoder_Interface_Decode(sState, Arrays.copyOfRange(in, i, i + size), speech, 0);
			System.arraycopy(speech, 0, out, o, speech.length);
			i += size;
		}
	}

	public static void exit() {
		AmrEncoder.OpenCoreAmrNb.LIB.Decoder_Interface_exit(sState);
		sState = null;
	}
}
