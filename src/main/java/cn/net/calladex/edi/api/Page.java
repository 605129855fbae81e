/*
 * One page of query results: the items, the total row count, and the paging and ordering fields
 * copied from PageRequest. Total pages, next and previous page numbers, and a window of page
 * numbers are all computed from total, pageNo and pageSize. Several of these values are also
 * written to JSON under short names.
 */
package cn.net.calladex.edi.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Page<T> extends PageRequest
  implements Serializable
{
  public List<T> result = null;
  /**
   * -1 means the total is not set. With it, getTotalPages gives ceil(-1/pageSize) = 0, so on page
   * 1 hasNextPage is false.
   */
  public long total = -1L;

  public Page()
  {
  }

  @JsonProperty("nextpage")
  public int getNextPage()
  {
    if (hasNextPage()) {
      return getPageNo() + 1;
    }

    return getPageNo();
  }

  @JsonProperty("prepage")
  public int getPrePage()
  {
    if (hasPrePage()) {
      return getPageNo() - 1;
    }

    return getPageNo();
  }

  public List<T> getResult() {
    return this.result;
  }

  /**
   * Returns a window of up to count page numbers centered on the current page. For example, with
   * count 5 on page 9 of 10, first is 7 and last is 10, which gives only four numbers, so first
   * moves back to 6 and the result is 6..10. With zero total pages the list is empty.
   */
  public List<Integer> getSlider(int count)
  {
    int half = count / 2;
    int total_page = getTotalPages();

    int first = Math.max(getPageNo() - half, 1);
    int last = Math.min(first + count - 1, total_page);

    if (last - first + 1 < count) {
      first = Math.max(last - count + 1, 1);
    }

    List<Integer> sliderNums = new ArrayList<Integer>();
    for (int i = first; i <= last; i++) {
      sliderNums.add(Integer.valueOf(i));
    }
    return sliderNums;
  }

  public long getTotal() {
    return this.total;
  }

  @JsonProperty("pages")
  public int getTotalPages()
  {
    // For example, total 45 with pageSize 10 gives ceil(4.5) = 5.
    return (int)Math.ceil((double)this.total / getPageSize());
  }

  @JsonProperty("next")
  public boolean hasNextPage()
  {
    return getPageNo() + 1 <= getTotalPages();
  }

  @JsonProperty("pre")
  public boolean hasPrePage() {
    return getPageNo() > 1;
  }

  public void setResult(List<T> result) {
    this.result = result;
  }

  public void setTotal(long total) {
    this.total = total;
  }

  public String toString() {
    return "Page [result=" + this.result + ", totalItems=" + this.total + ", pageNo=" + this.pageNo + ", pageSize=" + this.pageSize + ", orderBy=" + this.orderBy + ", orderDir=" + this.orderDir + ", countTotal=" + this.countTotal + ", getTotalPages()=" + getTotalPages() + ", hasNextPage()=" + hasNextPage() + ", getNextPage()=" + getNextPage() + ", hasPrePage()=" + hasPrePage() + ", getPrePage()=" + getPrePage() + "]";
  }

  public Page(PageRequest pageRequest)
  {
    this.pageNo = pageRequest.getPageNo();
    this.pageSize = pageRequest.getPageSize();
    this.countTotal = pageRequest.isCountTotal();

    this.orderBy = pageRequest.getOrderBy();
    this.orderDir = pageRequest.getOrderDir();
  }
}
