/*
 * Serves /els/test as a REST endpoint that answers any HTTP method with its own path as the
 * response text.
 */
package com.selbelor.tso.auth.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/els")
public class ElsController {

    @RequestMapping("/test")
    public String test() {

        return "/els/test";
    }



}
