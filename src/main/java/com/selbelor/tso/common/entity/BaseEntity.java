/*
 * Base for table entities. It holds an auto-increment id plus creator and modifier fields.
 * MyBatis-Plus fills the creator fields on insert and the modifier fields on insert and update.
 */
package com.selbelor.tso.common.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 实体基类：主键与审计字段，审计字段由 MybatisMetaObjectHandler 填充
 */
@Getter
@Setter
@ToString
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the id to the database on insert.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    @TableField(fill = FieldFill.INSERT)
    private String createBy;

    @TableField(fill = FieldFill.INSERT)
    private Date createAt;

    /**
     * INSERT_UPDATE fills on both insert and update, unlike the INSERT-only create fields.
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private String modifyBy;

    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date modifyAt;
}
