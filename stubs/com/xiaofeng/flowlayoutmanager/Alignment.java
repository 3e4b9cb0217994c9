// Stand-in for the flow layout manager's alignment: rows start at the left or at the right edge.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT, RIGHT
}
