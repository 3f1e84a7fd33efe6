/*
 * Builds range bounds per field through chained calls. Bounds for one field merge into a single
 * map under the keys gt, gte, lt and lte. Setting the same bound again overwrites it, and a null
 * value adds nothing. The overload is chosen by static type: ZonedDateTime overloads store epoch
 * milliseconds, while a date passed as Object is stored as is.
 */
package com.zalvono.search.client.domain;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

public class RangeBuilder {
  /**
   * The outer key is the field name; the inner map holds that field's bounds.
   */
  public Map<String, Map<String, Object>> range = new HashMap<>();

  public RangeBuilder greaterThan(String key, Object value) {
    if (value == null) {
      return this;
    }

    range.computeIfAbsent(key, x -> new HashMap<>()).put("gt", value);
    return this;
  }

  public RangeBuilder greaterThan(String key, ZonedDateTime zonedDateTime) {
    if (zonedDateTime == null) {
      return this;
    }

    // A time one second after the epoch is stored as 1000.
    range.computeIfAbsent(key, x -> new HashMap<>()).put("gt", zonedDateTime.toInstant().toEpochMilli());
    return this;
  }

  /**
   * With a null lower bound and a set upper bound, the result is a range open below.
   */
  public RangeBuilder greaterThanOrEqual(String key, Object value) {
    if (value == null) {
      return this;
    }

    range.computeIfAbsent(key, x -> new HashMap<>()).put("gte", value);
    return this;
  }

  public RangeBuilder greaterThanOrEqual(String key, ZonedDateTime zonedDateTime) {
    if (zonedDateTime == null) {
      return this;
    }

    range.computeIfAbsent(key, x -> new HashMap<>()).put("gte", zonedDateTime.toInstant().toEpochMilli());
    return this;
  }

  public RangeBuilder lessThan(String key, Object value) {
    if (value == null) {
      return this;
    }

    range.computeIfAbsent(key, x -> new HashMap<>()).put("lt", value);
    return this;
  }

  public RangeBuilder lessThan(String key, ZonedDateTime zonedDateTime) {
    if (zonedDateTime == null) {
      return this;
    }

    range.computeIfAbsent(key, x -> new HashMap<>()).put("lt", zonedDateTime.toInstant().toEpochMilli());
    return this;
  }

  public RangeBuilder lessThanOrEqual(String key, Object value) {
    if (value == null) {
      return this;
    }

    range.computeIfAbsent(key, x -> new HashMap<>()).put("lte", value);
    return this;
  }

  public RangeBuilder lessThanOrEqual(String key, ZonedDateTime zonedDateTime) {
    if (zonedDateTime == null) {
      return this;
    }

    range.computeIfAbsent(key, x -> new HashMap<>()).put("lte", zonedDateTime.toInstant().toEpochMilli());
    return this;
  }
}
