/*
 * Registers the dao package's interfaces as MyBatis mappers, making them injectable Spring beans.
 */
package com.selbelor.tso.util.configuration;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan(value = "com.selbelor.tso.util.dao")
public class MybatisConfiguration {
}
