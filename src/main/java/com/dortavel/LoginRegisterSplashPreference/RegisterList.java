package com.dortavel.LoginRegisterSplashPreference;

/**
 * One choice of a chip list (ItemAdapterNew): the text it shows and whether it is selected.
 */
public class RegisterList {
    public String name;
    public boolean isSelect;

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
