/*
 * Spring configuration that turns on mapper scanning and publishes one MyBatis-Plus interceptor
 * bean whose only inner interceptor handles pagination.
 */
package com.selbelor.tso.contract.configuration;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Registers mapper interfaces from each module's dao package under com.selbelor.tso.
 */
@Configuration
@MapperScan("com.selbelor.tso.*.dao")
public class MybatisConfiguration {

    /**
     * MyBatis-Plus 分页插件，Page 查询需要它
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        // The interceptor runs its inner interceptors in the order they are added, and pagination
        // is the only one here.
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // MYSQL sets the dialect, so paged queries get MySQL-style LIMIT clauses.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

}
