/*
 * Collects bulk action objects in order; callers append them one by one or copy them in from a
 * list.
 */
package com.zalvono.search.client.domain;

import java.util.ArrayList;
import java.util.List;

public class BulkRequest {
  public List<Object> requests = new ArrayList<>();

  public BulkRequest() {
  }

  /**
   * Copies the given elements, so later changes to that list are not seen here.
   */
  public BulkRequest(List<Object> requests) {
    this.requests.addAll(requests);
  }

  public BulkRequest add(Object request) {
    this.requests.add(request);
    return this;
  }
}
