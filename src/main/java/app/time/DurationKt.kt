package app.time

/**
 * 5 combine 1 gives raw 11, the millisecond form of 5. 5 combine 0 gives 10, nanoseconds.
 */
internal infix fun Long.combine(unitDiscriminator: Int): Duration = combineRawParts(this, unitDiscriminator)

internal fun Long.infinite(): Duration = infiniteRaw(this)

internal fun Long.ofMillis(): Duration = ofMillisRaw(this)

internal fun Long.ofNanos(): Duration = ofNanosRaw(this)

internal fun Long.ofNanosSafe(): Duration = ofNanosSafeRaw(this)

internal fun Long.millisToNanos(): Long = millisToNanosRaw(this)

internal fun Long.nanosToMillis(): Long = nanosToMillisRaw(this)

// Raw value: the amount shifted left by one bit, lowest bit 0 for nanoseconds, 1 for milliseconds
private fun combineRawParts(value: Long, unitDiscriminator: Int): Duration = Duration((value shl 1) + unitDiscriminator)

private fun infiniteRaw(millis: Long): Duration = Duration((millis shl 1) + 1L)

/**
 * These bounds keep millis * 1000000 inside the nanosecond range, so 4611686018426 ms becomes
 * 4611686018426000000 ns. Larger magnitudes stay in milliseconds, clamped so the left shift cannot
 * overflow.
 */
private fun ofMillisRaw(millis: Long): Duration =
    if (-4611686018426L <= millis && millis < 4611686018427L) ofNanosRaw(millisToNanosRaw(millis))
    else infiniteRaw(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))

private fun ofNanosRaw(nanos: Long): Duration = Duration(nanos shl 1)

// Falls back to millisecond precision when the nanoseconds are out of range
private fun ofNanosSafeRaw(nanos: Long): Duration =
    if (-4611686018426999999L <= nanos && nanos < 4611686018427000000L) ofNanosRaw(nanos)
    else infiniteRaw(nanosToMillisRaw(nanos))

private fun millisToNanosRaw(millis: Long): Long = millis * 1000000

private fun nanosToMillisRaw(nanos: Long): Long = nanos / 1000000

/**
 * Returns a [Duration] equal to this [Int] number of the specified [unit].
 */
fun Int.toDuration(unit: DurationUnit): Duration =
    if (unit <= DurationUnit.SECONDS) ofNanosRaw(convertDurationUnit(this.toLong(), unit, DurationUnit.NANOSECONDS))
    else toLong().toDuration(unit)

/**
 * Returns a [Duration] equal to this [Long] number of the specified [unit].
 */
fun Long.toDuration(unit: DurationUnit): Duration {
    // This is the largest amount in this unit that still fits the nanosecond range. For SECONDS it
    // is 4611686018 after truncation.
    val maxInUnit = convertDurationUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    if (-maxInUnit <= this && this <= maxInUnit) {
        return ofNanosRaw(convertDurationUnit(this, unit, DurationUnit.NANOSECONDS))
    }
    return infiniteRaw(
        convertDuration(this, unit, DurationUnit.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L)
    )
}
