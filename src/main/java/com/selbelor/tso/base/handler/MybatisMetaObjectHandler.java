/*
 * Fills audit columns when MyBatis-Plus inserts or updates an entity: an insert sets the creation
 * and modification timestamps and authors, while an update refreshes only the modification pair,
 * with the author always "admin".
 */
package com.selbelor.tso.base.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MybatisMetaObjectHandler implements MetaObjectHandler {
    private static final Logger log = LoggerFactory.getLogger(MybatisMetaObjectHandler.class);
    @Override
    public void insertFill(MetaObject metaObject) {
        // Each call builds its own Date, so createAt and modifyAt can differ by a millisecond.
        setFieldValByName("createAt", new Date(), metaObject);
        setFieldValByName("modifyAt", new Date(), metaObject);
        setFieldValByName("modifyBy", "admin", metaObject);
        setFieldValByName("createBy", "admin", metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        setFieldValByName("modifyAt", new Date(), metaObject);
        setFieldValByName("modifyBy", "admin", metaObject);
    }
}
