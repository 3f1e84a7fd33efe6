package com.zalvono.search.client;

import java.io.IOException;

import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.sniff.Sniffer;

/**
 * Tuple to contain the ElasticSearch client and its optional sniffer.
 */
public class CloseableTuple implements AutoCloseable {
  public final RestClient client;

  public final Sniffer sniffer;

  /**
   * The sniffer may be null when sniffing is off; close() then closes only the client.
   */
  public CloseableTuple(RestClient client, Sniffer sniffer) {
    this.client = client;
    this.sniffer = sniffer;
  }

  //CHECKSTYLE:OFF
  @Override
  public void close() throws IOException {
    try {
      client.close();
    } finally {
      // Ensure that even if we have errors closing the client that we still call sniffer.close()
      if (sniffer != null) {
        sniffer.close();
      }
    }
  }
  //CHECKSTYLE:ON
}
