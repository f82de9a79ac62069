/*
 * Holds lock-related settings that Spring Boot fills from configuration keys under one prefix,
 * calling the setters for each key present. Field initializers are the values used when a key is
 * absent.
 */
package com.selbelor.tso.raindrops.core.lock.props;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Relaxed binding maps, for example, raindrops.lock.retry-count=3 to setRetryCount(3).
 */
@ConfigurationProperties("raindrops.lock")
public class CuratorProperties {
    /**
     * No range checks are made here, so zero or negative values pass through unchanged.
     */
    private int retryCount = 5;
    private int elapsedTimeMs = 5000;
    private int sessionTimeoutMs = 60000;
    private int connectionTimeoutMs = 5000;
    /**
     * Kept as a single string.
     */
    private String connectString = "127.0.0.1:2181";

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getElapsedTimeMs() {
        return this.elapsedTimeMs;
    }

    public int getSessionTimeoutMs() {
        return this.sessionTimeoutMs;
    }

    public int getConnectionTimeoutMs() {
        return this.connectionTimeoutMs;
    }

    public String getConnectString() {
        return this.connectString;
    }

    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    public void setElapsedTimeMs(final int elapsedTimeMs) {
        this.elapsedTimeMs = elapsedTimeMs;
    }

    public void setSessionTimeoutMs(final int sessionTimeoutMs) {
        this.sessionTimeoutMs = sessionTimeoutMs;
    }

    public void setConnectionTimeoutMs(final int connectionTimeoutMs) {
        this.connectionTimeoutMs = connectionTimeoutMs;
    }

    public void setConnectString(final String connectString) {
        this.connectString = connectString;
    }
}
