package com.selbelor.tso.srm.core.service;

import com.selbelor.tso.srm.core.model.MultipartFileParam;

import java.io.IOException;
import java.util.Set;

public interface FileUploadService {

    /**
     * 文件分片上传
     * @param multipartFileParam 文件分片上传参数
     * @param userId 用户id
     * @return 带有已上传文件块序号集合的文件分片上传参数
     * @throws IOException io异常
     */
    MultipartFileParam fileChunkUpload(MultipartFileParam multipartFileParam, String userId) throws IOException;

    /**
     * 获取已经上传了的分片
     *
     * @param identifier 文件识别码
     * @return java.util.Set<java.lang.Integer>
     */
    Set<Integer> getUploadedChunks(String identifier);

}
