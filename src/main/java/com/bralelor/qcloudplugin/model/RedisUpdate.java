/*
 * Holds three lists of string-keyed maps for Redis storage, replica count and shard count, without
 * extending Request. Every list starts as null, and the setters store the caller's list reference.
 * The count values therefore travel as strings inside the maps rather than as numbers.
 */
package com.bralelor.qcloudplugin.model;

import java.util.List;
import java.util.Map;

public class RedisUpdate {
    private List<Map<String, String>> redisStorage;
    private List<Map<String, String>> redisReplicaNum;
    private List<Map<String, String>> redisShardNum;

    public List<Map<String, String>> getRedisStorage() {
        return redisStorage;
    }

    public void setRedisStorage(List<Map<String, String>> redisStorage) {
        this.redisStorage = redisStorage;
    }

    public List<Map<String, String>> getRedisReplicaNum() {
        return redisReplicaNum;
    }

    public void setRedisReplicaNum(List<Map<String, String>> redisReplicaNum) {
        this.redisReplicaNum = redisReplicaNum;
    }

    public List<Map<String, String>> getRedisShardNum() {
        return redisShardNum;
    }

    public void setRedisShardNum(List<Map<String, String>> redisShardNum) {
        this.redisShardNum = redisShardNum;
    }
}
