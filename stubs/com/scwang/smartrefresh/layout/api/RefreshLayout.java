// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the layout as its listeners and header see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
