/*
 * Request parameter keys for paging: page size and page number.
 */
package com.selbelor.tso.common.constant;

/**
 * 
 * @Description	前端参数
 */
public interface PageConstant {

	String PAGE_SIZE = "pageSize";

	String PAGE_NUM  = "pageNum";

}
