/*
 * Declares a table in AppDataBase through DBFlow annotations, with an autoincrementing id and
 * three text fields; save, delete and related persistence calls come from BaseModel.
 */
package brisanix.think.com.aunt.db.bean;

import brisanix.think.com.aunt.db.AppDataBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class Dynamic_data extends BaseModel {

    public Dynamic_data(){

    }

    /**
     * This stays 0 until the model is saved and the database assigns a key.
     */
    @PrimaryKey(autoincrement = true)
    public long id;
    public String user_id;
    public String Dynamic_String;
    public String Dynamic_img;

    /**
     * This only sets the three fields. Nothing is written until the model is saved.
     */
    public void insertData(String user_id,String Dynamic_String,String Dynamic_img){
        this.user_id = user_id;
        this.Dynamic_String = Dynamic_String;
        this.Dynamic_img = Dynamic_img;
    }

    @Override
    public String toString() {
        return "Dynamic_data{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", Dynamic_String='" + Dynamic_String + '\'' +
                ", Dynamic_img='" + Dynamic_img + '\'' +
                '}';
    }

}
