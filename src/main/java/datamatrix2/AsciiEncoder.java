/*
 * Maps one character to one or two values appended to the builder and returns how many it
 * appended, which is its cost. Characters above 127 add two prefix values and then recurse on the
 * character minus 128.
 */
package datamatrix2;

final class AsciiEncoder extends Encoder {

  @Override
  public int getUnitSize() {
    return 2;
  }

  @Override
  int encodeChar(char c, StringBuilder sb) {
    if (c == ' ') {
      sb.append((char)3);
      return 1;
    }
    // '0' (48) becomes 4, and '9' becomes 13.
    if (c >= '0' && c <= '9') {
      sb.append((char)(c - 44));
      return 1;
    }
    // 'a' (97) becomes 14, and 'z' becomes 39.
    if (c >= 'a' && c <= 'z') {
      sb.append((char)(c - 83));
      return 1;
    }
    if (c < ' ') {
      sb.append((char)0); // Shift 1 Set
      sb.append(c);
      return 2;
    }
    if (c <= '/') {
      sb.append((char)1); // Shift 2 Set
      sb.append((char)(c - 33));
      return 2;
    }
    if (c <= '@') {
      sb.append((char)1); // Shift 2 Set
      sb.append((char)(c - 58 + 15));
      return 2;
    }
    if (c >= '[' && c <= '_') {
      sb.append((char)1); // Shift 2 Set
      sb.append((char)(c - 91 + 22));
      return 2;
    }
    if (c == '`') {
      sb.append((char)2); // Shift 3 Set
      sb.append((char)(c - 96));
      return 2;
    }
    if (c <= 'Z') {
      sb.append((char)2); // Shift 3 Set
      sb.append((char)(c - 65 + 1));
      return 2;
    }
    if (c <= 127) {
      sb.append((char)2); // Shift 3 Set
      sb.append((char)(c - 123 + 27));
      return 2;
    }
    sb.append("\001\036"); // Shift 2, Upper Shift
    int len = 2;
    // Example: 160 adds the two prefix values, then recurses on 32, a space, which adds 3, so the
    // method returns 3.
    len += encodeChar((char)(c - 128), sb);
    return len;
  }

}
