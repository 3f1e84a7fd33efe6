/*
 * Holds one search aggregation result as Jackson-bound fields; in each bucket, every unrecognised
 * JSON property is taken as a named sub-aggregation and collected in a map.
 */
package com.zalvono.search.client.domain;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Aggregation {
  public List<Bucket> buckets;

  public Integer doc_count_error_upper_bound;

  public Integer sum_other_doc_count;

  public Integer value;

  public static class Bucket {
    /**
     * Ignored so Jackson never binds or writes this map directly; it is filled only through
     * captureAggregations.
     */
    @JsonIgnore
    public Map<String, Aggregation> aggregations = new HashMap<>();

    public Integer bg_count;

    public int doc_count;

    public String key;

    public Float score;

    /**
     * Jackson calls this for each bucket property with no matching field, parsing its value as an
     * Aggregation.
     */
    @JsonAnySetter
    public void captureAggregations(String key, Aggregation value) {
      aggregations.put(key, value);
    }
  }
}
