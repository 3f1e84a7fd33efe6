/*
 * Holds a document count and the per-shard outcome of the count request.
 */
package com.zalvono.search.client.domain;

public class CountResponse {
  public Shards _shards;

  public int count;

  private static class Shards {
    public int failed;

    public int skipped;

    public int successful;

    public int total;
  }
}
