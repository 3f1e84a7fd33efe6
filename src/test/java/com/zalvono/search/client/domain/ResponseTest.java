/*
 * Checks that the response classes read Elasticsearch answers through RequestTest's shared mapper,
 * which ignores unknown fields. It covers search hits, sources and nested aggregations, a
 * plain-number hits total, and count and cluster health replies. It also covers an error reply
 * whose toString returns its JSON.
 */
package com.zalvono.search.client.domain;

import static com.zalvono.search.client.domain.RequestTest.MAPPER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

public class ResponseTest {
  /**
   * Swaps single quotes for double before reading, so test JSON is written with ' and may contain
   * no literal apostrophe.
   */
  static <T> T read(String json, Class<T> type) throws Exception {
    return MAPPER.readValue(json.replace('\'', '"'), type);
  }

  @Test
  public void queryResponseReadsHitsAndNestedAggregations() throws Exception {
    var response = read("{'took':5,'timed_out':false,"
        + "'_shards':{'total':2,'successful':2,'skipped':0,'failed':0},"
        + "'hits':{'total':{'value':2,'relation':'eq'},'max_score':1.5,'hits':["
        + "{'_index':'docs','_id':'1','_score':1.5,'_source':{'title':'one'}},"
        + "{'_index':'docs','_id':'2','_score':0.5,'_source':{'title':'two'}}]},"
        + "'aggregations':{'by_tag':{'doc_count_error_upper_bound':0,'sum_other_doc_count':0,'buckets':["
        + "{'key':'a','doc_count':2,'by_owner':{'buckets':[{'key':'o','doc_count':1}]},'owners':{'value':1}}]}}}",
        QueryResponse.class);

    assertEquals(5, response.took);
    assertEquals(2, response._shards.successful);
    // The object form of total, with value and relation, is read as its value alone, here 2L.
    assertEquals(2L, response.hits.total);
    assertEquals("2", response.hits.hits.get(1)._id);
    assertEquals("one", response.hits.hits.get(0)._source.get("title"));
    var bucket = response.aggregations.get("by_tag").buckets.get(0);
    assertEquals("a", bucket.key);
    assertEquals(2, bucket.doc_count);
    // Named sub-aggregations beside key and doc_count are found in the bucket's aggregations,
    // whether they hold buckets like by_owner or a single value like owners.
    assertEquals("o", bucket.aggregations.get("by_owner").buckets.get(0).key);
    assertEquals(1, bucket.aggregations.get("owners").value);
  }

  @Test
  public void hitsTotalReadsAPlainNumber() throws Exception {
    assertEquals(7L, read("{'hits':{'total':7,'hits':[]}}", QueryResponse.class).hits.total);
  }

  @Test
  public void countHealthAndErrorResponsesRead() throws Exception {
    assertEquals(3, read("{'count':3,'_shards':{'total':1,'successful':1,'skipped':0,'failed':0}}",
        CountResponse.class).count);

    var health = read("{'cluster_name':'search','status':'yellow','timed_out':false,'number_of_nodes':1,"
        + "'number_of_data_nodes':1,'active_primary_shards':4,'active_shards':4,'relocating_shards':0,"
        + "'initializing_shards':0,'unassigned_shards':4,'unassigned_primary_shards':0,"
        + "'delayed_unassigned_shards':0,'number_of_pending_tasks':0,'number_of_in_flight_fetch':0,"
        + "'task_max_waiting_in_queue_millis':0,'active_shards_percent_as_number':50.0}", HealthResponse.class);
    assertEquals("yellow", health.status);
    assertEquals(4, health.unassigned_shards);
    // The percentage is read as a float, so the f suffix selects the float overload of
    // assertEquals.
    assertEquals(50.0f, health.active_shards_percent_as_number);
    assertFalse(health.timed_out);

    var error = "{\"error\":\"alias [ghost] missing\",\"status\":404}";
    var response = MAPPER.readValue(error, ErrorResponse.class);
    assertEquals(404, response.status);
    // toString must give back exactly the input JSON, field order included, since the comparison
    // is on strings.
    assertEquals(error, response.toString());
  }
}
