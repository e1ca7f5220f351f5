package app.aztec;

import an.c_2;

import bn.b_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import codec.writer.g_2;

/**
 * Encodes text as an Aztec barcode and scales it into a bit matrix of the requested size.
 */
public final class AztecWriter implements g_2 {

    private static b_2 encodeAztec2(
            String contents,
            ym.a_2 format,
            int width,
            int height,
            Charset charset,
            int eccPercent,
            int layers) {
        if (format != ym.a_2.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        an.a_2 aztec = c_2.d(contents.getBytes(charset), eccPercent, layers);
        return renderResult2(aztec, width, height);
    }

    private static b_2 renderResult2(an.a_2 code, int width, int height) {
        b_2 input = code.a();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.g();
        int inputHeight = input.f();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        b_2 output = new b_2(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.e(inputX, inputY)) {
                    output.l(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

    @Override
    public b_2 a(String contents,
                 ym.a_2 format,
                 int width,
                 int height,
                 Map hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(ym.c_2.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(ym.c_2.CHARACTER_SET).toString());
            }
            if (hints.containsKey(ym.c_2.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(ym.c_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(ym.c_2.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(ym.c_2.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec2(contents, format, width, height, charset, eccPercent, layers);
    }

}
