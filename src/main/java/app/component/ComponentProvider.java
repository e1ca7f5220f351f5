/*
 * Declares a factory that builds a provider for a component class.
 */
package app.component;

import yk.d_2;

public interface ComponentProvider {
  ComponentProvider create(Class component, d_2 container);
}
