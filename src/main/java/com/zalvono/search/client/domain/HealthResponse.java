/*
 * Holds cluster health figures such as status, node counts and shard counts. Its public snake_case
 * fields bind by name to response keys, so renaming a field breaks the mapping.
 */
package com.zalvono.search.client.domain;

public class HealthResponse {
  public int active_primary_shards;

  public int active_shards;

  public float active_shards_percent_as_number;

  public String cluster_name;

  public int delayed_unassigned_shards;

  public int initializing_shards;

  public int number_of_data_nodes;

  public int number_of_in_flight_fetch;

  public int number_of_nodes;

  public int number_of_pending_tasks;

  public int relocating_shards;

  public String status;

  public int task_max_waiting_in_queue_millis;

  public boolean timed_out;

  public int unassigned_shards;
}
