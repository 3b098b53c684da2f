// Stand-in for XPopup's PopupAnimator: the type a popup may return for its show/dismiss animation (this stand-in shows popups without one).
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
