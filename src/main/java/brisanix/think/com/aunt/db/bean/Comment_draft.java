/*
 * Holds one row of the Comment_draft table in AppDataBase: an autoincrement id plus four text
 * columns. insertData fills the text fields in a single call, and toString prints every field.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class Comment_draft extends BaseModel{
    @PrimaryKey(autoincrement = true)
    public long id;
    public String user_id;
    public String Dynamic_id;
    public String Dynamic_content;
    public String img;

    /**
     * Only sets fields in memory. id keeps its value, and nothing reaches the table until the
     * model is saved through BaseModel.
     */
    public void insertData(String user_id,String Dynamic_id,String Dynamic_content,String img){
        this.user_id=user_id;
        this.Dynamic_id=Dynamic_id;
        this.Dynamic_content=Dynamic_content;
        this.img=img;
    }

    @Override
    public String toString() {
        return "Comment_draft{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", Dynamic_id='" + Dynamic_id + '\'' +
                ", Dynamic_content='" + Dynamic_content + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
