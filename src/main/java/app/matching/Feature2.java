package app.matching;

import java.util.Set;

/**
 * Features an owner offers in its handshake; they decide the protocol version it asks for.
 */
public enum Feature2
{
	ShowId, MultiFiles, Archive;

	/** 1 for the base protocol, 2 with several files, 3 with archives. */
	public static int versionFor(Set<Feature2> features)
	{
		if (features.contains(Archive))
			return 3;
		if (features.contains(MultiFiles))
			return 2;
		return 1;
	}
}
