/*
 * A DBFlow table model for a question record in AppDataBase. It holds a user id, the question
 * text, an image, a related item id and a selection flag, under an auto-increment id.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class Anthuida_data extends BaseModel {


    /**
     * 自增列的注解，每次插入都会自动 +1
     */

    @PrimaryKey(autoincrement = true)
    public long id;//id

    @Column
    public String user_id;//用户id

    @Column
    public String tiwen_String;//提问内容

    @Column
    public String img;//提问图片


    @Column
    public String item_id;//关联的item_id


    /**
     * A nullable Boolean; the table adapter stores it as an INTEGER through a BooleanConverter and
     * stores null as NULL.
     */
    @Column
    public Boolean check_select;


    /**
     * Only fills the fields: it neither sets id nor writes to the database, so a save or insert
     * call must follow.
     */
    public void insertData(String user_id, String tiwen_String, String img, String item_id, Boolean check_select) {
        this.user_id = user_id;//用户id
        this.tiwen_String = tiwen_String;//提问内容
        this.img = img;//提问图片
        this.item_id = item_id;//关联的id
        this.check_select = check_select;
    }

    @Override
    public String toString() {
        return "Anthuida_data{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", tiwen_String='" + tiwen_String + '\'' +
                ", img='" + img + '\'' +
                ", item_id='" + item_id + '\'' +
                ", check_select=" + check_select +
                '}';
    }
}
