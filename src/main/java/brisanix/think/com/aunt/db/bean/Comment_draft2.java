/*
 * Holds one row of the Comment_draft2 table in AppDataBase. It has the same shape as Comment_draft
 * plus a pinglun_id column, for an autoincrement id and five text fields. insertData fills the
 * text fields and toString prints them.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class Comment_draft2 extends BaseModel{
    @PrimaryKey(autoincrement = true)
    public long id;
    public String user_id;
    public String Dynamic_id;
    public String Dynamic_content;
    public String pinglun_id;
    public String img;

    /**
     * Arguments are taken in declaration order, with pinglun_id fourth. id is not touched, and the
     * values are only in memory until the model is saved.
     */
    public void insertData(String user_id,String Dynamic_id,String Dynamic_content,String pinglun_id,String img){
        this.user_id=user_id;
        this.Dynamic_id=Dynamic_id;
        this.Dynamic_content=Dynamic_content;
        this.pinglun_id=pinglun_id;
        this.img=img;
    }

    @Override
    public String toString() {
        return "Comment_draft2{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", Dynamic_id='" + Dynamic_id + '\'' +
                ", Dynamic_content='" + Dynamic_content + '\'' +
                ", pinglun_id='" + pinglun_id + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
