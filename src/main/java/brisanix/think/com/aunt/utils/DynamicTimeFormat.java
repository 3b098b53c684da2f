package brisanix.think.com.aunt.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time format of the "last updated" line of a refresh header.
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    public DynamicTimeFormat() {
        super("上次更新 M-d HH:mm", Locale.CHINA);
    }
}
