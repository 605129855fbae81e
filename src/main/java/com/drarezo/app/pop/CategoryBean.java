package com.drarezo.app.pop;

/** A category of the app centre's category panel (CategorySelectPop): its name and whether it is the selected one. */
public class CategoryBean {
    public String name;
    public boolean select;

    public CategoryBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
