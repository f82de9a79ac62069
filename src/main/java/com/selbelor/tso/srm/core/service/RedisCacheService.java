package com.selbelor.tso.srm.core.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * RedisCache
 * </p>
 *
 */
public interface RedisCacheService {

    // 基础操作

    /**
     * 从REDIS中读取数据
     *
     * @param key
     * @return
     */
    public Object get(final Object key);

    /**
     * 将数据存入到REDIS
     *
     * @param key
     * @param value
     */
    public void set(Object key, Object value);

    /**
     * A false result means the lock was not obtained. Only call releaseLock after getLock returns
     * true. The overload below takes an explicit expiry. Callers must handle or propagate the
     * declared InterruptedException.
     */
    public boolean getLock(String lockKey) throws InterruptedException;

    /**
     * 获取锁(指定超时时间)
     *
     * @param lockKey
     * @param expireTime
     * @return
     */
    public boolean getLock(String lockKey, long expireTime) throws InterruptedException;

    /**
     * 释放锁
     *
     * @param lockKey
     */
    public void releaseLock(String lockKey);


    /**
     * 保存数据到缓存中并添加过期时间
     *
     * @param key
     * @param value
     * @param time
     */
    public void setWithExpire(String key, String value, long time);

    /**
     * 设置指定的key值和索引
     *
     * @param key
     * @param index
     * @param value
     */
    public void lset(String key, final long index, Object value);

    /**
     * 刪除指定key的数据
     *
     * @param key
     */
    public Boolean del(String key);

    // list string

    /**
     * 从左端向list中添加一个值
     *
     * @param key
     * @param value
     */
    public Long lpush(String key, Object value);

    /**
     * 根据参数 count 的值，移除列表中与参数 valu 相等的元素
     *
     * @param key
     * @param count
     * @param value
     * @return
     */
    public Long lremove(final String key, int count, String value);

    /**
     * 从右端弹出一个值
     *
     * @param key
     */
    public Object rpop(String key);

    /**
     * 从右端阻塞式弹出一个值
     */
    public List<Object> brpop(String key);

    /**
     * 返回列表中指定区间内的元素，区间以偏移量 START 和 END 指定。 其中 0 表示列表的第一个元素，
     * 以 1 表示列表的第二个元素，以此类推。 你也可以使用负数下标，以 -1 表示列表的最后一个元素， -2
     * 表示列表的倒数第二个元素，以此类推。
     *
     * @param key
     * @param start
     * @param end
     * @return
     */
    public List<Object> lrange(String key, long start, long end);


    /**
     * 将指定的数据放入到set中
     *
     * @param key
     * @param keyAndObjects
     * @return
     */
    public Long addSet(String key, Set<String> keyAndObjects);

    /**
     * sortedSet 將指定的数据放入到sortedSet 中
     *
     * @param key
     * @param score
     * @param value
     * @return
     */
    public Boolean addZset(String key, Double score, String value);

    /**
     * sortedSet 删除指定sortedSet中value值的数据
     *
     * @param key
     * @param value
     * @return
     */
    public Long deleteZset(String key, String value);

    /**
     * sortedSet 获取指定sortedSet中下标中间的数据
     *
     * @param key
     * @param start
     * @param end
     * @return
     */
    public Set<Object> getZset(String key, long start, long end);

    /**
     * 自增长
     */
    public Long incr(String key);

    /**
     * 向Hash中添加数据
     *
     * @param key
     * @param field
     * @param value
     */
    public void hset(String key, String field, final byte[] value);

    /**
     * 从Hash中获取数据
     *
     * @param key
     * @param field
     * @return
     */
    public Object hget(String key, String field);

    /**
     * 获取Hash中的全部数据
     *
     * @param key
     * @return
     */
    public Map<Object, Object> hgetAll(String key);

    /**
     * 刪除Hash中的某值
     *
     * @param key
     * @return
     */
    public Boolean hdel(String key);

    /**
     * 获取hash中field的数量
     *
     * @param key
     * @return
     */
    public Long hlen(final String key);
}
