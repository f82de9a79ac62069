/*
 * Describes a stored file: its name, hash, type, put time, length and link.
 */
package com.selbelor.tso.common.dto;

import java.util.Date;

import lombok.Data;

/**
 * 文件信息
 */
@Data
public class FileDTO {
    private String name;
    private String hash;
    private String type;
    private Date putTime;
    private long length;
    private String link;
}
