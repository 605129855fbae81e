/*
 * Holds one search hit in public fields with matching getters. The empty constructor leaves type
 * at 0 and the other fields null.
 */
package cn.net.calladex.edi.api;

/**
 * 查询结果项：类型、id、租户与显示值
 */
public class SearchResult {
	public int type;
	public Long id;
	public String tenant;
	public String value;

	public SearchResult() {
	}

	public SearchResult(int type, Long id, String tenant, String value) {
		this.type = type;
		this.id = id;
		this.tenant = tenant;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public Long getId() {
		return id;
	}

	public String getTenant() {
		return tenant;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Quotes tenant and value, so null prints as 'null'.
		return "SearchResult{type=" + type + ", id=" + id + ", tenant='" + tenant + '\'' + ", value='" + value + '\'' + '}';
	}
}
