/*
 * Single-method callback that receives an AccessSession together with a Block.
 */
package callbacks;

import core.Block;

public interface ResponseCallback {
    void onResponse(AccessSession session, Block block);

}
