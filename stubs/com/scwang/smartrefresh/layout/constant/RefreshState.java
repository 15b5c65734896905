// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the states SmartRefreshLayout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, Loading
}
