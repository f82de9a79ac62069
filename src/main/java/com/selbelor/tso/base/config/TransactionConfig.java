/*
 * Enables Spring's annotation-driven transaction management, so @Transactional methods run inside
 * transactions.
 */
package com.selbelor.tso.base.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
public class TransactionConfig {
}
