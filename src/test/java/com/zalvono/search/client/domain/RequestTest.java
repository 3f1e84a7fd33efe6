/*
 * Pins the JSON that the request builders write, checking each against an expected body by
 * comparing parsed trees. It covers BoolBuilder clause placement and null skipping, range ordering
 * and one-sided bounds, and RangeBuilder dates as epoch millis. It also covers Query search bodies
 * with sort, and bulk and index requests. Expected strings use single quotes that assertJson turns
 * into double quotes before parsing.
 */
package com.zalvono.search.client.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvono.search.client.domain.request.JSON;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

public class RequestTest {
  /**
   * NON_NULL keeps unset fields out of the written JSON, which expected bodies without from, size
   * or sort rely on. ResponseTest reuses this same mapper for reading.
   */
  static final ObjectMapper MAPPER = new ObjectMapper()
      .setSerializationInclusion(JsonInclude.Include.NON_NULL)
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  static final ZonedDateTime START = ZonedDateTime.parse("2024-01-01T00:00:00Z");

  /**
   * The +01:00 offset makes the expected millis come from the instant rather than the local
   * fields, which toInstant handles regardless of zone.
   */
  static final ZonedDateTime END = ZonedDateTime.parse("2024-02-01T00:00:00+01:00");

  // Compares the JSON that the caller's mapper writes with the expected one, written with ' for ".
  static void assertJson(String expected, Object actual) throws Exception {
    // Parsing both sides into trees makes key order and whitespace irrelevant, so only structure
    // and values must match.
    assertEquals(MAPPER.readTree(expected.replace('\'', '"')),
        MAPPER.readTree(MAPPER.writeValueAsString(actual)));
  }

  @Test
  public void boolBuilderWritesEachClauseUnderItsBoolType() throws Exception {
    // Clauses appear in each array in call order. A single term value becomes term and a list
    // becomes terms, while a list given to a match method yields one match clause per element, as
    // title x and y show.
    var bool = new BoolBuilder()
        .mustTerm("status", "open")
        .mustTerm("tag", List.of("a", "b"))
        .mustMatch("title", List.of("x", "y"))
        .must(MAPPER.readTree("{\"match_all\":{}}"))
        .mustQueryString("title:x")
        .filterTerm("level", 3)
        .filterTerm("kind", List.of("k"))
        .filterMatch("body", "z")
        .shouldMatch("name", "n")
        .shouldTerm("owner", List.of("o"))
        .mustNotExist("deleted")
        .mustNotMatch("body", "spam")
        .with(b -> b.mustNotTerm("level", 0));

    // with hands the builder to the lambda, so its mustNotTerm lands last in must_not like any
    // direct call.
    assertJson("{'bool':{"
        + "'must':[{'term':{'status':'open'}},{'terms':{'tag':['a','b']}},{'match':{'title':'x'}},"
        + "{'match':{'title':'y'}},{'match_all':{}},{'query_string':{'query':'title:x'}}],"
        + "'filter':[{'term':{'level':3}},{'terms':{'kind':['k']}},{'match':{'body':'z'}}],"
        + "'should':[{'match':{'name':'n'}},{'terms':{'owner':['o']}}],"
        + "'must_not':[{'exists':{'field':'deleted'}},{'match':{'body':'spam'}},{'term':{'level':0}}]}}", bool);
  }

  @Test
  public void boolBuilderAddsNoClauseForNullOrEmptyValues() throws Exception {
    // The casts pick the Object, List and ZonedDateTime overloads that a bare null would leave
    // ambiguous.
    var bool = new BoolBuilder()
        .mustTerm("status", (Object) null)
        .shouldTerm("tag", List.of())
        .filterMatch("body", (List<String>) null)
        .mustQueryString(null)
        .must(null)
        .filterRange("date", (ZonedDateTime) null, null);

    // Every null or empty value adds nothing, and bool types without clauses are left out, leaving
    // an empty bool object.
    assertJson("{'bool':{}}", bool);
  }

  @Test
  public void filterRangeOrdersDatesAndKeepsOneSidedRanges() throws Exception {
    long start = START.toInstant().toEpochMilli();
    long end = END.toInstant().toEpochMilli();

    // Passing END before START still yields gte START and lte END, so filterRange puts the earlier
    // date in gte.
    assertJson("{'bool':{'filter':[{'range':{'date':{'gte':" + start + ",'lte':" + end + "}}}]}}",
        new BoolBuilder().filterRange("date", END, START));
    // A null bound drops that side: (1, null) keeps only gte and (null, END) only lte, and the two
    // clauses keep call order.
    assertJson("{'bool':{'filter':[{'range':{'n':{'gte':1}}},{'range':{'date':{'lte':" + end + "}}}]}}",
        new BoolBuilder().filterRange("n", 1, null).filterRange("date", null, END));
  }

  @Test
  public void termsOrMissingNestsTermsOrFieldMissing() throws Exception {
    // termsOrMissing adds one filter: a bool should of terms on the field or must_not exists on
    // it, matching documents with one of the values or with no such field at all.
    assertJson("{'bool':{'filter':[{'bool':{'should':["
        + "{'terms':{'application.id':['app']}},"
        + "{'bool':{'must_not':[{'exists':{'field':'application.id'}}]}}]}}]}}",
        new BoolBuilder().termsOrMissing("application.id", List.of("app")));
  }

  @Test
  public void rangeBuilderWritesBoundsAndDatesAsEpochMillis() throws Exception {
    // Bounds set on the same field merge into one object. A null bound adds nothing, so 'none'
    // never appears, and dates become epoch millis.
    var range = new RangeBuilder()
        .greaterThan("n", 1)
        .lessThan("n", 9)
        .greaterThanOrEqual("m", 2)
        .lessThanOrEqual("m", 8)
        .greaterThan("d", START)
        .lessThan("d", END)
        .greaterThanOrEqual("e", START)
        .lessThanOrEqual("e", END)
        .greaterThan("none", (Object) null)
        .lessThan("none", (ZonedDateTime) null);

    long start = START.toInstant().toEpochMilli();
    long end = END.toInstant().toEpochMilli();
    assertJson("{'range':{'n':{'gt':1,'lt':9},'m':{'gte':2,'lte':8},"
        + "'d':{'gt':" + start + ",'lt':" + end + "},'e':{'gte':" + start + ",'lte':" + end + "}}}", range);
  }

  @Test
  public void queryWritesSearchBody() throws Exception {
    var query = new Query(new BoolBuilder().mustTerm("status", "open"), 10, 20);
    // Sort entries keep list order, so date descending is applied before _id ascending.
    query.sort = List.of(new JSON("date", Sort.desc), new JSON("_id", Sort.asc));

    assertJson("{'query':{'bool':{'must':[{'term':{'status':'open'}}]}},'from':10,'size':20,"
        + "'sort':[{'date':'desc'},{'_id':'asc'}]}", query);
    // The one-argument Query writes no from or size, and QueryString.add puts extra options beside
    // query.
    assertJson("{'query':{'query_string':{'query':'title:x','default_field':'body'}}}",
        new Query(new QueryString("title:x").add("default_field", "body")));
    // JSONQuery places the given tree as the query unchanged, with from and size beside it.
    assertJson("{'query':{'match_all':{}},'from':0,'size':5}",
        new JSONQuery(MAPPER.readTree("{\"match_all\":{}}"), 0, 5));
  }

  @Test
  public void bulkAndIndexRequestsWriteTheirItems() throws Exception {
    var id = UUID.fromString("00000000-0000-0000-0000-000000000001");
    // BulkItem takes a UUID or a string id and an optional index, and without an index no _index
    // key is written. Items keep constructor-list order, then add order.
    var bulk = new BulkRequest(List.of(new BulkIndexItem(new BulkItem(id, "docs"))))
        .add(new BulkIndexItem(new BulkItem(id)))
        .add(new BulkDeleteItem(new BulkItem("7")));

    assertJson("{'requests':[{'index':{'_id':'" + id + "','_index':'docs'}},"
        + "{'index':{'_id':'" + id + "'}},{'delete':{'_id':'7'}}]}", bulk);
    // Each name-target pair, from the constructor and from add, becomes a key of the single index
    // object.
    assertJson("{'index':{'docs':'docs-1','old':'docs-0'}}",
        new IndexRequest("docs", "docs-1").add("old", "docs-0"));
  }
}
