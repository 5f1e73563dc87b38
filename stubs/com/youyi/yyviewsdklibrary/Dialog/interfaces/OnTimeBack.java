// Stand-in for the maker's view SDK: answer of the time picker.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnTimeBack {
    void result(int h, int m, int s);
}
