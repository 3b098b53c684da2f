/*
 * Holds one row of the Comment_draft3 table in AppDataBase. It extends the Comment_draft2 shape
 * with hfid and hfuid columns, for an autoincrement id plus seven text fields. insertData sets all
 * seven text fields at once, and toString lists every field, id included.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class Comment_draft3 extends BaseModel{
    @PrimaryKey(autoincrement = true)
    public long id;
    public String user_id;
    public String Dynamic_id;
    public String Dynamic_content;
    public String pinglun_id;
    public String hfid;
    public String hfuid;
    public String img;

    /**
     * Parameter order must match the field order: user_id, Dynamic_id, Dynamic_content,
     * pinglun_id, hfid, hfuid, img. Passing two strings in swapped places silently stores them in
     * the wrong columns. id is left as is, and nothing is written until the model is saved.
     */
    public void insertData(String user_id,String Dynamic_id,String Dynamic_content,String pinglun_id,String hfid,String hfuid,String img){
        this.user_id=user_id;
        this.Dynamic_id=Dynamic_id;
        this.Dynamic_content=Dynamic_content;
        this.pinglun_id=pinglun_id;
        this.hfid=hfid;
        this.hfuid=hfuid;
        this.img=img;
    }

    @Override
    public String toString() {
        // Prints every column value, with null fields shown as the text null inside the quotes.
        return "Comment_draft3{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", Dynamic_id='" + Dynamic_id + '\'' +
                ", Dynamic_content='" + Dynamic_content + '\'' +
                ", pinglun_id='" + pinglun_id + '\'' +
                ", hfid='" + hfid + '\'' +
                ", hfuid='" + hfuid  + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
