/*
 * Builds the clause lists of a bool query through chained calls, keyed by clause type such as
 * filter, must, must_not or should. Null values and null or empty collections add nothing, so
 * optional criteria can be chained without checks. Match overloads taking a collection add one
 * clause per value, whereas term overloads add a single terms clause holding the whole collection.
 */
package com.zalvono.search.client.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalvono.search.client.domain.request.JSON;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class BoolBuilder {
  /**
   * Lists are created lazily, so a clause type with no clauses never appears as a key.
   */
  public Map<String, List<Object>> bool = new HashMap<>();

  /**
   * Appends a prebuilt clause as is; unlike the private overload it does not skip a null clause.
   */
  public BoolBuilder add(String boolType, Object o) {
    bool.computeIfAbsent(boolType, x -> new ArrayList<>()).add(o);
    return this;
  }

  public BoolBuilder filterMatch(String field, Object value) {
    return add("filter", "match", field, value);
  }

  /**
   * Each value becomes its own match clause, so under filter every value must match.
   */
  public BoolBuilder filterMatch(String field, Collection<?> values) {
    if (values == null || values.isEmpty()) {
      return this;
    }

    values.forEach(value -> filterMatch(field, value));
    return this;
  }

  /**
   * Reversed bounds are swapped: start 10:00 with end 09:00 gives gte 09:00 and lte 10:00. The
   * static type picks the RangeBuilder overloads that store epoch milliseconds.
   */
  public BoolBuilder filterRange(String field, ZonedDateTime start, ZonedDateTime end) {
    if (start == null && end == null) {
      return this;
    }
    if (start != null && end != null && start.isAfter(end)) {
      var temp = start;
      start = end;
      end = temp;
    }

    // If either bound is null, the range is open on that side.
    return add("filter", new RangeBuilder().greaterThanOrEqual(field, start).lessThanOrEqual(field, end));
  }

  /**
   * Bounds are stored as given, with no swapping or conversion.
   */
  public BoolBuilder filterRange(String field, Object start, Object end) {
    if (start == null && end == null) {
      return this;
    }

    return add("filter", new RangeBuilder().greaterThanOrEqual(field, start).lessThanOrEqual(field, end));
  }

  public BoolBuilder filterTerm(String field, Object value) {
    return add("filter", "term", field, value);
  }

  /**
   * Unlike filterMatch, the whole collection goes into one terms clause.
   */
  public BoolBuilder filterTerm(String field, Collection<?> values) {
    if (values == null || values.isEmpty()) {
      return this;
    }

    return add("filter", "terms", field, values);
  }

  public BoolBuilder mustMatch(String field, Object value) {
    return add("must", "match", field, value);
  }

  public BoolBuilder mustMatch(String field, Collection<?> values) {
    if (values == null || values.isEmpty()) {
      return this;
    }

    values.forEach(value -> mustMatch(field, value));
    return this;
  }

  /**
   * Here the literal key is "field" and the field name is the value, giving an exists check.
   */
  public BoolBuilder mustNotExist(String field) {
    return add("must_not", "exists", "field", field);
  }

  public BoolBuilder mustNotMatch(String field, Object value) {
    return add("must_not", "match", field, value);
  }

  public BoolBuilder mustNotTerm(String field, Object value) {
    return add("must_not", "term", field, value);
  }

  /**
   * The node is added as a whole must clause.
   */
  public BoolBuilder must(JsonNode queryString) {
    if (queryString == null) {
      return this;
    }

    return add("must", queryString);
  }

  /**
   * Wraps the text in a query_string clause under the key query.
   */
  public BoolBuilder mustQueryString(String queryString) {
    if (queryString == null) {
      return this;
    }

    return add("must", new JSON("query_string", new JSON("query", queryString)));
  }

  public BoolBuilder mustTerm(String field, Object value) {
    return add("must", "term", field, value);
  }

  public BoolBuilder mustTerm(String field, Collection<?> values) {
    if (values == null || values.isEmpty()) {
      return this;
    }

    return add("must", "terms", field, values);
  }

  public BoolBuilder shouldMatch(String field, Object value) {
    return add("should", "match", field, value);
  }

  public BoolBuilder shouldMatch(String field, Collection<?> values) {
    if (values == null || values.isEmpty()) {
      return this;
    }

    values.forEach(value -> shouldMatch(field, value));
    return this;
  }

  public BoolBuilder shouldTerm(String field, Object value) {
    return add("should", "term", field, value);
  }

  public BoolBuilder shouldTerm(String field, Collection<?> values) {
    if (values == null || values.isEmpty()) {
      return this;
    }

    return add("should", "terms", field, values);
  }

  /**
   * <pre>
   * "filter": {
   *   "bool" : {
   *     "should": [
   *       { "terms": {"application.id": [{applicationId}] }},
   *       { "bool": {
   *         "must_not":  { "exists": {"field": "application.id" } }
   *       }}
   *     ]
   *   }
   * }
   * </pre>
   */
  public BoolBuilder termsOrMissing(String field, Collection<?> values) {
    // Nests two builders as should clauses inside one filter: either the field holds one of the
    // terms or it has no value. With empty values only the missing check remains.
    return add("filter", new BoolBuilder()
        .shouldTerm(field, values)
        .add("should", new BoolBuilder().mustNotExist(field)));
  }

  /**
   * Lets the caller add clauses conditionally inside the lambda without breaking the chain.
   */
  public BoolBuilder with(Consumer<BoolBuilder> with) {
    with.accept(this);
    return this;
  }

  /**
   * Wraps value under field, then under method; a null value is skipped so the caller need not
   * check for it.
   */
  private BoolBuilder add(String boolType, String method, String field, Object value) {
    if (value == null) {
      return this;
    }

    bool.computeIfAbsent(boolType, x -> new ArrayList<>()).add(new JSON(method, new JSON(field, value)));
    return this;
  }
}
