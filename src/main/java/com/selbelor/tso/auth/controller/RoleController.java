/*
 * Saves and deletes Role records under /role through IRoleService, wrapping each boolean outcome
 * in R.ok. Neither handler carries ResetRolePermission, so role changes do not trigger the Shiro
 * filter chain rebuild.
 */
package com.selbelor.tso.auth.controller;

import com.selbelor.tso.auth.entity.Role;
import com.selbelor.tso.auth.service.IRoleService;
import com.selbelor.tso.base.annotation.PreventResubmit;
import com.selbelor.tso.common.dto.R;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/role")
public class RoleController {
    @Autowired
    private IRoleService roleService;

    @PostMapping("/save")
    @PreventResubmit
    public R<?> add(@RequestBody Role role) {
        return R.ok(roleService.saveOrUpdate(role));
    }

    @DeleteMapping("/delete")
    public R<?> delete(Long id) {
        return R.ok(roleService.removeById(id));
    }
}
