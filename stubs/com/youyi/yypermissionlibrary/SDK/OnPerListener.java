// Stand-in for the maker's permission SDK: answer of a permission check.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean ok, String msg);
}
