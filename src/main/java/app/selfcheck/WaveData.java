/*
 * Builds the 44-byte header of a RIFF/WAVE file for 16-bit PCM or 32-bit float audio. The header
 * fields are little-endian, so the byte helpers emit the least significant byte first.
 * buildWavHeader needs the length of the sample data in advance because both the RIFF size and the
 * data chunk size come from it.
 */
package app.selfcheck;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/* builds WAV file headers */
public abstract class WaveData {
	public enum SampleFormat {
		Short,
		Float
	}
	
	/**
	 * Keeps only the low 16 bits, low byte first; for example, 300 becomes bytes 44 and 1, since
	 * 300 = 1×256 + 44.
	 */
	public static byte[] shortToBytes(int s) {
		byte[] buffer = new byte[2];
		buffer[0] = (byte)(s & 0x00FF);
		buffer[1] = (byte)((s >> 8) & 0x00FF);
		return buffer;
	}
	
	/**
	 * Widens to long and reuses the four-byte encoder, so negative ints keep their
	 * two's-complement low 32 bits.
	 */
	public static byte[] intToBytes(int i) {
		return longToBytes(i);
	}
	
	/**
	 * Writes the low 32 bits in little-endian order and drops any higher bits.
	 */
	public static byte[] longToBytes(long value) {
		byte[] buffer = new byte[4];
		buffer[0] = (byte)(value & 0x00FF);
		buffer[1] = (byte)((value >> 8) & 0x00FF);
		buffer[2] = (byte)((value >> 16) & 0x00FF);
		buffer[3] = (byte)((value >> 24) & 0x00FF);
		return buffer;
	}
	
	public static byte[] buildWavHeader(int samplingRate,
			int channels,
			long dataLength,
			SampleFormat formatID) throws IOException {
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		
		//riff header
		header.write("RIFF".getBytes());
		// The 36 counts everything after this size field apart from the samples: 4 bytes for
		// "WAVE", 24 for the fmt chunk and 8 for the data chunk header.
		header.write(longToBytes(36 + dataLength));//RIFF chunk size
		header.write("WAVE".getBytes());
		
		//fmt subchunk
		header.write("fmt ".getBytes());
		header.write(intToBytes(16));//fmt chunk size
		
		//determine: PCM(format = 1) OR IEEE float(format = 3)
		Log.d("WaveDataUtil", "SelfCheck wav file format is " + formatID.name());
		// Starts at 16 bits for PCM, and the Float case raises it to 32.
		int bitRate = 16;
		switch (formatID) {
			case Short:
				header.write(shortToBytes(1));//WAVE type
				break;
			case Float:
				header.write(shortToBytes(3));//WAVE type
				bitRate = 32;
				break;
			// Neither enum value reaches this branch, and a null formatID has already thrown a
			// NullPointerException at name() in the log call.
			default:
				throw new RuntimeException("WaveDataUtil.java : unknown formatID!!");
		}
		
		header.write(shortToBytes(channels));//channels
		header.write(intToBytes(samplingRate));//sampling rate
		// Byte rate = rate × channels × bytes per sample; for example, 44100 Hz stereo 16-bit
		// gives 44100×2×2 = 176400.
		header.write(intToBytes(samplingRate * channels * (bitRate / 8)));//data rate per second
		// The block align is the size of one frame across all channels: 4 for 16-bit stereo, 8 for
		// float stereo.
		header.write(shortToBytes(channels * (bitRate / 8)));//block align
		header.write(shortToBytes(bitRate));//bits per sample
		
		//data subchunk
		header.write("data".getBytes());
		// This must equal the number of sample bytes that follow, or readers will misjudge where
		// the data ends.
		header.write(longToBytes(dataLength));
		
		return header.toByteArray();
	}
	
	
}
