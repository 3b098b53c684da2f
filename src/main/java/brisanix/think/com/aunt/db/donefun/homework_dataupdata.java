/*
 * Saves and loads one homework record per user id, made of a text string and an image-list string,
 * in the homework_data table. modifier either updates the stored row or inserts a new one.
 * getDynamic converts a row back into an anthomework_data_bean and substitutes empty strings when
 * nothing is stored.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.Dynamic_data_Table;
import brisanix.think.com.aunt.db.bean.anthomework_data_bean;
import brisanix.think.com.aunt.db.bean.homework_data;
import brisanix.think.com.aunt.db.bean.homework_data_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class homework_dataupdata {

    /**
     * Looks up an existing row for the bean's user_id, then either updates homework_String and
     * homework_img for that user_id or inserts a new model. The update branch reports true
     * unconditionally, while the insert branch returns save()'s result.
     */
    public static Boolean modifier(anthomework_data_bean dynamic_data_bean){
        homework_data dynamic_data = SQLite.select().from(homework_data.class)
                .where(Dynamic_data_Table.user_id.eq(dynamic_data_bean.getUser_id())).querySingle();
        Boolean upisok = false;
        if (dynamic_data != null) {
            SQLite.update(homework_data.class)
                    .set(homework_data_Table.homework_String.eq(dynamic_data_bean.getHomework_String()),homework_data_Table.homework_img.eq(dynamic_data_bean.getList_img()))
                    .where(homework_data_Table.user_id.eq(dynamic_data_bean.getUser_id()))
                    .execute();
            upisok = true;
        } else {
            homework_data dynamic_data_save = new homework_data();
            dynamic_data_save.insertData(dynamic_data_bean.getUser_id(),dynamic_data_bean.getHomework_String(),dynamic_data_bean.getList_img());
            upisok = dynamic_data_save.save();
        }
        // Prints every homework row with the table size after the write.
        List<homework_data> list = SQLite.select().from(homework_data.class).queryList();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("数据库动态:" + list.size() + "," + list.get(i).toString());
        }
        return upisok;
    }


    /**
     * Returns a bean for member_id and never returns null. When no row matches, the homework text
     * and image list are empty strings and the id is the requested one.
     */
    public static anthomework_data_bean getDynamic(String member_id) {
        anthomework_data_bean dynamic_data_bean =new anthomework_data_bean();
        homework_data user = SQLite.select().from(homework_data.class)
                .where(homework_data_Table.user_id.eq(member_id)).querySingle();
        if (user != null) {
            dynamic_data_bean.setUser_id(user.user_id);
            dynamic_data_bean.setHomework_String(user.homework_String);
            dynamic_data_bean. setList_img(user.homework_img);
        } else {
            dynamic_data_bean.setUser_id(member_id);
            dynamic_data_bean.setHomework_String("");
            dynamic_data_bean. setList_img("");
        }
        return dynamic_data_bean;
    }


}
