// Stand-in for XPopup's OnSelectListener: told which row of an attach list was chosen.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
