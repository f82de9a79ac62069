package com.selbelor.tso.srm.core.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RedisService {

    Object get(Object key);

    void set(Object key, Object value);

    boolean getLock(String lockKey) throws InterruptedException;

    boolean getLock(String lockKey, long timeoutMills) throws InterruptedException;

    void releaseLock(String lockKey);

    /**
     * 设置key并且指定过期时间
     *
     * @params key key
     * @params value keyValue
     * @params time 时间
     */
    void setWithExpire(String key, String value, long time);

    void lset(String key, long index, Object value);

    Boolean del(String key);

    Long lpush(String k, Object v);

    Long lremove(String key, int pattern, String value);

    Object rpop(String key);

    List<Object> brpop(String key);

    List<Object> lrange(String key, long start, long end);

    /**
     * 存set集合
     *
     * @params key key
     * @params value 值
     */
    Long addSet(String key, Set<String> value);

    /**
     * 存入zset集合
     *
     * @params key key
     * @params score 分数
     * @params value value
     */
    Boolean addZset(String key, Double score, String value);

    /**
     * 移除zset集合
     *
     * @params key key
     * @params value
     */
    Long deleteZset(String key, String value);

    /**
     * 获取zset集合
     *
     * @params key k
     * @params start 开始
     * @params end 结束
     */
    Set<Object> getZset(String key, long start, long end);

    /**
     * 获取自增的唯一id，
     */
    Long incr(String key);

    void hset(String key, String hashKey, byte[] value);

    Object hget(String key, String hashKey);

    Map<Object, Object> hgetAll(String key);

    Boolean hdel(String key);

    Long hlen(String key);
}
