/*
 * Both functions convert a value between DurationUnit values by calling the target unit's
 * timeUnit.convert with the source unit's timeUnit.
 */
package app.time

internal fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
}

internal fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
}
