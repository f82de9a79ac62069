/*
 * Starts the full application and checks that /check answers status 200 with body 200, and that
 * /toEls/test returns its own path as the body.
 */
package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class ApplicationTest extends AppTestBase {

    @Test
    void startsAndAnswersCheckAndToEls() throws Exception {
        assertThat(send("GET", "/check", null).statusCode()).isEqualTo(200);
        assertThat(send("GET", "/check", null).body()).isEqualTo("200");
        assertThat(send("GET", "/toEls/test", null).body()).isEqualTo("/toEls/test");
    }
}
