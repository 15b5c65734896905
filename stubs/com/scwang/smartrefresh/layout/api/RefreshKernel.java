// Stand-in for SmartRefreshLayout 1.x (not served by any registry): what a header gets to drive the layout (nothing it uses here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
