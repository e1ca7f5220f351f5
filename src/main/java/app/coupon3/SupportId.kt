/*
 * Wraps a single support id string as its own type.
 */
package app.coupon3

class SupportId(val supportId: String)
