/*
 * Writes a complete WAV file in one call. It opens the file, prepends the header from
 * WaveData.buildWavHeader sized to the sample array, writes the samples through a buffered stream,
 * then flushes and closes both streams in a finally block. The samples are written as raw bytes,
 * so they must already be in the layout given by formatID.
 */
package app.selfcheck;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class WaveFileWriter {
	//writes bytes to the output stream
	private static void writeBytes(byte[] bytes, OutputStream outputStream) throws IOException {
		outputStream.write(bytes);
	}
	
	//closes output stream and file stream
	private static void closeStreams(OutputStream outputStream, FileOutputStream fileStream) throws IOException {
		if (outputStream == null) {
			return;
		}
		// The buffer is flushed before closing so that its bytes reach the file, and the nested
		// finally blocks still attempt both closes if the flush or the first close throws.
		try {
			outputStream.flush();
		} finally {
			try {
				outputStream.close();
			} finally {
				fileStream.close();
			}
		}
	}
	
	//writes wave file to disk
	public static void writeWavFile(File file,
			int samplingRate,
			int channels,
			WaveData.SampleFormat formatID,
			byte[] bytes) throws IOException {
		// The file is created or truncated here, before anything else can fail.
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		BufferedOutputStream outputStream = null;
		try {
			outputStream = new BufferedOutputStream(fileOutputStream);
			// A null or empty array still produces a valid header-only file of 44 bytes, with a
			// data length of 0.
			if (bytes == null || bytes.length <= 0) {
				writeHeader(samplingRate, channels, formatID, 0, outputStream);
			} else {
				writeHeader(samplingRate, channels, formatID, bytes.length, outputStream);
				writeBytes(bytes, outputStream);
			}
		} finally {
			closeStreams(outputStream, fileOutputStream);
		}
	}
	
	private static void writeHeader(int samplingRate,
			int channels,
			WaveData.SampleFormat formatID,
			int dataLength,
			OutputStream outputStream) throws IOException {
		// The int length is widened to long for the header, so an array of any Java size fits the
		// 32-bit size fields.
		byte[] header = WaveData.buildWavHeader(samplingRate, channels, dataLength, formatID);
		outputStream.write(header);
	}
	
	
}
