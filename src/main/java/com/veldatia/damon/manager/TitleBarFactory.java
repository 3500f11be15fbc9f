/*
 * Maps a page's type and link type to one look method of the implementing subclass.
 */
package com.veldatia.damon.manager;

public abstract class TitleBarFactory implements TitleBarAbstractFactory {

    public void showTitleBar(int type, int linktype){
        //只有设置页面的头部比较特殊
        if (type == 12){
            settings();
        }else {
            switch (linktype){
                case 1:
                    normalAppearance();
                    break;
                case 2:
                    rightShare();
                    break;
                case 3:
                    suggestionFeedback();
                    break;
                case 4:
                    rightClose();
                    break;
                case 5:
                    productDetailSearch();
                    break;
                case 6:
                    warmPrompt();
                    break;
                case 7:
                    download();
                    break;
                default:
                    normalAppearance();
                    break;
            }
        }
    }

}
