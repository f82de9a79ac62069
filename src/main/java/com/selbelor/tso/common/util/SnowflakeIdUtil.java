/*
 * Builds rising 64-bit ids from the milliseconds since EPOCH, a fixed worker number and a
 * per-millisecond counter. getId is synchronized so that all threads share lastTimestamp and
 * sequence consistently.
 */
package com.selbelor.tso.common.util;

/**
 * 雪花算法：41位毫秒时间戳 + 10位机器号 + 12位序列号，生成按时间递增的唯一id
 */
public class SnowflakeIdUtil {
    private static final long EPOCH = 1577836800000L;
    private static final long WORKER_ID = 1L;
    private static final long SEQUENCE_MASK = 4095L;

    private static long lastTimestamp = -1L;
    private static long sequence = 0L;

    public static synchronized long getId() {
        long timestamp = System.currentTimeMillis();
        if (timestamp < lastTimestamp) {
            // If the clock has moved back, the call counts as still being in lastTimestamp's
            // millisecond, so ids never fall back to an earlier time.
            timestamp = lastTimestamp;
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                // After 4096 ids in one millisecond the counter wraps to 0, so the method spins
                // until the clock passes lastTimestamp.
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // Example: 1 ms after EPOCH with sequence 5 gives (1<<22)|(1<<12)|5 = 4198405.
        return ((timestamp - EPOCH) << 22) | (WORKER_ID << 12) | sequence;
    }
}
