package brisanix.think.com.aunt.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入过滤
 */
public class CashierInputFilter implements InputFilter {
    Pattern mPattern;

    /**保留小数点后2位*/
    private static final int POINTER_LENGTH = 2;

    private static final String POINTER = ".";

    private static final String ZERO = "0";

    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        // Accepts only digits with at most one dot, including the empty string.
        mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    }

    /**
     *
     * @param source 输入的文字
     * @param start  输入-0，删除-0
     * @param end    输入-文字的长度，删除-0
     * @param dest   原先显示的内容
     * @param dstart 输入-原光标位置，删除-光标删除结束位置
     * @param dend   输入-原光标位置，删除-光标删除开始位置
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        /**转换成字符串*/
        String sourceText = source.toString();
        String destText = dest.toString();


        /**验证删除等按键*/
        if (TextUtils.isEmpty(sourceText)) {
            // Deletions arrive with empty source. Returning "" lets them through.
            return "";
        }

        /**验证非数字或者小数点的情况*/
        Matcher matcher = mPattern.matcher(source);

        /**已经存在小数点的情况下，只能输入数字*/
        if (destText.contains(POINTER)) {

            /**只能输入数字或者小数点*/
            if (!matcher.matches()) {

                return "";

            } else if (sourceText.contains(POINTER)) {  //只能输入一个小数点
                return "";
            }

            /**验证小数点精度，保证小数点后只能输入两位*/
            int index = destText.indexOf(POINTER);
            // The offset past the dot where the input starts (the cursor, or the start of a
            // selection). Example: "12.34" with the dot at 2 and the cursor at 5 gives 3, which
            // exceeds 2 and is rejected. Typing before the dot gives a negative value and is allowed.
            int length = dstart - index;
            if (length > POINTER_LENGTH) {
                // For a plain insertion dstart equals dend, so this returns "" and drops the
                // input.
                return dest.subSequence(dstart, dend);
            }

        }else{

            /**没有输入小数点的情况下，只能输入小数点和数字*/
            if (!matcher.matches()) {
                return "";
            }else if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) { //可以输入一个小数点,但是不能让小数点在首位
                // A dot cannot be the first character.
                return "";
            } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) { //不以小数点开头直接改0开头，不合法
                // After a lone "0" only a dot may follow, so "05" is refused.
                return "";
            }

        }


        /**验证大小，超出最大值*/
        String sumText = destText + sourceText;
        double sumInt = Double.parseDouble(sumText);
        if (sumInt > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        // The input replaces the selected text, if any.
        return sourceText;
    }


}
