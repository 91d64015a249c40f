package cn.albevex.socialec;

/**
 * The styleable attribute arrays that custom views read by name (the app's own declare-styleable
 * entries in res/values), with the index order the views read them in.
 */
public final class AppAttrs {

    /**
     * The FlowLayout names point at the TagFlowLayout styleable arrays.
     */
    public static final class Styleables {
        /** horizontalSpacing, verticalSpacing, flowOrientation, debugDraw */
        public static final int[] FlowLayout = R.styleable.TagFlowLayout;
        /** layout_newLine, layout_horizontalSpacing, layout_verticalSpacing */
        public static final int[] FlowLayout_LayoutParams = R.styleable.TagFlowLayout_LayoutParams;
    }
}
