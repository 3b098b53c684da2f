/*
 * Keeps comment drafts in Comment_draft2, one row per user_id, Dynamic_id and pinglun_id triple.
 * modifier finds the row by all three keys and either overwrites its content and image or inserts
 * a new draft, then prints every stored draft. getComment_bean looks up the same triple and copies
 * the row into a Comment_bean2, or builds an empty bean when none exists.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.Comment_bean2;
import brisanix.think.com.aunt.db.bean.Comment_draft2;
import brisanix.think.com.aunt.db.bean.Comment_draft2_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class Comment2_updata {

    /**
     * 评论修改、更新、保存数据
     */

    public static Boolean modifier(Comment_bean2 commentBean) {
        // All three keys must match, so a draft for the same dynamic but another pinglun_id is a
        // separate row.
        Comment_draft2 OldData = SQLite.select().from(Comment_draft2.class)
                .where(Comment_draft2_Table.user_id.eq(commentBean.getUser_id()),Comment_draft2_Table.Dynamic_id.eq(commentBean.getDynamic_id()),
                        Comment_draft2_Table.pinglun_id.eq(commentBean.getPinglun_id()))
                .querySingle();
        Boolean resut = false;
        if(OldData!= null){
            // Only content and image change; the key columns stay as found.
            SQLite.update(Comment_draft2.class)
                    .set(Comment_draft2_Table.Dynamic_content.eq(commentBean.getDynamic_content()),Comment_draft2_Table.img.eq(commentBean.getImg()))
                    .where(Comment_draft2_Table.user_id.eq(commentBean.getUser_id()),Comment_draft2_Table.Dynamic_id.eq(commentBean.getDynamic_id()),
                            Comment_draft2_Table.pinglun_id.eq(commentBean.getPinglun_id())).execute();
            // Reported as success whether or not the update touched a row.
            resut =true;
        }else{
            Comment_draft2 comment_draft2  = new Comment_draft2();
            comment_draft2.insertData(commentBean.getUser_id(),commentBean.getDynamic_id(),commentBean.getDynamic_content(),commentBean.getPinglun_id(),commentBean.getImg());
            // insertData takes user id, dynamic id, content, pinglun id and image in that order.
            resut = comment_draft2.save();
        }
        // Prints the full table after each write; the count shown on every line is the table size.
        List<Comment_draft2> list = SQLite.select().from(Comment_draft2.class).queryList();
        for(int i=0;i<list.size();i++){
            System.out.println("数据库动态:"+list.size()+","+list.get(i).toString());
        }
        return resut;
    }
    public static Comment_bean2 getComment_bean(String user_id,String Dynamic_id,String pinglun_id) {
        Comment_bean2 comment_bean = new Comment_bean2();
        Comment_draft2 draft = SQLite.select().from(Comment_draft2.class)
                .where(Comment_draft2_Table.user_id.eq(user_id),Comment_draft2_Table.Dynamic_id.eq(Dynamic_id),Comment_draft2_Table.pinglun_id.eq(pinglun_id)).querySingle();
        if(draft != null){
            comment_bean.setUser_id(draft.user_id);
            comment_bean.setDynamic_content(draft.Dynamic_content);
            comment_bean.setDynamic_id(draft.Dynamic_id);
            comment_bean.setPinglun_id(draft.pinglun_id);
            comment_bean.setImg(draft.img);
        }else {
            // Without a stored draft, only user_id is kept. Dynamic_id and pinglun_id come back as
            // empty strings rather than the values passed in, so callers needing those ids must
            // use their own arguments.
            comment_bean.setUser_id(user_id);
            comment_bean.setDynamic_content("");
            comment_bean.setDynamic_id("");
            comment_bean.setPinglun_id("");
            comment_bean.setImg("");
        }

        return comment_bean;
    }
}
