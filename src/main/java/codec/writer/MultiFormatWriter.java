package codec.writer;

import app.aztec.AztecWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * This class takes a {@link BarcodeFormat} and hands the encoding to an
 * appropriate writer.
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class MultiFormatWriter implements Writer2 {

  /**
   * Encode a barcode with the writer matching the given format.
   * 
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param width The preferred width in pixels
   * @param height The preferred height in pixels
   * @param hints Additional parameters to supply to the encoder
   * @return a BitMatrix representing a matrix of black/white pixels
   * @throws WriterException if the contents cannot be encoded in the given format
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {

    // A new writer is built for every call, so no writer state is shared between encodes.
    Writer2 writer;
    switch (format) {
      case EAN_8:
        writer = new EAN8Writer()::encode; break;
      case UPC_E:
        writer = new UPCEWriter()::encode; break;
      case EAN_13:
        writer = new EAN13Writer()::encode; break;
      case UPC_A:
        writer = new UPCAWriter()::encode; break;
      case QR_CODE:
        writer = new QRCodeWriter()::encode; break;
      case CODE_39:
        writer = new Code39Writer()::encode; break;
      case CODE_93:
        writer = new Code93Writer()::encode; break;
      case CODE_128:
        writer = new Code128Writer()::encode; break;
      case ITF:
        writer = new ITFWriter()::encode; break;
      case PDF_417:
        writer = new PDF417Writer()::encode; break;
      case CODABAR:
        writer = new CodaBarWriter()::encode; break;
      case DATA_MATRIX:
        writer = new DataMatrixWriter(); break;
      case AZTEC:
        writer = new AztecWriter(); break;
      default:
        // Formats without a writer fail with IllegalArgumentException, not WriterException, so
        // callers catching only WriterException will not see this.
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // The format and hints pass through unchanged, so the chosen writer still sees the format it
    // was picked for.
    return writer.encode(contents, format, width, height, hints);
  }

}
