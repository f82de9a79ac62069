/*
 * Base entity that adds a soft-delete flag, stored in the is_deleted column.
 */
package com.selbelor.tso.common.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class BaseEntityWithLogicDeleted extends BaseEntity {

    /**
     * MyBatis-Plus treats 0 as live and 1 as deleted: deletes set the flag to 1 and queries skip
     * deleted rows; the flag is never serialized to JSON.
     */
    @TableLogic(value = "0", delval = "1")
    @TableField("is_deleted")
    @JsonIgnore
    private Integer deleted;

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }
}
