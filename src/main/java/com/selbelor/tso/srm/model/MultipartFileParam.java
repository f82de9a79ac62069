/*
 * Describes one chunk of an upload: the file it belongs to, its position and size in the chunk
 * sequence, the file totals, the chunk numbers already received and the chunk's data stream.
 * Lombok generates getters, setters and toString for every field.
 */
package com.selbelor.tso.srm.model;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MultipartFileParam implements Serializable {

    private static final long serialVersionUID = 6842230502389881345L;

    /**
     * 文件标识符
     * */
    private String identifier;

    /**
     * 文件名称
     */
    private String filename;

    /**
     * 文件存储路径/文件访问路径(全路径)
     */
    private String fileStorePath;

    /**
     * 当前上传的分片位置
     */
    private int chunkNumber;

    /**
     * 分片大小
     */
    private long chunkSize;

    /**
     * 当前上传的大小
     */
    private long currentChunkSize;

    /**
     * 总分片数
     */
    private int totalChunks;

    /**
     * 文件总大小
     */
    private long totalSize;

    /**
     * 已上传的分片编号
     */
    private Set<Integer> uploaded;

    /**
     * 文件对象流
     */
    private InputStream attachment;

}
