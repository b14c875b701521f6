/*
 * Holds one parsed server reply describing repair items: the shared envelope fields plus a list of
 * items in Data, where each item carries its own list of materials. Items hold pricing, timing and
 * rule text, an image, a unit, a repair type, and an ischeck flag that starts false. Materials
 * hold a price, four discount values, a brand and a description. The toString methods chain from
 * reply to item to material, so printing the reply shows the whole tree, and all three classes are
 * Serializable, which serializing the nested lists requires.
 */
package com.branolin.anew.bean;

import java.io.Serializable;
import java.util.List;

public class FixDetail implements Serializable{

    private int TotalCount;
    private int StatusCode;
    private boolean Success;
    private String Message;
    private String TokenCode;

    /**
     * Reads Data, which is declared below; Java lets a method use a field declared later. Data is
     * printed through List.toString, which calls DataBean.toString on each item and from there
     * MaterialListBean.toString, so one call can produce a long string for a large reply; a null
     * Data prints as null.
     */
    @Override
    public String toString() {
        return "FixDetail{" +
                "TotalCount=" + TotalCount +
                ", StatusCode=" + StatusCode +
                ", Success=" + Success +
                ", Message='" + Message + '\'' +
                ", TokenCode='" + TokenCode + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * Null until setData runs; getData returns the list itself, so clearing or editing it changes
     * this reply.
     */
    private List<DataBean> Data;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTokenCode() {
        return TokenCode;
    }

    public void setTokenCode(String TokenCode) {
        this.TokenCode = TokenCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Unlike the other reply classes, these setters take lower-case parameter names and assign the
     * capitalized field without this.
     */
    public static class DataBean implements Serializable {
        /**
         * PrepaidAmount, AllowTime, WorkTime and RepairRule are Strings while Price is a double,
         * so any arithmetic on them needs parsing first: Double.parseDouble("50") gives 50.0, and
         * text that is not a number throws NumberFormatException.
         */
        private String   PrepaidAmount;
        private String   AllowTime;
        private String   WorkTime;
        private String   RepairRule;

        /**
         * Null unless set; each element is a MaterialListBean and toString prints it in full.
         */
        private List<MaterialListBean> MaterialList;
        private String   Reminder ;
        private int Id;
        private int ClassifyId;
        private String Image;//图片
        private String TypeDesc;//简述
        /**
         * A double, so toString shows a whole amount with a trailing .0; for example, 50 prints as
         * 50.0.
         */
        private double Price;
        private String Unit;//单位
        private int    RepairType;//修补方式
        private String Remark;
        private String CreateTime;
        private int Valid;

        /**
         * Starts false on every new item and changes only through setIscheck; it is not marked
         * transient, so its value is kept when the item is serialized.
         */
        private boolean ischeck=false;

        public String getPrepaidAmount() {
            return PrepaidAmount;
        }

        /**
         * The parameter is lower-case, so the bare PrepaidAmount on the left is the field; giving
         * the parameter the field's exact name would turn this into a self-assignment that leaves
         * the field unchanged.
         */
        public void setPrepaidAmount(String prepaidAmount) {
            PrepaidAmount = prepaidAmount;
        }

        public String getAllowTime() {
            return AllowTime;
        }

        public void setAllowTime(String allowTime) {
            AllowTime = allowTime;
        }

        public String getWorkTime() {
            return WorkTime;
        }

        public void setWorkTime(String workTime) {
            WorkTime = workTime;
        }

        public String getRepairRule() {
            return RepairRule;
        }

        public void setRepairRule(String repairRule) {
            RepairRule = repairRule;
        }

        /**
         * Returns the stored list itself, or null when no materials were set, so callers should
         * check for null before iterating.
         */
        public List<MaterialListBean> getMaterialList() {
            return MaterialList;
        }

        public void setMaterialList(List<MaterialListBean> materialList) {
            MaterialList = materialList;
        }



        public String getReminder() {
            return Reminder;
        }

        public void setReminder(String reminder) {
            Reminder = reminder;
        }

        /**
         * Lists the fields in a different order from their declaration and quotes each String, so
         * an unset one shows as 'null'. MaterialList is printed through its own toString, and
         * ischeck comes last.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "Id=" + Id +
                    ", ClassifyId=" + ClassifyId +
                    ", Image='" + Image + '\'' +
                    ", TypeDesc='" + TypeDesc + '\'' +
                    ", Price=" + Price +
                    ", Unit='" + Unit + '\'' +
                    ", RepairType=" + RepairType +
                    ", Remark='" + Remark + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Reminder='" + Reminder + '\'' +
                    ", AllowTime='" + AllowTime + '\'' +
                    ", WorkTime='" + WorkTime + '\'' +
                    ", PrepaidAmount='" + PrepaidAmount + '\'' +
                    ", RepairRule='" + RepairRule + '\'' +
                    ", Valid=" + Valid +
                    ", MaterialList=" + MaterialList +
                    ", ischeck=" + ischeck +
                    '}';
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getClassifyId() {
            return ClassifyId;
        }

        public void setClassifyId(int classifyId) {
            ClassifyId = classifyId;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getTypeDesc() {
            return TypeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            TypeDesc = typeDesc;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public int getRepairType() {
            return RepairType;
        }

        public void setRepairType(int repairType) {
            RepairType = repairType;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public int getValid() {
            return Valid;
        }

        public void setValid(int valid) {
            Valid = valid;
        }

        /**
         * Each material belongs to an item's MaterialList; as in the other beans, its fields start
         * at 0 or null and are filled only by setters.
         */
        public static class MaterialListBean implements Serializable {

            private int Id;
            private int TypeDetailId;
            private String MaterialName;//修补材料名
            private String MaterialImage;//修补图片
            private int MaterialType;//类型
            private double Price;//修补费用
            /**
             * HDiscount, DDiscount, TDiscount and VDiscount are separate doubles kept beside
             * Price; nothing in this class combines them with Price.
             */
            private double HDiscount;
            private double DDiscount;
            private double TDiscount;
            private double VDiscount;
            private String Unit;//单位
            /**
             * MateriaBrand is spelled this way in the field, the getter and the setter alike, so
             * renaming one means renaming all three.
             */
            private String MateriaBrand;//修补品牌
            private String Description;//材料说明
            private String Remark;
            private String CreateTime;
            private int Valid;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getTypeDetailId() {
                return TypeDetailId;
            }

            public void setTypeDetailId(int TypeDetailId) {
                this.TypeDetailId = TypeDetailId;
            }

            public String getMaterialName() {
                return MaterialName;
            }

            public void setMaterialName(String MaterialName) {
                this.MaterialName = MaterialName;
            }

            public String getMaterialImage() {
                return MaterialImage;
            }

            public void setMaterialImage(String MaterialImage) {
                this.MaterialImage = MaterialImage;
            }

            public int getMaterialType() {
                return MaterialType;
            }

            public void setMaterialType(int MaterialType) {
                this.MaterialType = MaterialType;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public double getHDiscount() {
                return HDiscount;
            }

            public void setHDiscount(double HDiscount) {
                this.HDiscount = HDiscount;
            }

            public double getDDiscount() {
                return DDiscount;
            }

            public void setDDiscount(double DDiscount) {
                this.DDiscount = DDiscount;
            }

            public double getTDiscount() {
                return TDiscount;
            }

            public void setTDiscount(double TDiscount) {
                this.TDiscount = TDiscount;
            }

            public double getVDiscount() {
                return VDiscount;
            }

            public void setVDiscount(double VDiscount) {
                this.VDiscount = VDiscount;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }

            public String getMateriaBrand() {
                return MateriaBrand;
            }

            public void setMateriaBrand(String MateriaBrand) {
                this.MateriaBrand = MateriaBrand;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getValid() {
                return Valid;
            }

            public void setValid(int Valid) {
                this.Valid = Valid;
            }

            /**
             * Prints every field in declaration order; the doubles show a decimal point, so a
             * Price of 30 appears as Price=30.0.
             */
            @Override
            public String toString() {
                return "MaterialListBean{" +
                        "Id=" + Id +
                        ", TypeDetailId=" + TypeDetailId +
                        ", MaterialName='" + MaterialName + '\'' +
                        ", MaterialImage='" + MaterialImage + '\'' +
                        ", MaterialType=" + MaterialType +
                        ", Price=" + Price +
                        ", HDiscount=" + HDiscount +
                        ", DDiscount=" + DDiscount +
                        ", TDiscount=" + TDiscount +
                        ", VDiscount=" + VDiscount +
                        ", Unit='" + Unit + '\'' +
                        ", MateriaBrand='" + MateriaBrand + '\'' +
                        ", Description='" + Description + '\'' +
                        ", Remark='" + Remark + '\'' +
                        ", CreateTime='" + CreateTime + '\'' +
                        ", Valid=" + Valid +
                        '}';
            }
        }
    }
}
