package com.zalvono.search.client.domain.request;

import java.util.HashMap;

/**
 * A JSON object of one key and its value, which Jackson writes as {"key": value}.
 */
public class JSON extends HashMap<String, Object> {
  /**
   * Holds exactly one entry, so a list of these keeps field order.
   */
  public JSON(String key, Object value) {
    put(key, value);
  }
}
