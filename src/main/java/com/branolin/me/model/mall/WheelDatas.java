/*
 * Models a three-level region tree. The top object carries an id, a name and a list of child
 * entries, each child carries its own id, name and list of childchild entries, and each childchild
 * is a leaf with only an id and a name. Ids are strings at every level. The lists are stored and
 * returned as the same references, so edits made through a getter change this object.
 */
package com.branolin.me.model.mall;

import java.util.List;

/**
 * 省市区三级数据
 */
public class WheelDatas {

    private String Id;
    private String Name;
    private List<child> Child;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<child> getChild() {
        return Child;
    }

    public void setChild(List<child> child) {
        Child = child;
    }

    /**
     * Middle level of the tree, reached through getChild on the top object.
     */
    public static class child {

        private String Id;
        private String Name;
        private List<childchild> Childchild;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public List<childchild> getChildchild() {
            return Childchild;
        }

        public void setChildchild(List<childchild> childchild) {
            Childchild = childchild;
        }
    }

    /**
     * Leaf level: it has no list, so the tree stops here.
     */
    public static class childchild {

        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
