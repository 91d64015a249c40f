/*
 * Five scroll modes, from no scrolling to jumps to the top, the bottom or a position.
 */
package cn.albevex.socialec.view.recycleview.utils;

public enum ScrollType {

    /**
     * 滚动类型
     */
    SCROLL_TYPE_NONE,

    SCROLL_TYPE_TOP,

    SCROLL_TYPE_BOTTOM,

    SCROLL_TYPE_POSITION,

    SCROLL_TYPE_POSITION_BY_PG_UP_OR_DN
}
