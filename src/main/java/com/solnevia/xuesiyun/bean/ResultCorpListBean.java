package com.solnevia.xuesiyun.bean;

/**
 * A corp the account belongs to; category 2 and other positive values name its kind.
 */
public class ResultCorpListBean {
    private int category;

    public int getCategory() {
        return category;
    }
}
