/*
 * Keeps reply drafts in Comment_draft3, one row per combination of user_id, Dynamic_id,
 * pinglun_id, hfid and hfuid. modifier matches all five keys and either updates the content and
 * image of the found row or inserts a new draft, then prints the whole table. getComment_bean
 * reads the same five-key row into a Comment_bean3, or returns an empty bean whose hfid and hfuid
 * are "0".
 */
package brisanix.think.com.aunt.db.donefun;

import brisanix.think.com.aunt.db.bean.Comment_bean3;
import brisanix.think.com.aunt.db.bean.Comment_draft3;
import brisanix.think.com.aunt.db.bean.Comment_draft3_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class Comment3_updata {
    /**
     * 回复评论修改、更新、保存数据
     */

    public static Boolean modifier(Comment_bean3 commentBean) {
        // Five-way match: replies that differ in any one key, such as the same comment with
        // another hfuid, are kept as separate drafts.
        Comment_draft3 OldData = SQLite.select().from(Comment_draft3.class)
                .where(Comment_draft3_Table.user_id.eq(commentBean.getUser_id()),Comment_draft3_Table.Dynamic_id.eq(commentBean.getDynamic_id()),
                        Comment_draft3_Table.pinglun_id.eq(commentBean.getPinglun_id()),Comment_draft3_Table.hfid.eq(commentBean.getHfid()),
                        Comment_draft3_Table.hfuid.eq(commentBean.getHfuid())).querySingle();
        Boolean resut = false;
        if(OldData!= null){
            // The update repeats the lookup filter, so only the row just found is touched; content
            // and image are the only columns written.
            SQLite.update(Comment_draft3.class)
                    .set(Comment_draft3_Table.Dynamic_content.eq(commentBean.getDynamic_content()),Comment_draft3_Table.img.eq(commentBean.getImg()))
                    .where(Comment_draft3_Table.user_id.eq(commentBean.getUser_id()),Comment_draft3_Table.Dynamic_id.eq(commentBean.getDynamic_id()),
                            Comment_draft3_Table.pinglun_id.eq(commentBean.getPinglun_id()),Comment_draft3_Table.hfid.eq(commentBean.getHfid()),
                            Comment_draft3_Table.hfuid.eq(commentBean.getHfuid())).execute();
            // True even if the update changed nothing, since its row count is not checked.
            resut =true;
        }else{
            Comment_draft3 comment_draft3  = new Comment_draft3();
            // Arguments follow insertData's order: user, dynamic, content, pinglun, hfid, hfuid,
            // image.
            comment_draft3.insertData(commentBean.getUser_id(),commentBean.getDynamic_id(),commentBean.getDynamic_content(),
                    commentBean.getPinglun_id(),commentBean.getHfid(),commentBean.getHfuid(),commentBean.getImg());
            // On insert, the method returns the result of save.
            resut = comment_draft3.save();
        }
        // Debug listing of every stored reply draft after each write.
        List<Comment_draft3> list = SQLite.select().from(Comment_draft3.class).queryList();
        for(int i=0;i<list.size();i++){
            System.out.println("数据库动态:"+list.size()+","+list.get(i).toString());
        }
        return resut;
    }
    public static Comment_bean3 getComment_bean(String user_id,String Dynamic_id,String pinglun_id,String hfid,String hfuid) {
        Comment_bean3 comment_bean = new Comment_bean3();
        Comment_draft3 draft = SQLite.select().from(Comment_draft3.class)
                .where(Comment_draft3_Table.user_id.eq(user_id),Comment_draft3_Table.Dynamic_id.eq(Dynamic_id),
                        Comment_draft3_Table.pinglun_id.eq(pinglun_id),Comment_draft3_Table.hfid.eq(hfid),
                        Comment_draft3_Table.hfuid.eq(hfuid)).querySingle();
        if(draft != null){
            comment_bean.setUser_id(draft.user_id);
            comment_bean.setDynamic_content(draft.Dynamic_content);
            comment_bean.setDynamic_id(draft.Dynamic_id);
            comment_bean.setPinglun_id(draft.pinglun_id);
            comment_bean.setHfid(draft.hfid);
            comment_bean.setHfuid(draft.hfuid);
            comment_bean.setImg(draft.img);


        }else {
            // With no draft, user_id is kept, while Dynamic_id and pinglun_id become empty strings
            // rather than the arguments.
            comment_bean.setUser_id(user_id);
            comment_bean.setDynamic_content("");
            comment_bean.setDynamic_id("");
            comment_bean.setPinglun_id("");
            // hfid and hfuid default to "0" rather than empty, unlike the other key fields.
            comment_bean.setHfid("0");
            comment_bean.setHfuid("0");
            comment_bean.setImg("");
        }

        return comment_bean;
    }
}
