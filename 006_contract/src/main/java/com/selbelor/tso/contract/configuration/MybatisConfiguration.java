package com.selbelor.tso.contract.configuration;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers mapper interfaces from each module's dao package under com.selbelor.tso.
 */
@Configuration
@MapperScan("com.selbelor.tso.*.dao")
public class MybatisConfiguration {

}
