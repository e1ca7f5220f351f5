/*
 * Marker interface that adds no members to AccessProvider.
 */
package callbacks;

public interface AccessSession extends AccessProvider {

}
