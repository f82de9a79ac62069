/*
 * Enables Spring's annotation-driven caching for the application context; the class declares no
 * beans.
 */
package com.selbelor.tso.raindrops.core.cache.config;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableCaching
public class CacheConfiguration {

}
