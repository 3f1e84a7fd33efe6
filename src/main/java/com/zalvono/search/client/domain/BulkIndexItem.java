/*
 * Holds the BulkItem of a bulk index action under index.
 */
package com.zalvono.search.client.domain;

public class BulkIndexItem {
  public BulkItem index;

  public BulkIndexItem() {
  }

  public BulkIndexItem(BulkItem bulkItem) {
    index = bulkItem;
  }
}
