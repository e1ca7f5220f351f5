/*
 * Adapts a generic FormatExtractor to the Extractor interface for PNG, set up with the signature's
 * leading two bytes and the image/png MIME type. Seek, sniff, readSample and init are passed
 * straight to that delegate, while release does nothing.
 */
package app.image;

import java.io.EOFException;
import java.io.InterruptedIOException;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.FormatExtractor;
import extractor.SampleHolder;

import media.Chunk;
import media.Container;
import media.ExtractorException;
import media.Parser;
import media.Sample;
import media.Seeker;

/**
 * Extracts PNG images by delegating to a {@link FormatExtractor}.
 */
public final class PngExtractor implements Extractor {

  /**
   * The only state of this extractor; every forwarded call goes to this one instance, created once
   * in the constructor.
   */
  private final FormatExtractor delegate;

  /**
   * Creates a new PNG extractor.
   */
  public PngExtractor() {
    // 35152 is 0x8950, the first two bytes of the PNG signature
    delegate = new FormatExtractor(35152, 2, "image/png");
  }

  @Override
  public void seek(long position, long timeUs) {
    delegate.seek(position, timeUs);
  }

  @Override
  public int readSample(ExtractorInput input, SampleHolder sampleHolder)
      throws EOFException, InterruptedIOException, Parser.ParserException, Chunk.ChunkException,
      Seeker.SeekException, ExtractorException, Container.ContainerException, Sample.SampleException {
    // The result code and any of the declared exceptions come straight from the delegate,
    // unchanged.
    return delegate.readSample(input, sampleHolder);
  }

  @Override
  public boolean sniff(ExtractorInput input)
      throws EOFException, InterruptedIOException, Parser.ParserException, Chunk.ChunkException,
      Seeker.SeekException, ExtractorException, Container.ContainerException, Sample.SampleException {
    return delegate.sniff(input);
  }

  @Override
  public void init(ExtractorOutput output) {
    delegate.init(output);
  }

  /**
   * Leaves the delegate untouched; release is the one call not forwarded to it.
   */
  @Override
  public void release() {
    // Do nothing
  }

}
