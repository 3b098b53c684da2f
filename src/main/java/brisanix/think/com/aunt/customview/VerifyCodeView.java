/*
 * Linear layout that wraps a single numeric EditText built in code; reading, clearing and focusing
 * all go through that field.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry field for the SMS verification code: digits only, at most six.
 */
public class VerifyCodeView extends LinearLayout {
    private final EditText editText;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // TYPE_CLASS_NUMBER brings up a digit keyboard, and the length filter drops typed or
        // pasted characters beyond the sixth.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getEditContent() {
        // The text may hold fewer than six digits or be empty.
        return editText.getText().toString();
    }

    /**
     * Clears the entered code.
     */
    public void setEditContent() {
        editText.setText("");
    }

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    public void setfous(Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is null, the keyboard is skipped but the field still takes focus.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
