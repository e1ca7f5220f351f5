package datamatrix;

import bn.b_2;

import datamatrix2.e_2;
import datamatrix2.i_2;
import datamatrix2.j_2;
import datamatrix2.k_2;
import datamatrix2.l_2;

import java.util.Map;

import codec.writer.a_2;
import codec.writer.c_2;
import codec.writer.g_2;

public final class DataMatrixWriter implements g_2 {
   /**
    * Scales by the largest whole multiple that fits and centres the result. Example: a 10x10
    * symbol at 35x30 gives multiple min(3, 3) = 3, left padding (35 - 30) / 2 = 2 and top padding
    * 0.
    */
   private static b_2 scaleBitMatrix(kn.b_2 original, int outputWidth, int outputHeight) {
      int originalWidth = original.e();
      int originalHeight = original.d();
      // max() keeps each ratio at least 1, so multiple is never 0.
      int outputRatioX = Math.max(outputWidth, originalWidth);
      int outputRatioY = Math.max(outputHeight, originalHeight);

      int multiple = Math.min(outputRatioX / originalWidth, outputRatioY / originalHeight);
      int leftPadding = (outputRatioX - originalWidth * multiple) / 2;
      int topPadding = (outputRatioY - originalHeight * multiple) / 2;
      b_2 scaled;
      // If either requested side is smaller than the symbol, the symbol is kept at its own size
      // with no padding.
      if (outputHeight >= originalHeight && outputWidth >= originalWidth) {
         scaled = new b_2(outputWidth, outputHeight);
      } else {
         scaled = new b_2(originalWidth, originalHeight);
         leftPadding = 0;
         topPadding = 0;
      }

      scaled.c();

      for (int y = 0, outputY = topPadding; y < originalHeight; y++, outputY += multiple) {
         for (int x = 0, outputX = leftPadding; x < originalWidth; x++, outputX += multiple) {
            if (original.b(x, y) == 1) {
               scaled.l(outputX, outputY, multiple, multiple);
            }
         }
      }

      return scaled;
   }

   /**
    * x and y index the data region, while matrixX and matrixY index the larger output matrix. The
    * output also holds the border rows and columns added around each block of symbolInfo.e rows
    * and symbolInfo.d columns.
    */
   private static b_2 buildBitMatrix(e_2 placement, k_2 symbolInfo, int outputWidth, int outputHeight) {
      int symbolWidth = symbolInfo.h();
      int symbolHeight = symbolInfo.g();
      kn.b_2 bits = new kn.b_2(symbolInfo.j(), symbolInfo.i());
      int matrixY = 0;

      for (int y = 0; y < symbolHeight; y++) {
         int matrixX;
         // The first row of each block alternates, with modules set on even columns.
         if (y % symbolInfo.e == 0) {
            matrixX = 0;
            for (int x = 0; x < symbolInfo.j(); x++) {
               bits.g(matrixX, matrixY, x % 2 == 0);
               matrixX++;
            }

            matrixY++;
         }

         matrixX = 0;
         for (int x = 0; x < symbolWidth; x++) {
            // Each column block opens with a solid column.
            if (x % symbolInfo.d == 0) {
               bits.g(matrixX, matrixY, true);
               matrixX++;
            }

            bits.g(matrixX, matrixY, placement.e(x, y));
            matrixX++;
            // Each column block closes with a column that alternates by row, set on even y.
            if (x % symbolInfo.d == symbolInfo.d - 1) {
               bits.g(matrixX, matrixY, y % 2 == 0);
               matrixX++;
            }
         }

         matrixY++;
         // Each row block closes with a solid row.
         if (y % symbolInfo.e == symbolInfo.e - 1) {
            matrixX = 0;
            for (int x = 0; x < symbolInfo.j(); x++) {
               bits.g(matrixX, matrixY, true);
               matrixX++;
            }

            matrixY++;
         }
      }

      return scaleBitMatrix(bits, outputWidth, outputHeight);
   }

   @Override
   public b_2 a(String contents, a_2 format, int width, int height, Map hints) {
      if (contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if (format != a_2.DATA_MATRIX) {
         throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
      } else if (width < 0 || height < 0) {
         // Zero is accepted, and it falls through to the unscaled size in scaleBitMatrix.
         throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
      } else {
         // FORCE_NONE applies unless the hints carry a DATA_MATRIX_SHAPE.
         l_2 shape = l_2.FORCE_NONE;
         if (hints != null) {
            l_2 shapeOverride = (l_2)hints.get(c_2.DATA_MATRIX_SHAPE);
            if (shapeOverride != null) {
               shape = shapeOverride;
            }

            // size hints are read but not applied
            Object minSize = hints.get(c_2.MIN_SIZE);
            Object maxSize = hints.get(c_2.MAX_SIZE);
         }

         // The order matters: the symbol is chosen from the encoded length, and placement is built
         // from that symbol's codewords and dimensions.
         String encoded = j_2.b(contents, shape, null, null);
         k_2 symbolInfo = k_2.l(encoded.length(), shape, null, null, true);
         String codewords = i_2.c(encoded, symbolInfo);
         e_2 placement = new e_2(codewords, symbolInfo.h(), symbolInfo.g());
         placement.h();
         return buildBitMatrix(placement, symbolInfo, width, height);
      }
   }
}
