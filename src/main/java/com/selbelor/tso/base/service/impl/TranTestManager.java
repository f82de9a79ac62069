/*
 * Demo that calls TranTestServiceImpl.m1 and then m2 inside one outer transaction.
 */
package com.selbelor.tso.base.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * demo
 */
@Service
public class TranTestManager {

    @Autowired
    private TranTestServiceImpl tranTestService;

    /**
     * Both service calls join this transaction by default, so the exception from m2 rolls back
     * m1's insert as well.
     */
    @Transactional
    public void m2_1() {
        tranTestService.m1();
        tranTestService.m2();
    }
    
}
