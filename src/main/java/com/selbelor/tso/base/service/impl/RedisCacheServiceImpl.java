/*
 * Wraps a Spring RedisTemplate with value, list, set, sorted-set and hash operations and a
 * key-based lock. A lock is a set-if-absent with expiry, polled every LOCK_RETRY_INTERVAL ms until
 * a deadline, and releaseLock deletes the key. Expiry and timeout arguments are in milliseconds,
 * while brpop blocks for a count of seconds.
 */
package com.selbelor.tso.base.service.impl;

import com.selbelor.tso.base.service.RedisCacheService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * @desc redis缓存服务实现类，时间单位均为毫秒
 */
@Service
public class RedisCacheServiceImpl implements RedisCacheService {
	/**
	 * 未指定时的锁失效时间
	 */
	private static final long LOCK_EXPIRE = 30 * 1000;
	/**
	 * Milliseconds slept between lock attempts.
	 */
	private static final long LOCK_RETRY_INTERVAL = 100;
	/**
	 * Seconds brpop waits for an element.
	 */
	private static final long BLOCK_SECONDS = 30;

	@Autowired
	private RedisTemplate<Object, Object> redisTemplate;

	@Override
	public Object get(Object key) {
		return redisTemplate.opsForValue().get(key);
	}

	@Override
	public void set(Object key, Object value) {
		redisTemplate.opsForValue().set(key, value);
	}

	@Override
	public boolean getLock(String lockKey) throws InterruptedException {
		// Timeout 0 means one attempt: on failure the deadline has already passed, so it returns
		// false at once.
		return getLock(lockKey, 0, LOCK_EXPIRE);
	}

	@Override
	public boolean getLock(String lockKey, long timeout, long expire) throws InterruptedException {
		// The deadline is fixed before the first attempt. Timeout 250 tries at about 0, 100, 200
		// and 300 ms, then returns false.
		long deadline = System.currentTimeMillis() + timeout;
		// setIfAbsent writes the key only if it is missing and sets the expiry in the same call,
		// so an unreleased lock lapses after expire ms. A null reply counts as failure.
		while (!Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(lockKey, lockKey, expire, TimeUnit.MILLISECONDS))) {
			if (System.currentTimeMillis() >= deadline) {
				return false;
			}
			Thread.sleep(LOCK_RETRY_INTERVAL);
		}
		return true;
	}

	@Override
	public void releaseLock(String lockKey) {
		// Deletes the lock key without checking which caller set it.
		redisTemplate.delete(lockKey);
	}

	@Override
	public void setWithExpire(Object key, Object value, long expireTime) {
		redisTemplate.opsForValue().set(key, value, expireTime, TimeUnit.MILLISECONDS);
	}

	@Override
	public void lset(String key, long index, Object value) {
		redisTemplate.opsForList().set(key, index, value);
	}

	@Override
	public Boolean del(String key) {
		return redisTemplate.delete(key);
	}

	@Override
	public Long lpush(String key, Object value) {
		return redisTemplate.opsForList().leftPush(key, value);
	}

	@Override
	public Long lremove(String key, int count, String value) {
		return redisTemplate.opsForList().remove(key, count, value);
	}

	@Override
	public Object rpop(String key) {
		return redisTemplate.opsForList().rightPop(key);
	}

	/**
	 * 与 BRPOP 一样返回 [key, 值]，等待 BLOCK_SECONDS 秒仍无数据时返回空列表
	 */
	@Override
	public List<Object> brpop(String key) {
		Object value = redisTemplate.opsForList().rightPop(key, BLOCK_SECONDS, TimeUnit.SECONDS);
		// A timed-out wait makes rightPop return null, which maps to an empty list.
		return value == null ? Collections.emptyList() : Arrays.asList(key, value);
	}

	@Override
	public List<Object> lrange(String key, long start, long end) {
		return redisTemplate.opsForList().range(key, start, end);
	}

	@Override
	public Long addSet(String key, Set<String> values) {
		// Adds all values in one call; the returned count excludes members already present.
		return redisTemplate.opsForSet().add(key, values.toArray());
	}

	@Override
	public Set getSet(String key) {
		return redisTemplate.opsForSet().members(key);
	}

	@Override
	public Boolean addZset(String key, Double score, String value) {
		// The ZSet API takes the value before the score, the reverse of this method's parameters.
		return redisTemplate.opsForZSet().add(key, value, score);
	}

	@Override
	public Long deleteZset(String key, String value) {
		return redisTemplate.opsForZSet().remove(key, value);
	}

	@Override
	public Set<Object> getZset(String key, long start, long end) {
		return redisTemplate.opsForZSet().range(key, start, end);
	}

	@Override
	public Long incr(String key) {
		return redisTemplate.opsForValue().increment(key);
	}

	@Override
	public void hset(String k, String h, byte[] v) {
		redisTemplate.opsForHash().put(k, h, v);
	}

	@Override
	public Object hget(String cacheKey, String field) {
		return redisTemplate.opsForHash().get(cacheKey, field);
	}

	@Override
	public Map<Object, Object> hgetAll(String cacheKey) {
		return redisTemplate.opsForHash().entries(cacheKey);
	}

	@Override
	public Boolean hdel(String cacheKey) {
		// Deletes the whole hash key, not a single field.
		return redisTemplate.delete(cacheKey);
	}

	@Override
	public Long hlen(String key) {
		return redisTemplate.opsForHash().size(key);
	}

	@Override
	public void setNx(String key, String value, long expireTime) {
		// The set-if-absent result is discarded, so callers cannot tell whether the key was
		// written.
		redisTemplate.opsForValue().setIfAbsent(key, value, expireTime, TimeUnit.MILLISECONDS);
	}

	@Override
	public boolean setNx(String key, String value) {
		// Sets no expiry; a null reply becomes false.
		return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, value));
	}

	@Override
	public <T> T get(String key, Class<T> clas) {
		// Class.cast throws ClassCastException when the stored value has another type; null passes
		// through.
		return clas.cast(get(key));
	}
}
