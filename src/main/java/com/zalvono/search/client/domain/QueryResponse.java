/*
 * Holds a search response: hits, shard counts, timing and aggregations keyed by name.
 */
package com.zalvono.search.client.domain;

import java.util.Map;

public class QueryResponse {
  public Map<String, Aggregation> aggregations;

  public Shards _shards;

  public Hits hits;

  public boolean timed_out;

  public long took;
}
