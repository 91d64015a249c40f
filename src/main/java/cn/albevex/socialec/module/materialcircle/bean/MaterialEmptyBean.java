package cn.albevex.socialec.module.materialcircle.bean;

/** The placeholder row shown under a banner when there are no materials. */
public class MaterialEmptyBean extends BaseMaterialBean {
}
