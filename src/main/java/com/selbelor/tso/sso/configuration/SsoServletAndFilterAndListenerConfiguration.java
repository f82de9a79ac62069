/*
 * Wires a CAS single sign-on client into a Spring Boot servlet application when the CAS client
 * classes are on the classpath, taking its settings from CasProperties. Five filters share the
 * same URL patterns and run in ascending order: single sign-out (1), login redirect (10), ticket
 * validation (20), copying the validated assertion into a thread-local (30), and UserIdFilter
 * (40), which turns that assertion into the application's UserPrincipal. A session listener
 * completes single sign-out, and a RestTemplate with fixed timeouts is published for other beans.
 */
package com.selbelor.tso.sso.configuration;

import com.selbelor.tso.common.dto.UserPrincipal;
import com.selbelor.tso.common.util.AuthPrincipalHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.jasig.cas.client.authentication.AuthenticationFilter;
import org.jasig.cas.client.session.SingleSignOutFilter;
import org.jasig.cas.client.session.SingleSignOutHttpSessionListener;
import org.jasig.cas.client.util.AssertionHolder;
import org.jasig.cas.client.util.AssertionThreadLocalFilter;
import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.Cas20ProxyReceivingTicketValidationFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

/**
 * @Description: Sso Servlet and filter
 */
@Configuration
@ConditionalOnClass({ AuthenticationFilter.class, AssertionThreadLocalFilter.class })
@Import(CasProperties.class)
public class SsoServletAndFilterAndListenerConfiguration {
    /**
     * Filter url pattern
     */
    private final List<String> urlPatterns;
    /**
     * Cas properties
     */
    private final CasProperties casProperties;

    /**
     * Constructor
     *
     * @param casProperties cas properties
     */
    public SsoServletAndFilterAndListenerConfiguration(CasProperties casProperties) {
        this.casProperties = casProperties;
        // Read once here, and every filter registration below reuses this same list, so all five
        // filters guard exactly the same paths.
        this.urlPatterns = casProperties.getUrlPatterns();
    }

    // Builds the init parameters used by the login-redirect and ticket-validation filters. The
    // keys are the CAS client's own parameter names, so renaming one means the filter no longer
    // sees that setting. A fresh map is built on each call, so the two registrations do not share
    // one instance.
    private Map<String, String> casConfig() {
        Map<String, String> map = new HashMap<>(16);
        map.put("casServerUrlPrefix", casProperties.getCasServerUrlPrefix());
        map.put("service", casProperties.getService());
        map.put("serverName", casProperties.getServerName());
        map.put("casServerLoginUrl",casProperties.getCasServerLoginUrl());
        return map;
    }

    /**
     * Create listener
     *
     * @return ServletListenerRegistrationBean<SingleSignOutHttpSessionListener>
     */
    @Bean
    public ServletListenerRegistrationBean<SingleSignOutHttpSessionListener> singleSignOutHttpSessionListener() {
        // Paired with SingleSignOutFilter: when a session is destroyed, the listener drops it from
        // the ticket-to-session mapping that the filter keeps.
        return new ServletListenerRegistrationBean<>(new SingleSignOutHttpSessionListener());
    }

    /**
     * Create singleSignOutFilter
     *
     * @return FilterRegistrationBean<SingleSignOutFilter>
     */
    @Bean
    public FilterRegistrationBean<SingleSignOutFilter> singleSignOutRegistrationBean() {
        SingleSignOutFilter singleSignOutFilter = new SingleSignOutFilter();
        // First of the CAS filters (1 < 10), so it records each ticket's session and answers the
        // sign-on server's logout callback before authentication redirects it.
        FilterRegistrationBean<SingleSignOutFilter> singleSignOutFilterFilterRegistrationBean = new FilterRegistrationBean<>(singleSignOutFilter);
        singleSignOutFilterFilterRegistrationBean.setUrlPatterns(urlPatterns);
        singleSignOutFilterFilterRegistrationBean.setOrder(1);
        return singleSignOutFilterFilterRegistrationBean;
    }

    /**
     * Create authentication filter
     *
     * @return FilterRegistrationBean<AuthenticationFilter>
     */
    @Bean
    public FilterRegistrationBean<AuthenticationFilter> authenticationFilterRegistrationBean() {

        AuthenticationFilter authenticationFilter = new AuthenticationFilter();
        FilterRegistrationBean<AuthenticationFilter> authenticationFilterFilterRegistrationBean = new FilterRegistrationBean<>(authenticationFilter);
        authenticationFilterFilterRegistrationBean.setInitParameters(casConfig());
        authenticationFilterFilterRegistrationBean.setUrlPatterns(urlPatterns);
        // Lowest order of the CAS filters after single sign-out (1), so unauthenticated requests on
        // these patterns are sent to casServerLoginUrl before any later filter sees them.
        authenticationFilterFilterRegistrationBean.setOrder(10);
        return authenticationFilterFilterRegistrationBean;
    }

    /**
     * Create Cas20 ticket filter
     *
     * @return FilterRegistrationBean<Cas20ProxyReceivingTicketValidationFilter>
     */
    @Bean
    public FilterRegistrationBean<Cas20ProxyReceivingTicketValidationFilter> ticketValidationBeanRegistrationBean() {
        Cas20ProxyReceivingTicketValidationFilter cas20ProxyReceivingTicketValidationFilter = new Cas20ProxyReceivingTicketValidationFilter();
        FilterRegistrationBean<Cas20ProxyReceivingTicketValidationFilter> ticketValidationRegistrationBean = new FilterRegistrationBean<>(cas20ProxyReceivingTicketValidationFilter);
        // Ticket validation needs casServerUrlPrefix to reach the server's validation endpoint and
        // service or serverName to rebuild the URL the ticket was issued for, hence the same
        // parameters as the authentication filter.
        ticketValidationRegistrationBean.setInitParameters(casConfig());
        ticketValidationRegistrationBean.setUrlPatterns(urlPatterns);
        // Order 20 places validation after the login redirect (10) and before the assertion is
        // copied to the thread-local (30). On a successful ticket the assertion is kept in the
        // session for later requests.
        ticketValidationRegistrationBean.setOrder(20);
        return ticketValidationRegistrationBean;
    }

    /**
     * Create AssertionThreadLocalFilter
     *
     * @return FilterRegistrationBean<AssertionThreadLocalFilter>
     */
    @Bean
    public FilterRegistrationBean<AssertionThreadLocalFilter> assertionThreadLocalFilterRegistrationBean() {
        FilterRegistrationBean<AssertionThreadLocalFilter> assertionThreadLocalFilterRegistrationBean = new FilterRegistrationBean<>(new AssertionThreadLocalFilter());
        assertionThreadLocalFilterRegistrationBean.setUrlPatterns(urlPatterns);
        // Must come after validation (20) so there is an assertion to expose, and before
        // UserIdFilter (40), which reads it through AssertionHolder. The thread-local is cleared
        // once the chain returns.
        assertionThreadLocalFilterRegistrationBean.setOrder(30);
        return assertionThreadLocalFilterRegistrationBean;
    }

    /**
     * Set userId
     *
     * @return FilterRegistrationBean<UserIdFilter>
     */
    @Bean
    public FilterRegistrationBean<UserIdFilter> userIdFilterFilterRegistrationBean() {
        FilterRegistrationBean<UserIdFilter> userIdFilterFilterRegistrationBean = new FilterRegistrationBean<>(new UserIdFilter());
        userIdFilterFilterRegistrationBean.setUrlPatterns(urlPatterns);
        // Order 40 is the last of these filters. Moving it below 30 would make AssertionHolder
        // return null, and no principal would be set.
        userIdFilterFilterRegistrationBean.setOrder(40);
        return userIdFilterFilterRegistrationBean;
    }

    @Bean
    public RestTemplate restTemplate() {
        SimpleClientHttpRequestFactory simpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();
        // Both timeouts are in milliseconds: 10 * 1000 gives 10 seconds to connect and 10 seconds
        // to wait for data on each call.
        simpleClientHttpRequestFactory.setConnectTimeout(10 * 1000);
        simpleClientHttpRequestFactory.setReadTimeout(10 * 1000);

        return new RestTemplate(simpleClientHttpRequestFactory);
    }

    /**
     * Filter that stores the CAS login user as the current principal.
     */
    static class UserIdFilter implements Filter {
        private static final Logger LOGGER = LoggerFactory.getLogger(UserIdFilter.class);

        @Override
        public void init(FilterConfig filterConfig) {

        }

        @Override
        public void destroy() {

        }

        @Override
        public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain) throws IOException, ServletException {
            // Filled by AssertionThreadLocalFilter for the current request thread, and null when
            // the request carries no validated CAS login.
            Assertion assertion = AssertionHolder.getAssertion();
            if (null != assertion) {
                String userCode = assertion.getPrincipal().getName();
                // StringUtils.isEmpty treats both null and "" as empty, so a principal without a
                // name leaves AuthPrincipalHolder untouched.
                if (!StringUtils.isEmpty(userCode)) {
                    AuthPrincipalHolder.setUser(new UserPrincipal(userCode));
                 }
            }
            // The chain continues whether or not a user was set, so downstream code must cope with
            // there being no current principal.
            chain.doFilter(servletRequest, servletResponse);
        }
    }


}
