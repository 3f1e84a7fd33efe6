/*
 * A Query that keeps its query_string parameters in a map; the text goes under "query". add puts
 * further parameters, replacing any with the same name.
 */
package com.zalvono.search.client.domain;

import java.util.HashMap;
import java.util.Map;

public class QueryString extends Query {
  public Map<String, String> query_string = new HashMap<>(1);

  public QueryString(String queryString) {
    this.query_string.put("query", queryString);
  }

  public QueryString() {
  }

  public QueryString add(String param, String value) {
    query_string.put(param, value);
    return this;
  }
}
