/*
 * Base entity that adds an optimistic-lock version, a remark, a tenant id and a permission object
 * that is not persisted; internal fields are kept out of JSON.
 */
package com.selbelor.tso.common.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.Version;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntityWithTenant extends BaseEntity {
    private static final long serialVersionUID = -3756843789473069065L;
    /**
     * 版本号字段 即为 Occ(Optimistic Concurrency Control) 的实现
     */
    @Version
    @JsonIgnore
    private Integer version;


    private String remark;

    /**
     * Not a table column, so it is left out of generated SQL.
     */
    @TableField(exist = false)
    @JsonIgnore
    private String permissionObject;

    /**
     * Ignored in both directions, so request bodies cannot set the tenant and responses never show
     * it.
     */
    @JsonIgnore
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

    @Override
    public String toString() {
        // Base-class fields follow via super.toString().
        return "BaseEntityWithTenant{" +
                "version=" + version +
                ", remark='" + remark + '\'' +
                ", permissionObject='" + permissionObject + '\'' +
                ", tenantId=" + tenantId +
                "} " + super.toString();
    }
}
