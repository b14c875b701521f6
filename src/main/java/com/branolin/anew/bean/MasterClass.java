/*
 * Lists maintenance types, each paired with its classifications. Data holds one DataBean per type.
 * Each DataBean joins a MaintenanceTypeBean, which carries only a TypeName, with a list of
 * MaintenanceClassifyListBean entries, each having an Id, a name and its own Click flag.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 维修类型及其下的服务分类; click 为页面上的选中标记
 */
public class MasterClass implements Serializable {

    /**
     * Null until setData runs.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * The type and its classifications sit side by side in one object; the classification entries
     * hold no reference back to their type.
     */
    public static class DataBean implements Serializable {

        private MaintenanceTypeBean MaintenanceType;
        private List<MaintenanceClassifyListBean> MaintenanceClassifyList;

        public MaintenanceTypeBean getMaintenanceType() {
            return MaintenanceType;
        }

        public void setMaintenanceType(MaintenanceTypeBean MaintenanceType) {
            this.MaintenanceType = MaintenanceType;
        }

        public List<MaintenanceClassifyListBean> getMaintenanceClassifyList() {
            return MaintenanceClassifyList;
        }

        public void setMaintenanceClassifyList(List<MaintenanceClassifyListBean> MaintenanceClassifyList) {
            this.MaintenanceClassifyList = MaintenanceClassifyList;
        }

        public static class MaintenanceTypeBean implements Serializable {

            private String TypeName;

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }
        }

        public static class MaintenanceClassifyListBean implements Serializable {

            private int Id;
            private String ClassifyName;
            /**
             * Each classification keeps its own flag, so nothing here stops several from being
             * true at once, within one type or across types.
             */
            private boolean Click;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getClassifyName() {
                return ClassifyName;
            }

            public void setClassifyName(String ClassifyName) {
                this.ClassifyName = ClassifyName;
            }

            /**
             * The getter is named "is" plus the field name, following the JavaBeans rule for
             * booleans.
             */
            public boolean isClick() {
                return Click;
            }

            public void setClick(boolean Click) {
                this.Click = Click;
            }
        }
    }
}
