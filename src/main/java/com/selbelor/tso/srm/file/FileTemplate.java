/*
 * Storage operations keyed by bucket name and object key: read metadata, upload a multipart file,
 * delete and download; upload and download may throw IOException.
 */
package com.selbelor.tso.srm.file;

import com.selbelor.tso.common.dto.FileDTO;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface FileTemplate {

    FileDTO statFile(String bucketName, String key);

    FileDTO putFile(String bucketName, String key, MultipartFile file) throws IOException;

    void removeFile(String bucketName, String key);

    void downloadFile(String bucketName,String key) throws IOException;
}
