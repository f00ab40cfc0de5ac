package com.syvimex.patient.pullview;

/**
 * Each direction is enabled on its own by the content view.
 */
public interface Pullable {

    /**
     * 判断是否可以下拉，如果不需要下拉功能可以直接return false 也就是禁用了
     *
     * @return true如果可以下拉否则返回false 这个判断条件根据你content的view有关
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉，如果不需要上拉功能可以直接return false 也就是禁用了
     *
     * @return true如果可以上拉否则返回false 这个判断条件根据你content的view有关
     */
    boolean canPullUp();
}
