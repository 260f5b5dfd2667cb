/*
 * Plain holder for three string values, contrastPic, key and cutPic, each read and written through
 * its own getter and setter with no checks. It neither extends BaseEntity nor implements
 * Serializable. toString quotes all three, so a null field prints as contrastPic='null'.
 */
package com.zennolor.mobile.oushinews.entity;

public class GetPic {

    private String contrastPic;
    private String key;
    private String cutPic;

    public String getContrastPic() {
        return contrastPic;
    }

    public void setContrastPic(String contrastPic) {
        this.contrastPic = contrastPic;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCutPic() {
        return cutPic;
    }

    public void setCutPic(String cutPic) {
        this.cutPic = cutPic;
    }

    @Override
    public String toString() {
        return "GetPic{" +
                "contrastPic='" + contrastPic + '\'' +
                ", key='" + key + '\'' +
                ", cutPic='" + cutPic + '\'' +
                '}';
    }
}
