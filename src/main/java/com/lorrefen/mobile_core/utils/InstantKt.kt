package com.lorrefen.mobile_core.utils

import java.time.Clock

import unnamed.DurationFactory
import com.lorrefen.mobile_core.utils.Instant
import unnamed.TimeUnitKind

/**
 * A year is taken as 365 days, so across a leap day the result lands one calendar day early.
 */
public fun Instant.inOneYear(): Instant =
  plus(DurationFactory.toDuration(365, TimeUnitKind.DAYS))

public fun Instant.instantToString(): String =
  toString()

public fun now(): Instant =
  Instant(Clock.systemUTC().instant())

public fun String.toInstant(): Instant =
  Instant.parse(this)

/**
 * Exactly 24 hours before the current UTC instant.
 */
public fun yesterday(): Instant =
  Instant(Clock.systemUTC().instant()).plus(-DurationFactory.toDuration(1, TimeUnitKind.DAYS))
