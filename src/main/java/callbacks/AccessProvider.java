/*
 * Interface exposing three Stamp keys and an untyped token object.
 */
package callbacks;

import core.Stamp;

public interface AccessProvider {
    Stamp getPrimaryKey();

    Stamp getSecondaryKey();

    Stamp getTertiaryKey();

    Object getToken();
}
