/*
 * Keeps comment drafts in Comment_draft, one row per user_id and Dynamic_id pair. modifier updates
 * the content and image of the matching row, or inserts a new one, then prints every row.
 * getComment_bean copies the matching row into a Comment_bean, or returns an empty one when no
 * draft exists.
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.Comment_bean;
import brisanix.think.com.aunt.db.bean.Comment_draft;
import brisanix.think.com.aunt.db.bean.Comment_draft_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class Comment_updata {

    /**
     * 修改、更新、保存数据
     */

    public static Boolean modifier(Comment_bean commentBean) {
        // Both keys must match, so a user has a separate draft for each dynamic.
        Comment_draft OldData = SQLite.select().from(Comment_draft.class)
                .where(Comment_draft_Table.user_id.eq(commentBean.getUser_id()),Comment_draft_Table.Dynamic_id.eq(commentBean.getDynamic_id())).querySingle();
        Boolean resut = false;
        if(OldData!= null){
            SQLite.update(Comment_draft.class)
                    .set(Comment_draft_Table.Dynamic_content.eq(commentBean.getDynamic_content()),Comment_draft_Table.img.eq(commentBean.getImg()))
                    .where(Comment_draft_Table.user_id.eq(commentBean.getUser_id()),Comment_draft_Table.Dynamic_id.eq(commentBean.getDynamic_id())).execute();
            // Success is reported without checking whether the update affected a row.
            resut =true;
        }else{
            Comment_draft comment_draft = new Comment_draft();
            comment_draft.insertData(commentBean.getUser_id(),commentBean.getDynamic_id(),commentBean.getDynamic_content(),commentBean.getImg());
            // The insert path returns the result of save, so false means the new draft was not
            // stored.
            resut = comment_draft.save();
        }
        // Full-table dump after every write; each line repeats the table size before the row.
        List<Comment_draft> list = SQLite.select().from(Comment_draft.class).queryList();
        for(int i=0;i<list.size();i++){
            System.out.println("数据库动态:"+list.size()+","+list.get(i).toString());
        }
        return resut;
    }
    public static Comment_bean getComment_bean(String user_id,String Dynamic_id) {
        Comment_bean comment_bean = new Comment_bean();
        Comment_draft draft = SQLite.select().from(Comment_draft.class)
                .where(Comment_draft_Table.user_id.eq(user_id),Comment_draft_Table.Dynamic_id.eq(Dynamic_id)).querySingle();
        if(draft != null){
            comment_bean.setUser_id(draft.user_id);
            comment_bean.setDynamic_content(draft.Dynamic_content);
            comment_bean.setDynamic_id(draft.Dynamic_id);
            comment_bean.setImg(draft.img);
        }else {
            // With no stored draft, user_id is kept, Dynamic_id comes back empty instead of the
            // requested id, and content and image are empty.
            comment_bean.setUser_id(user_id);
            comment_bean.setDynamic_content("");
            comment_bean.setDynamic_id("");
            comment_bean.setImg("");
        }

        return comment_bean;
    }
}
