/*
 * Extends BaseEntity with optimistic locking, a remark, a tenant id and a non-persisted permission
 * field for tenant-scoped entities. Jackson ignores unknown properties on input and leaves the
 * version, permission and tenant fields out of JSON.
 */
package com.selbelor.tso.base.core.entity;

import com.selbelor.tso.common.entity.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.Version;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntityWithTenant extends BaseEntity {

    private static final long serialVersionUID = -3756843789473069065L;

    /**
     * Optimistic-lock column for MyBatis-Plus: with its locking interceptor, an update must match
     * the current version and then increments it, so a stale copy updates no row.
     */
    @Version
    @JsonIgnore
    private Integer version;

    @ApiModelProperty("备注")
    private String remark;

    /**
     * Not a table column, so SQL mappings never read or write it.
     */
    @TableField(exist = false)
    @JsonIgnore
    private String permissionObject;

    @JsonIgnore
    @ApiModelProperty("租户id")
    private Long tenantId;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPermissionObject() {
        return permissionObject;
    }

    public void setPermissionObject(String permissionObject) {
        this.permissionObject = permissionObject;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Appends BaseEntity's own text after these fields.
     */
    @Override
    public String toString() {
        return "BaseEntityWithTenant{" +
                "version=" + version +
                ", remark='" + remark + '\'' +
                ", permissionObject='" + permissionObject + '\'' +
                ", tenantId=" + tenantId +
                "} " + super.toString();
    }
}
