/*
 * Contract for dispatching WorkItem continuations, reporting errors, matching objects by key, and
 * exposing an ExecutionContext.
 */
package callbacks;

import tasks.WorkItem;

import contexts.ExecutionContext;

public interface Dispatcher {
  void dispatch(WorkItem continuation);

  void report(Object error);

  boolean matches(Object other, Object key);

    ExecutionContext getContext();

}
