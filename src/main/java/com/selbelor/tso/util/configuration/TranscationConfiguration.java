/*
 * Turns on annotation-driven transaction management, so @Transactional methods run inside
 * Spring-managed transactions.
 */
package com.selbelor.tso.util.configuration;

import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@EnableTransactionManagement
@Configuration
public class TranscationConfiguration {
}
