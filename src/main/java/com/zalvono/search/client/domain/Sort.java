/*
 * Sort directions; Jackson writes each constant by its lowercase name.
 */
package com.zalvono.search.client.domain;

public enum Sort {
  asc,
  desc
}
