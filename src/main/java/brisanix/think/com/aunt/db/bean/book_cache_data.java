/*
 * Holds one video cache record per row: the user, the media's tag value and how far caching has
 * got, stored as text in progress.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: 视频缓存记录
 */
@Table(database = AppDataBase.class)
public class book_cache_data extends BaseModel {
    /**
     * Stays 0 until the database assigns a key on insert.
     */
    @PrimaryKey(autoincrement = true)
    public long id;

    public String user_id;//用户id

    public String mediaetag;//视频对应的tag值

    public String progress;//缓存的进度


    /**
     * Sets the three data fields only; id is left alone and nothing is written until a save.
     */
    public void insertData(String user_id,String mediaetag,String progress)
    {
        this.user_id=user_id;
        this.mediaetag=mediaetag;
        this.progress=progress;
    }

    @Override
    public String toString() {
        // Prints all four fields, id first.
        return "book_cache_data{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", mediaetag='" + mediaetag + '\'' +
                ", progress='" + progress + '\'' +
                '}';
    }
}
