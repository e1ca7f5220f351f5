package app.functional;

import androidx.arch.core.util.Function;
import kotlin.jvm.functions.Function1;

/**
 * Lets a Function1 be used where a Function is expected.
 */
final class InvocableAdapter implements Function {
  private final Function1 invocable;

  InvocableAdapter(Function1 invocable) {
    this.invocable = invocable;
  }

  @Override
  public final Object apply(Object o) {
    return invocable.invoke(o);
  }
}
