/*
 * Holds two lists of string-keyed maps, one for storage and one for volume, without extending
 * Request. Both start null, and the setters keep the caller's list as given.
 */
package com.bralelor.qcloudplugin.model;

import java.util.List;
import java.util.Map;

public class MongoDBUpdate {
    private  List<Map<String, String>> mongodbStorage;
    private  List<Map<String, String>> mongodbVolume;

    public List<Map<String, String>> getMongodbStorage() {
        return mongodbStorage;
    }

    public void setMongodbStorage(List<Map<String, String>> mongodbStorage) {
        this.mongodbStorage = mongodbStorage;
    }

    public List<Map<String, String>> getMongodbVolume() {
        return mongodbVolume;
    }

    public void setMongodbVolume(List<Map<String, String>> mongodbVolume) {
        this.mongodbVolume = mongodbVolume;
    }
}
