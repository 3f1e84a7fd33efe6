/*
 * Holds the BulkItem of a bulk delete under its delete field.
 */
package com.zalvono.search.client.domain;

public class BulkDeleteItem {
  public BulkItem delete;

  public BulkDeleteItem(BulkItem bulkItem) {
    delete = bulkItem;
  }
}
