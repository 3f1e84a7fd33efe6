/*
 * Holds a search body: any query object, optional from offset and page size, and a sort list.
 * Constructors leave unset fields null.
 */
package com.zalvono.search.client.domain;

import com.zalvono.search.client.domain.request.JSON;

import java.util.List;

public class Query implements ElasticRequest {
  public Integer from;

  public Object query;

  public Integer size;

  public List<JSON> sort;

  public Query() {
  }

  public Query(Object query, Integer from, Integer size) {
    this.query = query;
    this.from = from;
    this.size = size;
  }

  public Query(Object query) {
    this.query = query;
  }
}
