/*
 * Keeps one stored dynamic record per user id through DBFlow's SQLite query builder. modifier
 * writes a bean's text and image-list strings into the Dynamic_data table, updating an existing
 * row or inserting a new one. getDynamic reads that row back into a bean and fills in blanks when
 * none exists. Both methods key on user_id alone, so they address the same row.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.Dynamic_data;
import brisanix.think.com.aunt.db.bean.Dynamic_data_Table;
import brisanix.think.com.aunt.db.bean.Dynamic_data_bean;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class Dynamic_dataupdata {

    /**
     * Upsert keyed on user_id. If querySingle finds a row, an UPDATE rewrites Dynamic_String and
     * Dynamic_img on the rows with that id and reports true without checking how many rows
     * changed. Otherwise a new model is filled through insertData, and the result of its save() is
     * returned.
     */
    public static Boolean modifier(Dynamic_data_bean dynamic_data_bean){
        Dynamic_data dynamic_data = SQLite.select().from(Dynamic_data.class)
                .where(Dynamic_data_Table.user_id.eq(dynamic_data_bean.getUser_id())).querySingle();
        Boolean upisok = false;
        if (dynamic_data != null) {
            SQLite.update(Dynamic_data.class)
                    .set(Dynamic_data_Table.Dynamic_String.eq(dynamic_data_bean.getDynamic_String()),Dynamic_data_Table.Dynamic_img.eq(dynamic_data_bean.getList_img()))
                    .where(Dynamic_data_Table.user_id.eq(dynamic_data_bean.getUser_id()))
                    .execute();
            upisok = true;
        } else {
            Dynamic_data dynamic_data_save = new Dynamic_data();
            dynamic_data_save.insertData(dynamic_data_bean.getUser_id(),dynamic_data_bean.getDynamic_String(),dynamic_data_bean.getList_img());
            upisok = dynamic_data_save.save();
        }
        // After either branch, the whole table is read and each row is printed with the row count;
        // for example, three stored users print three lines that each start with the count 3.
        List<Dynamic_data> list = SQLite.select().from(Dynamic_data.class).queryList();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("数据库动态:" + list.size() + "," + list.get(i).toString());
        }
        return upisok;
    }


    /**
     * Never returns null. A missing row yields a bean that carries the requested id with empty
     * text and image list, so callers get the same shape as for a stored but blank record.
     */
    public static Dynamic_data_bean getDynamic(String member_id) {
        Dynamic_data_bean dynamic_data_bean =new Dynamic_data_bean();
        Dynamic_data user = SQLite.select().from(Dynamic_data.class)
                .where(Dynamic_data_Table.user_id.eq(member_id)).querySingle();
        if (user != null) {
            dynamic_data_bean.setUser_id(user.user_id);
            dynamic_data_bean.setDynamic_String(user.Dynamic_String);
            dynamic_data_bean. setList_img(user.Dynamic_img);
        } else {
            dynamic_data_bean.setUser_id(member_id);
            dynamic_data_bean.setDynamic_String("");
            dynamic_data_bean. setList_img("");
        }
        return dynamic_data_bean;
    }


}
