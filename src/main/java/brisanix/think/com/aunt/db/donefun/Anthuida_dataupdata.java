/*
 * Saves and loads answer drafts, one row per user_id and item_id pair, through DBFlow. modifier
 * looks the pair up and either updates the answer text, image and check flag of the existing row
 * or inserts a new row, then prints every stored row to standard output. gethuida reads the same
 * pair back into an ant_huida_bean and fills empty values when nothing is stored.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.Anthuida_data;
import brisanix.think.com.aunt.db.bean.Anthuida_data_Table;
import brisanix.think.com.aunt.db.bean.ant_huida_bean;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class Anthuida_dataupdata {
    /**
     * 修改、更新、保存数据
     */

    public static Boolean modifier(ant_huida_bean bean) {
        // The lookup and the update use the same two-column filter, so an existing pair is changed
        // in place rather than duplicated.
        Anthuida_data OldData = SQLite.select().from(Anthuida_data.class)
                .where(Anthuida_data_Table.user_id.eq(bean.getUser_id()),Anthuida_data_Table.item_id.eq(bean.getItem_id())).querySingle();
        Boolean resut = false;
        if(OldData!= null){
            // The answer text is stored in the tiwen_String column, and gethuida reads it back
            // from there.
            SQLite.update(Anthuida_data.class)
                    .set(Anthuida_data_Table.tiwen_String.eq(bean.getHuida_String()),
                            Anthuida_data_Table.img.eq(bean.getImg()),
                            Anthuida_data_Table.check_select.eq(bean.getCheck_select()))
                    .where(Anthuida_data_Table.user_id.eq(bean.getUser_id()),Anthuida_data_Table.item_id.eq(bean.getItem_id())).execute();
            // Reported as success whether or not the update changed a row.
            resut =true;
        }else{
            Anthuida_data anthuida_data = new Anthuida_data();
            anthuida_data.insertData(bean.getUser_id(),bean.getHuida_String(),bean.getImg(),bean.getItem_id(),bean.getCheck_select());
            // On insert, the result is whatever save reports.
            resut = anthuida_data.save();
        }
        // Lists the whole table after each write, so the cost grows with the number of stored
        // rows.
        List<Anthuida_data> list = SQLite.select().from(Anthuida_data.class).queryList();
        for(int i=0;i<list.size();i++){
            System.out.println("回答动态:"+list.size()+","+list.get(i).toString());
        }
        return resut;
    }
    /**获取回答信息**/
    public static ant_huida_bean gethuida(String user_id,String item_id){
        ant_huida_bean bean = new ant_huida_bean();
        Anthuida_data data = SQLite.select().from(Anthuida_data.class)
                .where(Anthuida_data_Table.user_id.eq(user_id), Anthuida_data_Table.item_id.eq(item_id)).querySingle();
        if(data != null){
            bean.setUser_id(data.user_id);
            bean.setHuida_String(data.tiwen_String);
            bean.setImg(data.img);
            bean.setItem_id(data.item_id);
            bean.setCheck_select(data.check_select);
        }else{
            // With no stored row, the bean keeps the requested ids and gets an empty answer, an
            // empty image and an unchecked flag, so callers never receive null.
            bean.setUser_id(user_id);
            bean.setHuida_String("");
            bean.setImg("");
            bean.setItem_id(item_id);
            bean.setCheck_select(false);
        }


        return bean;
    }

}
