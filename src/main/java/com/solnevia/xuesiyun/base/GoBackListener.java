/*
 * Called by BaseActivity in place of its default back handling when one is set.
 */
package com.solnevia.xuesiyun.base;

public interface GoBackListener {
    void goBack();
}
