/*
 * Turns any object into a JSON string through one shared Jackson ObjectMapper. A serialization
 * failure is rethrown as an unchecked IllegalStateException, so callers need no throws clause.
 */
package com.zalvono.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Writes an object as JSON, for its toString().
 */
public class ToString {
  private static final ObjectMapper MAPPER = new ObjectMapper();

  public static String toString(Object object) {
    try {
      return MAPPER.writeValueAsString(object);
    } catch (JsonProcessingException e) {
      throw new IllegalStateException(e);
    }
  }
}
