// Stand-in for SmartRefreshLayout 1.x (not served by any registry): how a header moves while dragged.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
