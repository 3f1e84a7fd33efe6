package com.zalvono.search.client.domain;

import java.util.List;
import java.util.Map;

public class Hits {
  public List<Hit> hits;

  public Float max_score;

  public Long total;

  // The total may be sent back in the response either as an Integer or as a Map holding a "value" entry.
  // This setter supports both of these cases.
  public void setTotal(Object total) {
    // Any other type, including null, leaves total unchanged.
    if (total instanceof Integer) {
      this.total = ((Integer) total).longValue();
    } else if (total instanceof Map) {
      // Only the count is kept; the map's other entries, such as relation, are dropped.
      this.total = ((Integer) ((Map) total).get("value")).longValue();
    }
  }

  public static class Hit {
    public String _id;

    public String _index;

    public Float _score;

    public Map<String, Object> _source;

    public String _type;
  }

  public static class Total {
    public String relation;

    public Long value;
  }
}
