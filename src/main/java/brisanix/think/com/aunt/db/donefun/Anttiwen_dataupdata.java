/*
 * Saves and loads question drafts keyed by user_id alone. modifier overwrites the text and image
 * of the row found for that user, or inserts a new row when none exists, then prints the whole
 * table. getanttiwen returns the stored draft for the user, or an empty one carrying the requested
 * id.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.Anttiwen_data;
import brisanix.think.com.aunt.db.bean.Anttiwen_data_Table;
import brisanix.think.com.aunt.db.bean.ant_tiwen;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class Anttiwen_dataupdata {
    /**
     * 修改、更新、保存数据
     */

    public static Boolean modifier(ant_tiwen AntTiwen) {
        // querySingle gives the first matching row or null, and null sends the call to the insert
        // branch.
        Anttiwen_data OldData = SQLite.select().from(Anttiwen_data.class)
                .where(Anttiwen_data_Table.user_id.eq(AntTiwen.getUser_id())).querySingle();
        Boolean resut = false;
        if(OldData!= null){
            SQLite.update(Anttiwen_data.class)
                    .set(Anttiwen_data_Table.tiwen_String.eq(AntTiwen.getTiwen_String()),
                            Anttiwen_data_Table.img.eq(AntTiwen.getImg()))
                    .where(Anttiwen_data_Table.user_id.eq(AntTiwen.getUser_id())).execute();
            // True on the update path regardless of the rows affected; the insert path returns the
            // result of save.
            resut =true;
        }else{
            Anttiwen_data anttiwen_data = new Anttiwen_data();
            anttiwen_data.insertData(AntTiwen.getUser_id(),AntTiwen.getTiwen_String(),AntTiwen.getImg());
            resut = anttiwen_data.save();
        }
        // Debug dump of every row after each write; each printed line repeats the table size.
        List<Anttiwen_data> list = SQLite.select().from(Anttiwen_data.class).queryList();
        for(int i=0;i<list.size();i++){
            System.out.println("提问动态:"+list.size()+","+list.get(i).toString());
        }
        return resut;
    }
    /**获取提问信息**/
    public static ant_tiwen getanttiwen(String user_id){
        ant_tiwen bean = new ant_tiwen();
        Anttiwen_data data = SQLite.select().from(Anttiwen_data.class)
                .where(Anttiwen_data_Table.user_id.eq(user_id)).querySingle();
        if(data != null){
            bean.setUser_id(data.user_id);
            bean.setTiwen_String(data.tiwen_String);
            bean.setImg(data.img);
        }else{
            // With no stored draft, the user id is kept and the text and image are empty strings,
            // so callers never get null fields from this path.
            bean.setUser_id(user_id);
            bean.setTiwen_String("");
            bean.setImg("");
        }


        return bean;
    }

}
