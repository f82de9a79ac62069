/*
 * Base entity that adds a MyBatis-Plus logical-delete flag on column is_deleted, so deletes set it
 * to 1 instead of removing the row, queries match only 0, and Jackson leaves it out of JSON.
 */
package com.selbelor.tso.base.core.entity;

import com.selbelor.tso.common.entity.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class LogicDeletedBaseEntity extends BaseEntity
{

    /**
     * 删除标记，0：未删除，1：已删除
     */
    @TableLogic(value = "0", delval = "1")
    @TableField(value = "is_deleted")
    @JsonIgnore
    private Integer deleted;

    public Integer getDeleted()
    {
        return deleted;
    }

    public void setDeleted(Integer deleted)
    {
        this.deleted = deleted;
    }
}
