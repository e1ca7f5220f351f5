/*
 * Encodes characters one value each, accepting only carriage return, '*', '>', space, digits and
 * uppercase letters; any other character goes to EncodingUtil.illegalCharacter. Values are flushed
 * in groups of three. After each flush a look-ahead may switch the context back to encoding 0, and
 * handleEnd decides how the symbol ends.
 */
package datamatrix2;

final class X12Encoder extends Encoder {

  @Override
  public void encode(EncoderContext context) {
    StringBuilder buffer = new StringBuilder();
    while (context.hasMore()) {
      char c = context.getChar();
      // The position advances before the look-ahead, so the look-ahead starts at the next unread
      // character.
      context.position++;

      encodeChar(c, buffer);

      int count = buffer.length();

      // Flushing happens only on a full group of three values, so leftover values wait for
      // handleEnd.
      if (count % 3 == 0) {
        flushCodewords(context, buffer);

        int newMode = EncodingUtil.lookAheadEncoding(context.getMessage(), context.position, getUnitSize());
        // Any mode other than this encoder's own value 3 ends the loop with encoding 0.
        if (newMode != getUnitSize()) {
          context.setEncoding(0);
          break;
        }
      }
    }

    //Most likely end of data, handle end of symbol
    handleEnd(context, buffer);
  }

  @Override
  int encodeChar(char c, StringBuilder sb) {
    switch (c) {
      case '\r':
        sb.append((char)0);
        break;
      case '*':
        sb.append((char)1);
        break;
      case '>':
        sb.append((char)2);
        break;
      case ' ':
        sb.append((char)3);
        break;
      default:
        if (c >= '0' && c <= '9') {
          // '0' becomes 4, '9' becomes 13, 'A' becomes 14, and 'Z' becomes 39.
          sb.append((char)(c - 48 + 4));
        } else if (c >= 'A' && c <= 'Z') {
          sb.append((char)(c - 65 + 14));
        } else {
          EncodingUtil.illegalCharacter(c);
        }
        break;
    }
    return 1;
  }

  @Override
  public int getUnitSize() {
    return 3;
  }

  @Override
  void handleEnd(EncoderContext context, StringBuilder buffer) {
    context.updateSymbolInfo();
    int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
    int count = buffer.length();
    // Rewinds the position by the number of unflushed values, so those characters are read again
    // under the next encoding.
    context.position -= count;
    // The value 254 is skipped only when the remaining characters equal the available capacity and
    // both are at most 1; for example, 1 and 1 skip it, while 1 and 2 write it.
    if (context.getRemainingChars() > 1 || available > 1 ||
        context.getRemainingChars() != available) {
      context.writeChar((char) 254);
    }
    // A negative result means no new encoding was chosen, so the context falls back to encoding 0.
    if (context.getNewEncoding() < 0) {
      context.setEncoding(0);
    }
  }

}
