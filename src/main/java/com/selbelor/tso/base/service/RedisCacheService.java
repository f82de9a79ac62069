package com.selbelor.tso.base.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc redis缓存服务类
 */
public interface RedisCacheService {
	/**
	 * 获取redis中的缓存数据
	 * @param key
	 * @return
	 */
	Object get(Object key);

	/**
	 * 将数据放入缓存中
	 * @param key
	 * @param value
	 */
	void set(Object key, Object value);
	
	/**
	 * 获取锁
	 * @param lockKey 键
	 * @return true = 获取锁成功 ； false = 获取锁失败
	 * @throws InterruptedException 
	 */
	boolean getLock(String lockKey) throws InterruptedException;
	
	/**
	 * 尝试获取锁
	 * @param lockKey 键
	 * @param timeout 超时时间
	 * @param expire 锁失效时间
	 * @return true = 获取锁成功 ； false = 获取锁失败
	 * @throws InterruptedException 
	 */
	boolean getLock(String lockKey, long timeout, long expire) throws InterruptedException;
	
	/**
	 * 释放锁
	 * @param lockKey 键
	 */
	void releaseLock(String lockKey);
	
	/**
	 * 设置缓存有效期
	 * @param key
	 * @param value
	 * @param expireTime
	 */
	void setWithExpire(Object key, Object value, long expireTime);

	void lset(final String key, final long index, final Object value);

	/**
	 * 删除指定key的缓存数据
	 * @param key
	 * @return
	 */
	Boolean del(String key);

	/**
	 * 新数据插入到列表头部,list list支持出现重复数据
	 * @param key
	 * @param value
	 * @return
	 */
	Long lpush(final String key, Object value);

	/**
	 *
	 * @param key
	 * @param count
	 * @param value
	 * @description 出现几次的值
	 * count > 0: 从表头开始向表尾搜索，移除与 VALUE 相等的元素，数量为 COUNT 。
	 * count < 0: 从表尾开始向表头搜索，移除与 VALUE 相等的元素，数量为 COUNT 的绝对值。
	 * count = 0: 移除表中所有与 VALUE 相等的元素。
	 * @return
	 */
	Long lremove(final String key, final int count, final String value);

	/**
	 * 移除并返回key对应的list中尾部的元素
	 * @param key
	 * @return
	 */
	Object rpop(final String key);

	/**
	 * 阻塞读
	 * @param key
	 * @return
	 */
	List<Object> brpop(final String key);

	/**
	 * 获取范围内缓存数据
	 * @param key
	 * @param start 开始位置 从0开始
	 * @param end 结束位置 如果为-1表示最后一个
	 * @return
	 */
	List<Object> lrange(String key, long start, long end);

	Long addSet(String key, Set<String> values);

	Set getSet(String key);

	Boolean addZset(String key, Double score, String value);

	Long deleteZset(String key, String value);

	Set<Object> getZset(String key, long start, long end);

	/**
	 * 自增
	 * @param key
	 * @return
	 */
	Long incr(String key);

	/**
	 * 向HASH结构中添加Object对象
	 *
	 * @param k key
	 * @param h hash-set的key值
	 * @param v 要存储的值
	 */
	void hset(final String k, final String h, final byte[] v);

	Object hget(final String cacheKey, final String field);

	Map<Object, Object> hgetAll(final String cacheKey);

	Boolean hdel(final String cacheKey);

	/**
	 * 获取长度
	 *
	 * @param key
	 * @return
	 */
	Long hlen(final String key);

	void setNx(String key, String value, long expireTime);

	boolean setNx(String key, String value);

	/**
	 * 根据key获取对象
	 * @param key
	 * @param clas
	 * @param <T>
	 * @return
	 */
	<T> T get(String key, Class<T> clas);
}
