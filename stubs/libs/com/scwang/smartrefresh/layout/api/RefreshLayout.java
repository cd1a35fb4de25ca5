// Stand-in for the refresh library's RefreshLayout: the type the refresh and load-more callbacks receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
