/*
 * Stand-in for i-mobile's icon settings.
 */
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
    int iconNumber = 1;
    int iconSize = 57;
    boolean titleEnable;
    String titleFontColor;

    public void setIconNumber(int iconNumber) {
        this.iconNumber = iconNumber;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconTitleEnable(boolean titleEnable) {
        this.titleEnable = titleEnable;
    }

    public void setIconTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }
}
