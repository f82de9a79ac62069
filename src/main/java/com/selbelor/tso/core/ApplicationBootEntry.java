package com.selbelor.tso.core;

import com.selbelor.tso.TSOScan;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 属性:spring boot启动类
 *
 * @intename: ApplicationBootEntry
 */
@SpringBootApplication(scanBasePackageClasses = {TSOScan.class})
@RestController
public class ApplicationBootEntry {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationBootEntry.class);

    public static void main(String[] args) {
        // Beans are scanned only under TSOScan's package, com.selbelor.tso, so classes outside it are
        // not registered.
        SpringApplication.run(ApplicationBootEntry.class, args);
    }

    /**
     * 应用存活检查接口
     *
     * @return 200表示服务存活
     */
    @GetMapping("/check")
    public Integer check() {
        // This 200 is only the response body; the HTTP status is set separately by Spring.
        return 200;
    }
}
