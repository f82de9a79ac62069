/*
 * Data-access interface declaring one insert that takes a name and returns an int.
 */
package com.selbelor.tso.base.dao;

public interface T1Mapper {
    int insert(String name);
}
