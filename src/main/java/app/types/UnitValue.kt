package app.types

/** What the bound layout shows; built by its screen. */
class UnitValue
