/*
 * Callback that a menu view calls with the menu entry that was tapped.
 */
package com.evvitix.autocitytime.dynamic.view;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;

public interface IDynamicMeunView {
    public void clickMeun(Menus_0_Info menu);
}
