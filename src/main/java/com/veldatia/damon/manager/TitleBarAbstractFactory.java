/*
 * Lists the title bar looks an implementation must provide, one no-argument method each.
 */
package com.veldatia.damon.manager;

public interface TitleBarAbstractFactory {

    void rightClose();

    void rightShare();

    void suggestionFeedback();

    void warmPrompt();

    void normalAppearance();

    void productDetailSearch();

    void settings();

    void download();
}
