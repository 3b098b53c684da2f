/*
 * Stores a progress string for each pair of user id and mediaetag in book_cache_data, using the
 * same select-then-update-or-insert pattern as the dynamic helper. modifier writes a bean's
 * progress, and getbookprogreee reads it back, defaulting to "0" when the pair has never been
 * saved. Both build their WHERE clause from both columns, so one user can hold a separate progress
 * for each mediaetag.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.book_cache_bean;
import brisanix.think.com.aunt.db.bean.book_cache_data;
import brisanix.think.com.aunt.db.bean.book_cache_data_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class book_cache_dataupdata {

    /**
     * The lookup matches on user_id and mediaetag together, because DBFlow ANDs multiple where
     * arguments. For an existing pair only progress is rewritten and true is returned. A new pair
     * is inserted through insertData and save(), and save()'s result becomes the return value.
     */
    public static Boolean modifier(book_cache_bean book_cache_bean){
        book_cache_data dynamic_data = SQLite.select().from(book_cache_data.class)
                .where(book_cache_data_Table.user_id.eq(book_cache_bean.getUser_id()),book_cache_data_Table.mediaetag.eq(book_cache_bean.getMediaetag())).querySingle();
        Boolean upisok = false;
        if (dynamic_data != null) {
            SQLite.update(book_cache_data.class)
                    .set(book_cache_data_Table.progress.eq(book_cache_bean.getProgress()))
                    .where(book_cache_data_Table.user_id.eq(book_cache_bean.getUser_id()), book_cache_data_Table.mediaetag.eq(book_cache_bean.getMediaetag()))
                    .execute();
            upisok = true;
        } else {
            book_cache_data dynamic_data_save = new book_cache_data();
            dynamic_data_save.insertData(book_cache_bean.getUser_id(),book_cache_bean.getMediaetag(),book_cache_bean.getProgress());
            upisok = dynamic_data_save.save();
        }
        // Dumps every cached row with the total count after the write, whichever branch ran.
        List<book_cache_data> list = SQLite.select().from(book_cache_data.class).queryList();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("数据库动态:" + list.size() + "," + list.get(i).toString());
        }
        return upisok;
    }


    /**
     * Logs the requested pair first, then returns a bean for it. An unknown pair gives progress
     * "0"; for example, user "7" with an unseen mediaetag yields user_id "7", that same mediaetag
     * and progress "0".
     */
    public static book_cache_bean getbookprogreee(String member_id,String mediaetag) {
        System.out.println("数据库动态:" + member_id + ",," + mediaetag);
        book_cache_bean dynamic_data_bean =new book_cache_bean();
        book_cache_data user = SQLite.select().from(book_cache_data.class)
                .where(book_cache_data_Table.user_id.eq(member_id), book_cache_data_Table.mediaetag.eq(mediaetag)).querySingle();
        if (user != null) {
            dynamic_data_bean.setUser_id(user. user_id);
            dynamic_data_bean. setMediaetag(user. mediaetag);
            dynamic_data_bean.  setProgress(user. progress);
        } else {
            dynamic_data_bean.setUser_id(member_id);
            dynamic_data_bean.setMediaetag(mediaetag);
            dynamic_data_bean. setProgress("0");
        }
        return dynamic_data_bean;
    }


}
