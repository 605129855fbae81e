/*
 * Holds paging and sort parameters with defaults: first page, 10 rows, total counting on, and no
 * sort field or direction. Each getter returns its public field unchanged.
 */
package cn.net.calladex.edi.api;

import java.io.Serializable;

/**
 * 分页查询参数：页号从1开始
 */
public class PageRequest implements Serializable {
	public static final long serialVersionUID = 1L;

	public int pageNo = 1;
	public int pageSize = 10;
	public String orderBy;
	public String orderDir;
	public boolean countTotal = true;

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getOrderDir() {
		return orderDir;
	}

	public boolean isCountTotal() {
		return countTotal;
	}
}
