/*
 * Checks that closing a CloseableTuple stops its RestClient and, when one is given, its Sniffer.
 * It watches the client's running flag and the sniffer's named threads, and a null sniffer must
 * still let the client close.
 */
package com.zalvono.search.client;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.HttpHost;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.sniff.Sniffer;
import org.junit.jupiter.api.Test;

public class CloseableTupleTest {
  static RestClient localClient() {
    return RestClient.builder(new HttpHost("localhost", 9200, "http")).build();
  }

  /**
   * Finds sniffer threads by name prefix, so any other live sniffer in the same JVM would be
   * matched too.
   */
  static List<Thread> snifferThreads() {
    return Thread.getAllStackTraces().keySet().stream()
        .filter(thread -> thread.getName().startsWith("es_rest_client_sniffer"))
        .collect(Collectors.toList());
  }

  @Test
  public void closingClosesClientAndSniffer() throws Exception {
    var client = localClient();
    try (var tuple = new CloseableTuple(client, Sniffer.builder(client).build())) {
      assertFalse(snifferThreads().isEmpty());
    }

    assertFalse(client.isRunning());
    for (var thread : snifferThreads()) {
      // Waits up to 5000 ms per thread before asserting, so a thread still winding down just after
      // close does not fail the test.
      thread.join(5000);
      assertFalse(thread.isAlive());
    }
  }

  @Test
  public void closingWithoutSnifferClosesClient() throws Exception {
    var client = localClient();
    new CloseableTuple(client, null).close();

    assertFalse(client.isRunning());
  }
}
