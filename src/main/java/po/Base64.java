package po;

/**
 * Base64 text: encode on one line (noWrap) or in 76-character lines; decode accepts both.
 */
public abstract class Base64
{
	public static String encode(byte[] data, boolean noWrap)
	{
		return noWrap ? java.util.Base64.getEncoder().encodeToString(data)
				: java.util.Base64.getMimeEncoder().encodeToString(data);
	}

	public static byte[] decode(String text)
	{
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
