package jp.tallevel.core.toolkit;

import jp.tallevel.core.MGReBaseApplication;

/**
 * View関係のUtilクラス。
 *
 */
public class DisplayUtils {
    /**
     * pxをDPへ変換する
     *
     * @param px 変換したいpxの値
     * @return {int} 変換後のdpの値
     */
    private static int convertPxToDp(int px){
        // Adding 0.5 before the int cast rounds to the nearest whole number; e.g. 75px at density
        // 2.0 gives 38dp.
        return (int)(px / MGReBaseApplication.Companion.getInstance().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * dp→pxへ変換する
     *
     * @param dp 変換したいdpの値
     * @return {int} 変換後のpxの値
     */
    public static int convertDpToPx(int dp) {
        // Rounds to the nearest pixel; e.g. 10dp at density 1.5 gives 15.5, which becomes 16px.
        return (int) (dp * MGReBaseApplication.Companion.getInstance().getResources().getDisplayMetrics().density + 0.5);
    }
}
