/*
 * Persists logged-in user records (id, token, nickname, avatar) in the User table and reads them
 * back. modifier updates a user by user_id or inserts a new one, while save inserts without
 * looking up an existing row. getUserbyfirst returns the last row of an unfiltered query, and
 * getUser returns one user's fields as a four-slot string array. Both write methods print the
 * whole table afterwards.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.db.bean.User;
import brisanix.think.com.aunt.db.bean.User_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class loginUpdata {


    /**
     * Updates nickname, avatar and token for a known user_id, or inserts a new user otherwise.
     * insertData takes token before nickname, which differs from the order used in set. The update
     * branch returns true, and the insert branch returns save()'s result.
     */
    public static Boolean modifier(UserLogin userLogin){
        User user  = SQLite.select().from(User.class)
                .where(User_Table.user_id.eq(userLogin.getUser_id()) ).querySingle();
        Boolean upisok = false;
        if (user != null) {
            SQLite.update(User.class)
                    .set(User_Table.nickname.eq(userLogin.getNickname()),User_Table.avatar.eq(userLogin.getAvatar()),User_Table.token.eq(userLogin.getToken()))
                    .where(User_Table.user_id.eq(userLogin.getUser_id())  )
                    .execute();
            upisok = true;
        } else {
            User Usersave = new User();
            Usersave.insertData(userLogin.getUser_id(),userLogin.getToken(),userLogin.getNickname(),userLogin.getAvatar());
            upisok = Usersave.save();
        }
        // Prints all stored users with the count after the upsert.
        List<User> list = SQLite.select().from(User.class).queryList();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("数据库:" + list.size() + "," + list.get(i).toString());
        }
        return upisok;
    }


    /**
     * Skips the lookup that modifier does and goes straight to insertData and save(), returning
     * save()'s result.
     */
    public static Boolean save(UserLogin userLogin){
        Boolean upisok = false;
            User Usersave = new User();
        Usersave.insertData(userLogin.getUser_id(),userLogin.getToken(),userLogin.getNickname(),userLogin.getAvatar());
        upisok = Usersave.save();
        // Prints all stored users with the count after the insert.
        List<User> list = SQLite.select().from(User.class).queryList();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("数据库:" + list.size() + "," + list.get(i).toString());
        }
        return upisok;
    }


    /**
     * Returns the last element of the list that queryList yields, for example index 2 of three
     * rows, or null for an empty table.
     */
    public static User getUserbyfirst() {
        List<User> list1 = SQLite.select().from(User.class).queryList();
        if (list1.size()>0){
            return list1.get(list1.size()-1);
        }else {
            return null;
        }
    }

//0：user_id  1：token 2：nickname 3：avatar
    public static String[] getUser(String member_id) {
        // The defaults are "0" for the id and empty strings otherwise, so an unknown member_id
        // gives {"0","","",""}. A matching row overwrites all four slots.
        String[] dynamic_data_bean =new String[]{"0","","",""};
        User user = SQLite.select().from(User.class)
                .where(User_Table.user_id.eq(member_id)).querySingle();
        if (user != null) {
            dynamic_data_bean[0] = user.user_id;
            dynamic_data_bean[1] = user.token;
            dynamic_data_bean[2] = user.nickname;
            dynamic_data_bean[3] = user.avatar;
        }
        return dynamic_data_bean;
    }


}
