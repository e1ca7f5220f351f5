/*
 * Encodes text as a Data Matrix symbol with the ZXing encoder classes and returns it as a
 * BitMatrix of the requested size. encode validates its input, picks a symbol shape from the
 * hints, and runs high-level encoding, symbol lookup, ECC200 error correction and module
 * placement. It then hands the placement to buildBitMatrix, which surrounds each data block with
 * its border lines. scaleBitMatrix enlarges that module grid by a whole-number factor and centres
 * it in the output.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

import codec.writer.EncodeHintType;
import codec.writer.Writer2;

public final class DataMatrixWriter implements Writer2 {
   /**
    * Scales by the largest whole factor that fits both axes and centres the result. E.g. a 10x10
    * grid into 25x30 gives factor min(25/10, 30/10) = 2, left padding (25-20)/2 = 2 and top
    * padding (30-20)/2 = 5. If either requested side is smaller than the grid, e.g. 25x5, the
    * factor drops to min(2, 1) = 1 and the grid comes back at its own size with no padding; a
    * requested 0x0 gives the same.
    */
   private static BitMatrix scaleBitMatrix(ByteMatrix original, int outputWidth, int outputHeight) {
      int originalWidth = original.getWidth();
      int originalHeight = original.getHeight();
      int outputRatioX = Math.max(outputWidth, originalWidth);
      int outputRatioY = Math.max(outputHeight, originalHeight);

      int multiple = Math.min(outputRatioX / originalWidth, outputRatioY / originalHeight);
      int leftPadding = (outputRatioX - originalWidth * multiple) / 2;
      int topPadding = (outputRatioY - originalHeight * multiple) / 2;
      BitMatrix scaled;
      if (outputHeight >= originalHeight && outputWidth >= originalWidth) {
         scaled = new BitMatrix(outputWidth, outputHeight);
      } else {
         scaled = new BitMatrix(originalWidth, originalHeight);
         leftPadding = 0;
         topPadding = 0;
      }

      scaled.clear();

      for (int y = 0, outputY = topPadding; y < originalHeight; y++, outputY += multiple) {
         for (int x = 0, outputX = leftPadding; x < originalWidth; x++, outputX += multiple) {
            if (original.get(x, y) == 1) {
               // Each set module becomes a multiple-by-multiple square of set bits; unset modules
               // stay clear.
               scaled.setRegion(outputX, outputY, multiple, multiple);
            }
         }
      }

      return scaled;
   }

   /**
    * x and y index the data region, while matrixX and matrixY index the larger output matrix. The
    * output also holds the border rows and columns added around each block of symbolInfo.matrixHeight rows
    * and symbolInfo.matrixWidth columns.
    */
   private static BitMatrix buildBitMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int outputWidth, int outputHeight) {
      int symbolWidth = symbolInfo.getSymbolDataWidth();
      int symbolHeight = symbolInfo.getSymbolDataHeight();
      ByteMatrix bits = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
      int matrixY = 0;

      for (int y = 0; y < symbolHeight; y++) {
         int matrixX;
         // Before each block of matrixHeight data rows comes a row across the full symbol width
         // that alternates set and clear, starting set at column 0.
         if (y % symbolInfo.matrixHeight == 0) {
            matrixX = 0;
            for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
               bits.set(matrixX, matrixY, x % 2 == 0);
               matrixX++;
            }

            matrixY++;
         }

         matrixX = 0;
         for (int x = 0; x < symbolWidth; x++) {
            // Each block of matrixWidth data columns is preceded by a solid set column.
            if (x % symbolInfo.matrixWidth == 0) {
               bits.set(matrixX, matrixY, true);
               matrixX++;
            }

            bits.set(matrixX, matrixY, placement.getBit(x, y));
            matrixX++;
            // After a block's last data column comes a column that alternates down the rows, set
            // on even data rows.
            if (x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
               bits.set(matrixX, matrixY, y % 2 == 0);
               matrixX++;
            }
         }

         matrixY++;
         // A solid set row closes each block of data rows, so every block gets its full border
         // before the next block starts.
         if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
            matrixX = 0;
            for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
               bits.set(matrixX, matrixY, true);
               matrixX++;
            }

            matrixY++;
         }
      }

      return scaleBitMatrix(bits, outputWidth, outputHeight);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      // Checks run in this order: empty contents, wrong format, negative size; null contents
      // throws NullPointerException from isEmpty.
      if (contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if (format != BarcodeFormat.DATA_MATRIX) {
         throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
      } else if (width < 0 || height < 0) {
         throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
      } else {
         // FORCE_NONE leaves the choice between square and rectangular symbols to the encoder
         // unless the DATA_MATRIX_SHAPE hint overrides it.
         SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
         if (hints != null) {
            // The hint value must be a SymbolShapeHint, or the cast throws ClassCastException.
            SymbolShapeHint shapeOverride = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (shapeOverride != null) {
               shape = shapeOverride;
            }

            // size hints are read but not applied
            Object minSize = hints.get(EncodeHintType.MIN_SIZE);
            Object maxSize = hints.get(EncodeHintType.MAX_SIZE);
         }

         // The null minimum and maximum sizes leave symbol size entirely to the codeword count and
         // shape.
         String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);
         // The final true makes lookup throw instead of returning null when no symbol can hold the
         // encoded length.
         SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);
         String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
         DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
         // place must run before buildBitMatrix reads modules through getBit.
         placement.place();
         return buildBitMatrix(placement, symbolInfo, width, height);
      }
   }
}
