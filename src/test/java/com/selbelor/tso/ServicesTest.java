/*
 * Integration tests for several base services: JWT tokens kept in Redis, i18n lookups, FreeMarker
 * and Velocity rendering (including under concurrency), transaction rollback in the TranTest
 * beans, and the RedisCacheService wrappers for values, locks, counters, lists, sets, sorted sets
 * and hashes. Redis keys start from a random per-instance prefix, and Redis expiry is read back
 * through the raw RedisTemplate.
 */
package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.selbelor.tso.base.service.I18nService;
import com.selbelor.tso.base.service.RedisCacheService;
import com.selbelor.tso.base.service.TokenService;
import com.selbelor.tso.base.service.impl.TranTestManager;
import com.selbelor.tso.base.service.impl.TranTestServiceImpl;
import com.selbelor.tso.base.util.SysPropertisUtil;
import com.selbelor.tso.common.exception.LoginAuditException;
import com.selbelor.tso.contract.service.TemplateEngineService;
import com.selbelor.tso.contract.util.VelocityUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

class ServicesTest extends AppTestBase {
    @Autowired
    private TokenService tokenService;
    @Autowired
    private I18nService i18nService;
    @Autowired
    private TemplateEngineService templateEngineService;
    @Autowired
    private TranTestManager tranTestManager;
    @Autowired
    private TranTestServiceImpl tranTestService;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private RedisCacheService redis;
    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    /**
     * JUnit 5 makes a new instance for each test method by default, so each test gets a fresh
     * random key.
     */
    private final String key = "test:" + UUID.randomUUID();

    @Test
    void tokenIsSignedKeptAndValidated() throws Exception {
        // Removing the stored token makes the first createToken start from nothing.
        redis.del(TokenService.TOKEN_KEY_PREFIX + "1001_01");
        String token = tokenService.createToken("1001", "01");
        // A valid token gives back the account as userId and code joined by "_".
        assertThat(tokenService.validToken(token)).isEqualTo("1001_01");
        // A second create for the same account returns the stored token rather than a new one.
        assertThat(tokenService.createToken("1001", "01")).isEqualTo(token);
        Long ttl = redisTemplate.getExpire(TokenService.TOKEN_KEY_PREFIX + "1001_01");
        // The stored token lives about an hour: 3500 to 3600 seconds remain.
        assertThat(ttl).isBetween(3500L, 3600L);
    }

    @Test
    void badOrExpiredTokensAreRefused() {
        assertThatThrownBy(() -> tokenService.validToken("not-a-token")).isInstanceOf(LoginAuditException.class);
        // Same issuer, claim and secret as real tokens, but an expiry 60 seconds in the past, so
        // only the expiry can make it fail.
        String expired = JWT.create().withIssuer("tso").withClaim("account", "1001_01").withExpiresAt(new Date(System.currentTimeMillis() - 60_000))
                .sign(Algorithm.HMAC256(SysPropertisUtil.getStringAndDecrypt("jwt_secret")));
        assertThatThrownBy(() -> tokenService.validToken(expired)).isInstanceOf(LoginAuditException.class).hasMessage("认证失败！请重新登录！");
    }

    @Test
    void i18nAndTemplates() throws Exception {
        assertThat(i18nService.getI18nValue("resubmit")).isEqualTo("请勿重复提交");
        // An unknown key yields null, not the key itself.
        assertThat(i18nService.getI18nValue("no.such.key")).isNull();
        Map<String, Object> params = Collections.singletonMap("name", "世界");
        assertThat(templateEngineService.freeMarkerEvaluate("你好, ${name}!", params)).isEqualTo("你好, 世界!");
        assertThat(VelocityUtil.strEvaluate("你好, $name!", params)).isEqualTo("你好, 世界!");

        ExecutorService pool = Executors.newFixedThreadPool(4);
        // 400 renders on 4 threads, each with its own index, so output mixed between threads would
        // fail the check for "i 世界".
        List<Future<String>> renders = pool.invokeAll(IntStream.range(0, 400)
                .<Callable<String>>mapToObj(i -> () -> templateEngineService.freeMarkerEvaluate(i + " ${name}", params)).collect(Collectors.toList()));
        pool.shutdown();
        for (int i = 0; i < renders.size(); i++) {
            assertThat(renders.get(i).get()).isEqualTo(i + " 世界");
        }
    }

    @Test
    void m2_1RollsBackBothInsertsAndM1AloneCommits() {
        String count = "SELECT COUNT(*) FROM t1 WHERE name = ?";
        int before = jdbcTemplate.queryForObject(count, Integer.class, "m1");
        // m2_1 throws "m2" and neither of its inserts remains, so the m1 count is unchanged and
        // the m2 count is zero.
        assertThatThrownBy(() -> tranTestManager.m2_1()).hasMessage("m2");
        assertThat(jdbcTemplate.queryForObject(count, Integer.class, "m1")).isEqualTo(before);
        assertThat(jdbcTemplate.queryForObject(count, Integer.class, "m2")).isZero();
        // Called alone, m1 commits its row, raising the count by one.
        tranTestService.m1();
        assertThat(jdbcTemplate.queryForObject(count, Integer.class, "m1")).isEqualTo(before + 1);
    }

    @Test
    void redisValuesLocksAndCounters() throws Exception {
        redis.set(key, "v");
        assertThat(redis.get(key, String.class)).isEqualTo("v");
        assertThat(redis.del(key)).isTrue();
        assertThat(redis.get(key)).isNull();
        // A 60,000 argument leaves 58 to 60 seconds of TTL, so it is taken as milliseconds.
        redis.setWithExpire(key, "v", 60_000);
        assertThat(redisTemplate.getExpire(key)).isBetween(58L, 60L);

        String lock = key + ":lock";
        // A held lock cannot be taken again until it is released.
        assertThat(redis.getLock(lock)).isTrue();
        assertThat(redis.getLock(lock)).isFalse();
        redis.releaseLock(lock);
        assertThat(redis.getLock(lock, 0, 300)).isTrue();
        // A wait of 50 is shorter than the 300 hold set just before, so it fails; a wait of 2,000
        // outlasts the hold and succeeds.
        assertThat(redis.getLock(lock, 50, 300)).isFalse();
        assertThat(redis.getLock(lock, 2_000, 300)).isTrue();

        // setNx writes only when the key is absent, so a second call with another value returns
        // false.
        assertThat(redis.setNx(key + ":nx", "a")).isTrue();
        assertThat(redis.setNx(key + ":nx", "b")).isFalse();
        redis.setNx(key + ":nx2", "a", 60_000);
        assertThat(redisTemplate.getExpire(key + ":nx2")).isPositive();
        // incr starts a missing key at 0, so the first call gives 1.
        assertThat(redis.incr(key + ":n")).isEqualTo(1);
        assertThat(redis.incr(key + ":n")).isEqualTo(2);
    }

    @Test
    void redisLists() {
        redis.lpush(key, "a");
        redis.lpush(key, "b");
        // lpush adds at the head and returns the new length: [a], then [b,a], then [a,b,a], so the
        // length is 3.
        assertThat(redis.lpush(key, "a")).isEqualTo(3);
        assertThat(redis.lrange(key, 0, -1)).containsExactly("a", "b", "a");
        // Index 1 becomes c, giving [a,c,a]; removing with count 0 drops every "a", 2 in all,
        // leaving [c].
        redis.lset(key, 1, "c");
        assertThat(redis.lremove(key, 0, "a")).isEqualTo(2);
        redis.lpush(key, "d");
        // After lpush d the list is [d,c], so rpop takes c from the tail and brpop returns the key
        // with the last item, d.
        assertThat(redis.rpop(key)).isEqualTo("c");
        assertThat(redis.brpop(key)).containsExactly(key, "d");
    }

    @Test
    void redisSetsSortedSetsAndHashes() {
        // addSet returns how many members were added, 2 here.
        assertThat(redis.addSet(key, new HashSet<>(Arrays.asList("x", "y")))).isEqualTo(2);
        assertThat(redis.getSet(key)).containsExactlyInAnyOrder("x", "y");

        String zset = key + ":z";
        redis.addZset(zset, 2.0, "second");
        redis.addZset(zset, 1.0, "first");
        // Members come back in ascending score order, so "first" (1.0) precedes "second" (2.0).
        assertThat(redis.getZset(zset, 0, -1)).containsExactly("first", "second");
        assertThat(redis.deleteZset(zset, "first")).isEqualTo(1);

        String hash = key + ":h";
        redis.hset(hash, "1", new byte[] {1});
        redis.hset(hash, "2", new byte[] {2});
        // Hash values are stored as byte arrays and read back as such.
        assertThat((byte[]) redis.hget(hash, "2")).containsExactly(2);
        assertThat(redis.hlen(hash)).isEqualTo(2);
        assertThat(redis.hgetAll(hash)).containsOnlyKeys("1", "2");
        // hdel with only the key removes the whole hash, so hgetAll is empty afterwards.
        assertThat(redis.hdel(hash)).isTrue();
        assertThat(redis.hgetAll(hash)).isEmpty();
    }
}
