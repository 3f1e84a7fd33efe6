/*
 * Identifies one document in a bulk action by id and optional index; UUID constructors store the
 * UUID's text form.
 */
package com.zalvono.search.client.domain;

import java.util.UUID;

public class BulkItem {
  public String _id;

  public String _index;

  public String _type;

  public BulkItem(String _id) {
    this._id = _id;
  }

  /**
   * A null UUID throws NullPointerException from toString.
   */
  public BulkItem(UUID _id) {
    this._id = _id.toString();
  }

  public BulkItem(UUID _id, String _index) {
    this._id = _id.toString();
    this._index = _index;
  }
}
