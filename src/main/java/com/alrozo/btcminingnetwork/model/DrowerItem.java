package com.alrozo.btcminingnetwork.model;

/**
 * One row of the drawer menu: its icon resource and its name.
 */
public class DrowerItem {
    public int MenuIcon;
    public String MenuName;

    public DrowerItem(int menuIcon, String menuName) {
        this.MenuIcon = menuIcon;
        this.MenuName = menuName;
    }
}
