/*
 * Caches one private message per row, tied to a user and a chat by their ids, with the message
 * text in content.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: 私信缓存数据
 */
@Table(database = AppDataBase.class)
public class sixin_data extends BaseModel {
    /**
     * Assigned by the database on insert; 0 means not yet saved.
     */
    @PrimaryKey(autoincrement = true)
    public long id;

    public String user_id;//用户id

    public String chat_id;//聊天id

    public String content;//内容


    /**
     * Fills the three fields but writes nothing; id is left as it is.
     */
    public void insertData(String user_id,String chat_id,String content)
    {
        this.user_id=user_id;
        this.chat_id=chat_id;
        this.content=content;
    }

    @Override
    public String toString() {
        // Prints id and the three text fields.
        return "sixin_data{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", chat_id='" + chat_id + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
