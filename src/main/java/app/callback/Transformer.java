/*
 * Declares one callback that maps a dependency object and a request to a result.
 */
package app.callback;

import et.j_2;

public interface Transformer {

    Object apply(final Object deps, final j_2 req);

}
