package codec.writer;

import app.aztec.AztecWriter;
import matrix.BitMatrix;
import datamatrix.DataMatrixWriter;
import linear.CodaBarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.EAN13Writer;
import linear.EAN8Writer;
import linear.ITFWriter;
import linear.UPCAWriter;
import linear.UPCEWriter;
import pdf417.PDF417Writer;
import qrcode.QRCodeWriter;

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
        writer = new EAN8Writer(); break;
      case UPC_E:
        writer = new UPCEWriter(); break;
      case EAN_13:
        writer = new EAN13Writer(); break;
      case UPC_A:
        writer = new UPCAWriter(); break;
      case QR_CODE:
        writer = new QRCodeWriter(); break;
      case CODE_39:
        writer = new Code39Writer(); break;
      case CODE_93:
        writer = new Code93Writer(); break;
      case CODE_128:
        writer = new Code128Writer(); break;
      case ITF:
        writer = new ITFWriter(); break;
      case PDF_417:
        writer = new PDF417Writer(); break;
      case CODABAR:
        writer = new CodaBarWriter(); break;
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
