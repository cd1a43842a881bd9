/*
 * Carries the chosen comment order using the same codes CommentsViewModel takes in setSortType and
 * setSort; both numbers stay 0 until set.
 */
package com.mellador.siyu.circle.event;

/**
 * The comment order picked: type 1 likes, 2 time; order 1 descending, -1 ascending.
 */
public class CircleSortEvent {
    private int sortType;
    private int sortOrder;

    public CircleSortEvent setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public CircleSortEvent setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public int getSortType() {
        return sortType;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
