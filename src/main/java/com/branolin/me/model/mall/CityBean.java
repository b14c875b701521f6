/*
 * Immutable pair of an id and a name for one picker entry; both are fixed by the constructor and
 * have no setters.
 */
package com.branolin.me.model.mall;

/**
 * 城市选择器中的一项（省、市或区）
 */
public class CityBean {

    private String Id;
    private String Name;

    public CityBean(String id, String name) {
        Id = id;
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
