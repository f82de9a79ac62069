/*
 * Declares reading a FileEntity by string id and inserting one, returning an int.
 */
package com.selbelor.tso.contract.dao;

import com.selbelor.tso.contract.entity.FileEntity;

public interface FileUploadDao {
    public FileEntity selectById(String id);
    public int insert(FileEntity file);
}
