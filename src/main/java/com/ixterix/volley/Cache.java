package com.ixterix.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {
    /**
     * Retrieves an entry from the cache.
     * @param key Cache key
     */
    public Entry get(String key);

    /**
     * Adds or replaces an entry to the cache.
     * @param key Cache key
     * @param entry Data to store and metadata for cache coherency, TTL, etc.
     */
    public void put(String key, Entry entry);

    /**
     * 初始缓存系统。
     */
    public void initialize();

    /**
     * 置为过期
     * @param key Entry key
     * @param fullExpire True to fully expire the entry, false to soft expire
     */
    public void invalidate(String key, boolean fullExpire);

    /**
     * Removes an entry from the cache.
     * @param key Cache key
     */
    public void remove(String key);

    /**
     * Empties the cache.
     */
    public void clear();

    /**
     * Data and metadata for an entry returned by the cache.
     */
    public static class Entry {
        /** 响应的主体数据。 */
        public byte[] data;

        /** 用以缓存一致性检查的ETag。 */
        public String etag;

        /** 服务端的响应时间。（如果有） */
        public long serverDate;

        /** TTL 缓存时间。 */
        public long ttl;

        /** 软 TTL */
        public long softTtl;

        /**
         * Defaults to an immutable empty map, so an entry without headers never holds null here.
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * Hard expiry: true once ttl, read as an absolute epoch-millisecond time, lies in the
         * past.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * Soft expiry: true once softTtl has passed, so a softTtl of 0 always needs refresh.
         */
        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
