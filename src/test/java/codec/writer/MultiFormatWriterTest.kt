/*
 * Checks that MultiFormatWriter in this package draws Data Matrix and Aztec into the same
 * BitMatrix that ZXing's own writers give for the same text and size, with null hints, and that it
 * throws IllegalArgumentException for MAXICODE.
 */
package codec.writer

import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Test

class MultiFormatWriterTest {
    @Test
    fun dataMatrixAndAztecCopiesDrawWhatZxingDraws() {
        val writer = MultiFormatWriter()
        // BitMatrix equality compares width, height and every bit, so a single differing module
        // fails the test.
        assertEquals(
            com.google.zxing.datamatrix.DataMatrixWriter().encode("CARD 0012345", BarcodeFormat.DATA_MATRIX, 60, 40),
            writer.encode("CARD 0012345", BarcodeFormat.DATA_MATRIX, 60, 40, null))
        assertEquals(
            com.google.zxing.aztec.AztecWriter().encode("CARD 0012345", BarcodeFormat.AZTEC, 90, 90),
            writer.encode("CARD 0012345", BarcodeFormat.AZTEC, 90, 90, null))
    }

    @Test(expected = IllegalArgumentException::class)
    fun formatWithoutWriterIsRefused() {
        MultiFormatWriter().encode("CARD", BarcodeFormat.MAXICODE, 40, 40, null)
    }
}
