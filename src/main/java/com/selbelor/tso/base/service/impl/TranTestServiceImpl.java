/*
 * Transactional service whose two methods each insert one row through T1Mapper, with m2 then
 * failing on every call.
 */
package com.selbelor.tso.base.service.impl;

import com.selbelor.tso.base.dao.T1Mapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TranTestServiceImpl {

    @Resource
    private T1Mapper t1Mapper;

    @Transactional
    public void m1() {
        t1Mapper.insert("m1");
    }

    @Transactional
    public void m2() {
        t1Mapper.insert("m2");
        // An unchecked exception marks the transaction for rollback by default, so the insert
        // above is undone along with any work in a surrounding transaction.
        throw new RuntimeException("m2");
    }
}
