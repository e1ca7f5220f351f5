/*
 * Empty package-private abstract class with no members, extended by ReservedBase.
 */
package app.placeholder;

abstract class Reserved {
}
