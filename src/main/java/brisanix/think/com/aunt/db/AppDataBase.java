/*
 * Declares the DBFlow database, with the name and schema version that the table models reference.
 */
package brisanix.think.com.aunt.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDataBase.name, version = AppDataBase.VERSION)

public class AppDataBase {

    public static final String name = "thinkDataBase2";  //数据库名称

    public static final int VERSION =8;
}
