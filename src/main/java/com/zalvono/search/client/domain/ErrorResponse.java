/*
 * Holds an error message and status code, printed through the ToString helper.
 */
package com.zalvono.search.client.domain;

import com.zalvono.json.ToString;

public class ErrorResponse {
  public String error;

  public int status;

  @Override
  public String toString() {
    return ToString.toString(this);
  }
}
