/*
 * Holds one stored user record: the database key id plus user_id, token, nickname and avatar, all
 * kept as text.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: 用户存储
 */
@Table(database = AppDataBase.class)
public class User extends BaseModel {
    /**
     * The database assigns this on insert; a new object keeps 0 until then.
     */
    @PrimaryKey(autoincrement = true)
    public long id;

    public String user_id;

    public String token;

    public String nickname;

    public String avatar;

    /**
     * Sets every field except id and does not write anything; a save call from BaseModel is still
     * needed.
     */
    public void insertData(String user_id,String token,String nickname,String avatar)
    {
        this.user_id=user_id;
        this.token=token;
        this.nickname = nickname;
        this.avatar = avatar;
    }


    @Override
    public String toString() {
        // Lists every field, token included.
        return "User{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
