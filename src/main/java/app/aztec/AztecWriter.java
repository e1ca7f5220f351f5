/*
 * Turns text into an Aztec symbol and scales it onto a bit matrix of the requested size. encode
 * reads optional hints for the charset, the error-correction percentage and the layer count.
 * encodeAztec2 checks the format and turns the text into bytes for the library encoder.
 * renderResult2 enlarges each module by a whole-number factor and centres the result.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import codec.writer.EncodeHintType;
import codec.writer.Writer2;

/**
 * Encodes text as an Aztec barcode and scales it into a bit matrix of the requested size.
 */
public final class AztecWriter implements Writer2 {

    private static BitMatrix encodeAztec2(
            String contents,
            BarcodeFormat format,
            int width,
            int height,
            Charset charset,
            int eccPercent,
            int layers) {
        // Any format other than AZTEC is rejected before any encoding work, so callers must pass
        // BarcodeFormat.AZTEC.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // The charset sets the byte form of the text; getBytes replaces characters it cannot map
        // instead of raising an error.
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderResult2(aztec, width, height);
    }

    private static BitMatrix renderResult2(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the symbol, so a request below the symbol size yields a
        // matrix exactly the symbol size with a scale of 1.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // One integer scale keeps modules square; a 15x15 symbol in a 100x80 request gives
        // multiple min(6, 5) = 5, a 75x75 symbol, left padding 12 and top padding 2.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

    @Override
    public BitMatrix encode(String contents,
                 BarcodeFormat format,
                 int width,
                 int height,
                 Map hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        // Defaults apply when a hint is absent; hint values are read through toString, so a
        // non-numeric value throws NumberFormatException and an unknown charset name throws from
        // Charset.forName.
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec2(contents, format, width, height, charset, eccPercent, layers);
    }

}
