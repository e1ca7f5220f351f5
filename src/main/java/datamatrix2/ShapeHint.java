/*
 * Shape preference: no forced shape, square only, or rectangle only.
 */
package datamatrix2;

public enum ShapeHint {

  FORCE_NONE,
  FORCE_SQUARE,
  FORCE_RECTANGLE

}
