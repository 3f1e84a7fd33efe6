/*
 * A Query whose query is a Jackson tree node; from and size pass through unchanged.
 */
package com.zalvono.search.client.domain;

import com.fasterxml.jackson.databind.JsonNode;

public class JSONQuery extends Query implements ElasticRequest {
  public JSONQuery(JsonNode query, Integer from, Integer size) {
    super(query, from, size);
  }

  public JSONQuery(JsonNode query) {
    super(query);
  }
}
