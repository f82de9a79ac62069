/*
 * Exposes list, lookup, save and delete of Permission records under /permission through
 * IPermissionService. Save and delete carry ResetRolePermission, so once either returns normally
 * the aspect rebuilds the Shiro filter chain from the changed data; save also carries
 * PreventResubmit.
 */
package com.selbelor.tso.auth.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selbelor.tso.auth.annotation.ResetRolePermission;
import com.selbelor.tso.auth.entity.Permission;
import com.selbelor.tso.auth.service.IPermissionService;
import com.selbelor.tso.base.annotation.PreventResubmit;
import com.selbelor.tso.common.dto.R;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/permission")
public class PermissionController {
    @Autowired
    private IPermissionService permissionService;

    @GetMapping("/list")
    public R<?> list(@RequestBody(required = false) Permission permission) {
        QueryWrapper<Permission> queryWrapper = new QueryWrapper<>();
        // setEntity turns the body's non-null fields into equality conditions; when no body is
        // sent the entity is null and every permission is listed.
        queryWrapper.setEntity(permission);
        List<Permission> list = permissionService.list(queryWrapper);
        return R.ok(list);
    }

    @GetMapping("/one")
    public R<?> list(Long id) {
        return R.ok(permissionService.getById(id));
    }

    @PostMapping("/save")
    @PreventResubmit
    @ResetRolePermission
    public R<?> add(@RequestBody Permission permission) {
        // saveOrUpdate picks insert or update from the entity's id, and its boolean outcome is
        // returned inside R.ok.
        return R.ok(permissionService.saveOrUpdate(permission));
    }

    @DeleteMapping("/delete")
    @ResetRolePermission
    public R<?> delete(Long id) {
        // The response is built with R.ok whether or not a row was removed, and the filter chain
        // is rebuilt in both cases.
        return R.ok(permissionService.removeById(id));
    }

}
