/*
 * Counts of shards that failed, succeeded, and in total for a request.
 */
package com.zalvono.search.client.domain;

public class Shards {
  public int failed;

  public int successful;

  public int total;
}
