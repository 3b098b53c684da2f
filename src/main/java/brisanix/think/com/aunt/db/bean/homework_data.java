/*
 * Stores one homework result per row: the user_id, the returned text and the photo reference, all
 * as strings under a database-assigned id.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description:作业api返回的数据
 */
@Table(database = AppDataBase.class)
public class homework_data extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;

    public String user_id;//用户id

    public String homework_String;//作业内容返回File_String

    public String homework_img;//File_img:作业的照片


    /**
     * Copies the three values in without touching id or writing to the database.
     */
    public void insertData(String user_id,String homework_String,String homework_img)
    {
        this.user_id=user_id;
        this.homework_String=homework_String;
        this.homework_img=homework_img;
    }

}
