package com.selbelor.tso.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Scans all of com.selbelor.tso, not only com.selbelor.tso.core, so beans in sibling packages get
 * registered.
 */
@SpringBootApplication(scanBasePackages = {"com.selbelor.tso"})
public class SrmSpringBootEntry {
    private static final Logger LOGGER = LoggerFactory.getLogger(SrmSpringBootEntry.class);

    public static void main(String[] args) {
        SpringApplication.run(SrmSpringBootEntry.class, args);
    }
}
