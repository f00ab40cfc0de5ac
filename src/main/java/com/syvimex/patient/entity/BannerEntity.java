/*
 * Serializable home-banner record holding an image URL, a click type and its value; only the photo
 * URL has a getter.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 首页广告
 */
public class BannerEntity implements Serializable {
    // 图片地址
    public String photoUrl;
    // 点击类型：LINKURL、DOCTOR、HOSPITAL、BLANK
    public String type;
    // 类型对应的值：链接、医生id或医院id
    public String typeValue;

    public String getPhotoUrl() {
        return photoUrl;
    }
}
