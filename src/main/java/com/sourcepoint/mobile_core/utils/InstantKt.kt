/*
 * Time helpers over the Instant wrapper: now and yesterday read the UTC system clock, and string
 * conversion goes through toString and Instant.parse.
 */
package com.sourcepoint.mobile_core.utils

import java.time.Clock

import kotlin.time.DurationUnit
import com.sourcepoint.mobile_core.utils.Instant
import kotlin.time.toDuration

/**
 * Adds a fixed 365 days, not a calendar year.
 */
public fun Instant.inOneYear(): Instant =
  plus(365.toDuration(DurationUnit.DAYS))

public fun Instant.instantToString(): String =
  toString()

public fun now(): Instant =
  Instant(Clock.systemUTC().instant())

public fun String.toInstant(): Instant =
  Instant.parse(this)

public fun yesterday(): Instant =
  Instant(Clock.systemUTC().instant()).plus(-(1.toDuration(DurationUnit.DAYS)))
