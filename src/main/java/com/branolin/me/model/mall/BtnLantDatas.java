/*
 * Holds one image entry with id, name, URL, display order, start and end times, type, creation
 * time and a validity flag, all private; only ImageName and ImageUrl have getters and setters.
 */
package com.branolin.me.model.mall;

/*************************
 * BtnLantDatas
 **************************/
public class BtnLantDatas {

    private int Id;
    private String ImageName;
    private String ImageUrl;
    private int Displayorder;
    private String StartTime;
    private String EndTime;
    private int Type;
    private String CreateTime;
    private int Valid;


    /**
     * Prints all nine fields, so it is the only method here that exposes the id, display order,
     * times, type and validity values.
     */
    @Override
    public String toString() {
        return "BtnLantDatas{" +
                "Id=" + Id +
                ", ImageName='" + ImageName + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Displayorder=" + Displayorder +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Type=" + Type +
                ", CreateTime='" + CreateTime + '\'' +
                ", Valid=" + Valid +
                '}';
    }


    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
