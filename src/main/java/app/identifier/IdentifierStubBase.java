/*
 * Abstract Binder base for IdentifierStub; it declares no members of its own.
 */
package app.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class IdentifierStubBase extends Binder implements IInterface {

}
