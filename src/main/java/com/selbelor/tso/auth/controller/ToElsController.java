/*
 * Serves /toEls/test as a REST endpoint that answers any HTTP method with its own path as the
 * response text.
 */
package com.selbelor.tso.auth.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/toEls")
public class ToElsController {

    @RequestMapping("/test")
    public String test() {

        return "/toEls/test";
    }

}
