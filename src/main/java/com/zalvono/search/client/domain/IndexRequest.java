/*
 * Maps an alias or index name to an index id. Putting the same key twice keeps only the last id.
 */
package com.zalvono.search.client.domain;

import java.util.HashMap;
import java.util.Map;

public class IndexRequest implements ElasticRequest {
  public Map<String, Object> index = new HashMap<>();

  public IndexRequest() {
  }

  public IndexRequest(String aliasOrIndex, String indexId) {
    index.put(aliasOrIndex, indexId);
  }

  public IndexRequest add(String alias, String indexId) {
    index.put(alias, indexId);
    return this;
  }
}
