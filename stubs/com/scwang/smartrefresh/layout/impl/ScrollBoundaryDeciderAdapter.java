// Stand-in for SmartRefreshLayout 1.x's ScrollBoundaryDeciderAdapter: the served 2.x SimpleBoundaryDecider.
package com.scwang.smartrefresh.layout.impl;

import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;

public class ScrollBoundaryDeciderAdapter extends SimpleBoundaryDecider {
}
