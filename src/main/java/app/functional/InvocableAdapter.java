package app.functional;

import transform.Transformer;
import functions.Function1;

/**
 * Lets a Function1 be used where a Transformer is expected.
 */
final class InvocableAdapter implements Transformer {
  private final Function1 invocable;

  InvocableAdapter(Function1 invocable) {
    this.invocable = invocable;
  }

  @Override
  public final Object apply(Object o) {
    return invocable.invoke(o);
  }
}
