/*
 * Vertical layout that builds a text table from a stored header and stored content rows. The
 * setters only change the stored lists; refreshTable() removes every child and adds one horizontal
 * row per list, header first, so changes show only after it runs.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Simple table: one header row and any number of content rows of equal-width cells. Changes show
 * after refreshTable().
 */
public class TableView extends LinearLayout {
    private final List<String> header = new ArrayList<>();
    private final List<List<String>> rows = new ArrayList<>();

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TableView clearTableContents() {
        header.clear();
        rows.clear();
        return this;
    }

    public TableView setHeader(String... titles) {
        header.clear();
        header.addAll(Arrays.asList(titles));
        return this;
    }

    public TableView addContent(String... cells) {
        // Arrays.asList wraps the passed array, so later writes to that array show at the next
        // refresh.
        rows.add(Arrays.asList(cells));
        return this;
    }

    public TableView refreshTable() {
        removeAllViews();
        addRow(header);
        for (List<String> row : rows) {
            addRow(row);
        }
        return this;
    }

    private void addRow(List<String> cells) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        for (String cell : cells) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            tv.setText(cell);
            // Width 0 with weight 1 gives each cell an equal share of its row, so a four-cell row
            // splits into quarters; rows with different cell counts get columns of different
            // widths.
            line.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
