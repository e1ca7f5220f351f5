package app.model

/**
 * The stamp table's row: the stamp-card and point views read it as Stamp, the DAO stores it as
 * Order.
 */
typealias Stamp = Order
