/*
 * Keeps one content string for each pair of user_id and chat_id in sixin_data. modifier updates
 * the stored row or inserts a new one, and getSixin reads it back into a sixin_bean with empty
 * defaults on a miss.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.sixin_bean;
import brisanix.think.com.aunt.db.bean.sixin_data;
import brisanix.think.com.aunt.db.bean.sixin_data_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class sixin_dataupdata {

    /**
     * Both the lookup and the UPDATE filter on user_id and chat_id together, so only content
     * changes on an existing pair and true is returned. Otherwise a new row is saved, and save()'s
     * result is returned.
     */
    public static Boolean modifier(sixin_bean sixin_bean){
        sixin_data dynamic_data = SQLite.select().from(sixin_data.class)
                .where(sixin_data_Table.user_id.eq(sixin_bean.getUser_id()),sixin_data_Table.chat_id.eq(sixin_bean.getChat_id())).querySingle();
        Boolean upisok = false;
        if (dynamic_data != null) {
            SQLite.update(sixin_data.class)
                    .set(sixin_data_Table.content.eq(sixin_bean.getContent()))
                    .where(sixin_data_Table.user_id.eq(sixin_bean.getUser_id()), sixin_data_Table.chat_id.eq(sixin_bean.getChat_id()))
                    .execute();
            upisok = true;
        } else {
            sixin_data sixin_data_save = new sixin_data();
            sixin_data_save.insertData(sixin_bean.getUser_id(), sixin_bean.getChat_id(),sixin_bean.getContent());
            upisok = sixin_data_save.save();
        }
        // Prints every stored row with the count after the write.
        List<sixin_data> list = SQLite.select().from(sixin_data.class).queryList();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("数据库动态:" + list.size() + "," + list.get(i).toString());
        }
        return upisok;
    }


    /**
     * On a miss the bean keeps member_id but sets chat_id to an empty string rather than the
     * requested one. For example, ("5","9") with no row returns user "5", chat "" and content "".
     */
    public static sixin_bean getSixin(String member_id ,String chat_id) {
        sixin_bean sixin_beanbean =new sixin_bean();
        sixin_data user = SQLite.select().from(sixin_data.class)
                .where(sixin_data_Table.user_id.eq(member_id), sixin_data_Table.chat_id.eq(chat_id)).querySingle();
        if (user != null) {
            sixin_beanbean.setUser_id(user. user_id);
            sixin_beanbean. setChat_id(user. chat_id);
            sixin_beanbean.  setContent(user. content);
        } else {
            sixin_beanbean.setUser_id(member_id);
            sixin_beanbean.setChat_id("");
            sixin_beanbean. setContent("");
        }
        return sixin_beanbean;
    }


}
