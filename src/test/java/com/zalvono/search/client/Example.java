/*
 * Runs three demonstrations in order with a mapper that leaves null fields out when writing and
 * ignores unknown fields when reading. It prints the pretty-printed search body built from a
 * BoolBuilder and a Query. It then reads the canned answer into a QueryResponse and walks its hits
 * and two levels of term buckets. Finally it shows a client reported running inside
 * try-with-resources and stopped after it.
 */
package com.zalvono.search.client;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvono.search.client.domain.BoolBuilder;
import com.zalvono.search.client.domain.Query;
import com.zalvono.search.client.domain.QueryResponse;
import com.zalvono.search.client.domain.Sort;
import com.zalvono.search.client.domain.request.JSON;

import java.time.ZonedDateTime;
import java.util.List;

import org.apache.http.HttpHost;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.sniff.Sniffer;

/**
 * A caller of the library: builds a search body, reads a search answer, and closes a client with its sniffer.
 * Needs no Elasticsearch server.
 */
public class Example {
  /**
   * Canned search answer with two hits and a by_tag terms aggregation whose buckets each hold a
   * by_author sub-aggregation. With FAIL_ON_UNKNOWN_PROPERTIES off, any field the response classes
   * do not declare is skipped rather than failing the read.
   */
  static final String ANSWER = """
      {"took": 3, "timed_out": false, "_shards": {"total": 1, "successful": 1, "skipped": 0, "failed": 0},
       "hits": {"total": {"value": 2, "relation": "eq"}, "max_score": 1.2, "hits": [
         {"_index": "docs", "_id": "1", "_score": 1.2, "_source": {"title": "Search client", "tag": "java"}},
         {"_index": "docs", "_id": "2", "_score": 0.8, "_source": {"title": "Bulk requests", "tag": "search"}}]},
       "aggregations": {"by_tag": {"doc_count_error_upper_bound": 0, "sum_other_doc_count": 0, "buckets": [
         {"key": "java", "doc_count": 1, "by_author": {"buckets": [{"key": "ana", "doc_count": 1}]}},
         {"key": "search", "doc_count": 1, "by_author": {"buckets": [{"key": "ben", "doc_count": 1}]}}]}}}
      """;

  public static void main(String[] args) throws Exception {
    var mapper = new ObjectMapper()
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    var bool = new BoolBuilder()
        .filterTerm("status", "open")
        .filterTerm("tag", List.of("java", "search"))
        .filterRange("created", ZonedDateTime.parse("2026-12-01T00:00:00Z"), ZonedDateTime.parse("2026-11-01T00:00:00Z"))
        .mustQueryString("title:client OR title:bulk");
    var query = new Query(bool, 0, 10);
    // sort is assigned after construction, and each JSON entry writes as one {field: order}
    // object, here {"created":"desc"}.
    query.sort = List.of(new JSON("created", Sort.desc));
    System.out.println("1. Search body for _search:");
    System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(query));

    var response = mapper.readValue(ANSWER, QueryResponse.class);
    // hits.total is a single number even though the answer gives an object with value and
    // relation; ResponseTest shows both forms read into a long.
    System.out.println("2. Search answer: total " + response.hits.total);
    for (var hit : response.hits.hits) {
      System.out.println("  hit " + hit._id + ": " + hit._source);
    }
    for (var bucket : response.aggregations.get("by_tag").buckets) {
      System.out.println("  bucket " + bucket.key + ": " + bucket.doc_count);
      // Sub-aggregations such as by_author sit inside each bucket beside key and doc_count and are
      // looked up by name on the bucket itself.
      for (var author : bucket.aggregations.get("by_author").buckets) {
        System.out.println("    by_author " + author.key + ": " + author.doc_count);
      }
    }

    var client = RestClient.builder(new HttpHost("localhost", 9200, "http")).build();
    // Leaving the try block closes the tuple and with it the client, so isRunning prints true
    // inside the block and false on the next line.
    try (var tuple = new CloseableTuple(client, Sniffer.builder(client).build())) {
      System.out.println("3. Client for localhost:9200 running: " + tuple.client.isRunning());
    }
    System.out.println("   after closing the CloseableTuple, running: " + client.isRunning());
  }
}
