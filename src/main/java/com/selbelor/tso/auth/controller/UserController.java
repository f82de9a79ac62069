/*
 * Provides paged search, single lookup, save and delete of User records under /auth/user through
 * IUserService, received by constructor injection. The search turns the query's fields into an
 * equality filter and pages with its page number and size.
 */
package com.selbelor.tso.auth.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selbelor.tso.auth.entity.User;
import com.selbelor.tso.auth.query.UserQuery;
import com.selbelor.tso.auth.service.IUserService;
import com.selbelor.tso.base.annotation.PreventResubmit;
import com.selbelor.tso.base.util.ConvertUtil;
import com.selbelor.tso.common.dto.R;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/auth/user")
public class UserController {
   private final IUserService userService;

    public UserController(IUserService userService ) {
        this.userService = userService;
    }

    @GetMapping("/list")
    public R<?> list(UserQuery query) {
        QueryWrapper<User> queryWrapper = new QueryWrapper<>();
        // ConvertUtil.copy converts the UserQuery to a User that becomes the wrapper's entity,
        // whose non-null fields serve as equality conditions.
        queryWrapper.setEntity(ConvertUtil.copy(query, User.class));
        // Page takes current page then size; pageNum 2 with pageSize 10 asks for the second block
        // of ten rows, records 11 to 20.
        Page<User> page = new Page<>(query.getPageNum(), query.getPageSize());
        return R.ok(userService.page(page, queryWrapper));
    }

    @GetMapping("/one")
    public R<?> get(Long id) {
        return R.ok(userService.getById(id));
    }

    /**
     * Mapped to the base path /auth/user itself as a POST; PreventResubmit guards it, unlike
     * delete.
     */
    @PostMapping
    @PreventResubmit
    public R<?> save(@RequestBody User user) {
        return R.ok(userService.saveOrUpdate(user));
    }

    /**
     * DELETE on the base path, with id read as a request parameter.
     */
    @DeleteMapping
    public R<?> delete(Long id) {
        return R.ok(userService.removeById(id));
    }
}
