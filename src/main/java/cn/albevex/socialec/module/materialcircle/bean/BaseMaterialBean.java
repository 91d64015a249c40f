package cn.albevex.socialec.module.materialcircle.bean;

import java.io.Serializable;

/**
 * A row of the material lists (a banner, a material, the empty placeholder), and the data of a
 * publish answer, which the app does not read.
 */
public class BaseMaterialBean implements Serializable {
}
