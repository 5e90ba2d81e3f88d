/*
 * Holds one page of a paged query: its items plus page number, page size, total item count and
 * page count. resetEntity returns it to page 1 with 20 per page and an emptied list.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.util.List;

public class PagedItemEntity<E> {

    public int currPage;
    public int pageSize;
    public int totalCount;
    public int totalPage;
    private List<E> list;

    public PagedItemEntity() {
    }

    public List<E> getList() {
        return list;
    }

    public void setList(List<E> list) {
        this.list = list;
    }

    public void resetEntity() {
        currPage = 1;
        pageSize = 20;
        totalCount = 0;
        totalPage = 0;
        if (null != list) {
            list.clear();
        }
    }
}
