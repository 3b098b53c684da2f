/*
 * A DBFlow table model for a simpler question record in AppDataBase. It holds a user id, the
 * question text and an image, under an auto-increment id.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class Anttiwen_data extends BaseModel {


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


    /**
     * Only fills the three fields: id stays unchanged, and nothing is stored until the model is
     * saved or inserted.
     */
    public void insertData(String user_id, String tiwen_String, String img) {
        this.user_id = user_id;//用户id
        this.tiwen_String = tiwen_String;//提问内容
        this.img = img;//提问图片
    }

    @Override
    public String toString() {
        return "Anttiwen_data{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", tiwen_String='" + tiwen_String + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
