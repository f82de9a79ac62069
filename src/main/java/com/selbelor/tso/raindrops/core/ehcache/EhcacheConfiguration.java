/*
 * Enables Spring's annotation-driven caching through an otherwise empty configuration class.
 */
package com.selbelor.tso.raindrops.core.ehcache;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableCaching
public class EhcacheConfiguration {
}
