/*
 * Integration tests for the permission, role and user HTTP routes, which post and read JSON
 * through the base class's call and send helpers. Results are checked in the JSON envelope (code,
 * data, message) and, for deletes and joins, directly through the injected services. Further tests
 * cover the error answers, the Shiro filter chain built from permission rows with url set, and how
 * permissions are reached from users through roles. The join test links hard-coded role ids 11 and
 * 12 and user id 21.
 */
package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.tso.auth.entity.Permission;
import com.selbelor.tso.auth.entity.Role;
import com.selbelor.tso.auth.entity.RolePermission;
import com.selbelor.tso.auth.entity.UserRole;
import com.selbelor.tso.auth.service.IPermissionService;
import com.selbelor.tso.auth.service.IRolePermissionService;
import com.selbelor.tso.auth.service.IRoleService;
import com.selbelor.tso.auth.service.IUserRoleService;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AuthTest extends AppTestBase {
    @Autowired
    private IPermissionService permissionService;
    @Autowired
    private IRolePermissionService rolePermissionService;
    @Autowired
    private IUserRoleService userRoleService;
    @Autowired
    private IRoleService roleService;

    /**
     * Requires the envelope's data field to be boolean true, which the save routes return on
     * success.
     */
    private void save(String path, String json) throws Exception {
        assertThat(call("POST", path, json).getBoolean("data")).isTrue();
    }

    @Test
    void permissionRoutesSaveFindListAndDeleteLogically() throws Exception {
        save("/permission/save", "{\"name\":\"perm-crud\",\"permissionCode\":\"crud:view\"}");
        // A JSON body on this GET filters the listing by name, so only the new row comes back
        // first.
        JSONObject listed = call("GET", "/permission/list", "{\"name\":\"perm-crud\"}");
        assertThat(listed.getString("code")).isEqualTo("200");
        JSONObject row = listed.getJSONArray("data").getJSONObject(0);
        assertThat(row.getString("permissionCode")).isEqualTo("crud:view");
        // With no body the listing is unfiltered, so the new row must appear among all names.
        assertThat(call("GET", "/permission/list", null).getJSONArray("data")).extracting(p -> ((JSONObject) p).getString("name")).contains("perm-crud");
        long id = row.getLongValue("id");
        assertThat(call("GET", "/permission/one?id=" + id, null).getJSONObject("data").getString("name")).isEqualTo("perm-crud");

        // After the delete, the single-row route, the filtered list and the service's own getById
        // all miss the row, so it is hidden from both the routes and the service.
        assertThat(call("DELETE", "/permission/delete?id=" + id, null).getBoolean("data")).isTrue();
        assertThat(call("GET", "/permission/one?id=" + id, null).get("data")).isNull();
        assertThat(call("GET", "/permission/list", "{\"name\":\"perm-crud\"}").getJSONArray("data")).isEmpty();
        assertThat(permissionService.getById(id)).isNull();
    }

    @Test
    void roleRoutesSaveAndDelete() throws Exception {
        save("/role/save", "{\"name\":\"role-crud\",\"roleCode\":\"R1\"}");
        // The id is read through the service because the save route returns only true, not the new
        // row.
        Long id = roleId("role-crud");
        assertThat(id).isNotNull();
        assertThat(call("DELETE", "/role/delete?id=" + id, null).getBoolean("data")).isTrue();
        assertThat(roleId("role-crud")).isNull();
        // Deleting the same id again matches no row, so data is false rather than an error.
        assertThat(call("DELETE", "/role/delete?id=" + id, null).getBoolean("data")).isFalse();
    }

    /**
     * Returns null when no role has that name, which is how the test detects that the delete took
     * effect.
     */
    private Long roleId(String name) {
        Role role = roleService.lambdaQuery().eq(Role::getName, name).one();
        return role == null ? null : role.getId();
    }

    @Test
    void userRoutesPageFilterFindAndDelete() throws Exception {
        // Three users share userName "paged" and differ by code (u0, u1, u2), so paging has a
        // known total of 3.
        for (int i = 0; i < 3; i++) {
            save("/auth/user", "{\"userCode\":\"u" + i + "\",\"userName\":\"paged\"}");
        }
        // With 3 matches and pageSize 2, page 1 holds 2 records and page 2 holds the remaining 1,
        // while total stays 3 on both.
        JSONObject page = call("GET", "/auth/user/list?userName=paged&pageNum=1&pageSize=2", null).getJSONObject("data");
        assertThat(page.getJSONArray("records")).hasSize(2);
        assertThat(page.getLongValue("total")).isEqualTo(3);
        assertThat(call("GET", "/auth/user/list?userName=paged&pageNum=2&pageSize=2", null)
                .getJSONObject("data").getJSONArray("records")).hasSize(1);

        // Adding userCode narrows the same filter to one match, whose id is then used for the
        // lookup and the delete.
        JSONObject one = call("GET", "/auth/user/list?userName=paged&userCode=u1", null).getJSONObject("data");
        assertThat(one.getLongValue("total")).isEqualTo(1);
        long id = one.getJSONArray("records").getJSONObject(0).getLongValue("id");
        assertThat(call("GET", "/auth/user/one?id=" + id, null).getJSONObject("data").getString("userCode")).isEqualTo("u1");

        assertThat(call("DELETE", "/auth/user?id=" + id, null).getBoolean("data")).isTrue();
        assertThat(call("GET", "/auth/user/one?id=" + id, null).get("data")).isNull();
        // After one of the three is deleted, the total for the filter drops to 2.
        assertThat(call("GET", "/auth/user/list?userName=paged", null).getJSONObject("data").getLongValue("total")).isEqualTo(2);
    }

    @Test
    void unknownIdAndBadBodyAnswerAsTheCodeSays() throws Exception {
        // An id that matches nothing gives null data on lookup, false on delete, and a truncated
        // JSON body gives code "500" in the envelope.
        assertThat(call("GET", "/permission/one?id=987654321", null).get("data")).isNull();
        assertThat(call("DELETE", "/permission/delete?id=987654321", null).getBoolean("data")).isFalse();
        JSONObject bad = call("POST", "/permission/save", "{\"name\":");
        assertThat(bad.getString("code")).isEqualTo("500");
    }

    @Test
    void shiroChainComesFromThePermissionTableAndIsRebuiltOnSaveAndDelete() throws Exception {
        // Before any permission row names this url the route is open and echoes its own path.
        assertThat(send("GET", "/toEls/test", null).body()).isEqualTo("/toEls/test");
        save("/permission/save", "{\"name\":\"guard\",\"url\":\"/toEls/test\",\"permissionCode\":\"toEls:test\"}");
        // The chain map built from the table turns a row's url and permissionCode into an entry
        // "perms[code]".
        assertThat(permissionService.initShiroFilterChainDefinitionMap()).containsEntry("/toEls/test", "perms[toEls:test]");

        // Without a session the now-guarded route redirects (302) to the login path instead of
        // answering.
        HttpResponse<String> denied = send("GET", "/toEls/test", null);
        assertThat(denied.statusCode()).isEqualTo(302);
        String location = denied.headers().firstValue("Location").orElseThrow();
        assertThat(location).contains("/login");
        assertThat(send("GET", location, null).body()).isEqualTo("请先登录");
        // The unauthorized route answers code 403 with a fixed message in its envelope.
        JSONObject unauthorized = call("GET", "/unauthorized", null);
        assertThat(unauthorized.getString("code")).isEqualTo("403");
        assertThat(unauthorized.getString("message")).isEqualTo("你的角色暂时没有该权限");
        assertThat(send("GET", "/check", null).statusCode()).isEqualTo(200);

        long id = permissionService.lambdaQuery().eq(Permission::getName, "guard").one().getId();
        // Deleting the row rebuilds the chain, so the route is open again without a restart.
        call("DELETE", "/permission/delete?id=" + id, null);
        assertThat(send("GET", "/toEls/test", null).body()).isEqualTo("/toEls/test");
    }

    @Test
    void permissionsAreJoinedThroughRolesAndUsers() {
        // "join-read" goes to role 11 and "join-write" to role 12, while "join-unused" is linked
        // to no role; user 21 holds only role 11.
        Permission read = permission("join-read");
        Permission write = permission("join-write");
        permission("join-unused");
        link(11L, read);
        link(12L, write);
        UserRole userRole = new UserRole();
        userRole.setUserId(21L);
        userRole.setRoleId(11L);
        userRoleService.save(userRole);

        // Role "12" yields only its own permission, user "21" reaches "join-read" through role 11,
        // and user "999" holds no role and gets an empty list.
        assertThat(names(permissionService.getPermissionByRoleID("12"))).containsExactly("join-write");
        assertThat(names(permissionService.getPermissionByUserID("21"))).containsExactly("join-read");
        assertThat(permissionService.getPermissionByUserID("999")).isEmpty();
        // Only permissions linked to some role are returned, so "join-unused" is left out.
        assertThat(names(permissionService.getAllRolePermission())).contains("join-read", "join-write").doesNotContain("join-unused");
    }

    /**
     * The returned entity must carry the id filled in by save, because link reads it.
     */
    private Permission permission(String name) {
        Permission permission = new Permission();
        permission.setName(name);
        permissionService.save(permission);
        return permission;
    }

    private void link(Long roleId, Permission permission) {
        RolePermission rolePermission = new RolePermission();
        rolePermission.setRoleId(roleId);
        rolePermission.setPermissionId(permission.getId());
        rolePermissionService.save(rolePermission);
    }

    /**
     * Keeps the service's order, so containsExactly also checks order.
     */
    private List<String> names(List<Permission> permissions) {
        return permissions.stream().map(Permission::getName).collect(Collectors.toList());
    }
}
