/*
 * Marker interface with no methods, shared by the request body types.
 */
package com.zalvono.search.client.domain;

public interface ElasticRequest {
}
