/*
 * Models a list of notification entries, each linking a news item, a message and a comment to ids
 * and a time. Nested objects default to null and text fields to empty strings or "0", so readers
 * must null-check before reaching into them.
 */
package brisanix.think.com.aunt.bean

class Antzan_bean : baseBean(){
    /**
     * Null until assigned, so callers need a null check before iterating.
     */
    var list: ArrayList<Antzan_bean_list>? = null

    class Antzan_bean_list{
        /**
         * Fields without a declared type, like this one, are inferred as String from the empty
         * literal.
         */
        var id = ""//噗新闻评论的ID
        var news:Antzan_bean_list_news? = null//噗新闻内容
        var summary:String = ""
        var topic_id = ""//话题ID
        var news_id:String = ""//噗新闻ID
        var book_id:String = ""
        var ant_id:String = ""
        var moment = ""//评论时间
        var message:Antzan_bean_list_message? = null//消息通知信息
        var totypes = ""//消息类型 1：噗新闻 2：艾课圈
        /**
         * The default "0" matches neither of the listed states.
         */
        var status:String = "0"//转传的状态 1正常 2删除
        var comment:Antzan_bean_list_comment? = null//点赞噗新闻的人的信息
        //新闻列表新闻信息
        class Antzan_bean_list_news{
            var user:Antzan_bean_list_news_user? = null//新闻用户信息
            var summary:String = ""//新闻评论

            class Antzan_bean_list_news_user{
                var avatar:String = ""//发布新闻人的头像
                var nickname:String = ""//发布新闻人的姓名
            }
        }
        //参加噗新闻的评论         //转传的评论内容
        class Antzan_bean_list_comment{
            var content:String = ""
            var isdel:Boolean = false//评论是否存在
            var user:Antzan_bean_list_comment_user? = null//点赞噗新闻的人的信息
            /**
             * These reply ids are strings, with "0" as the default.
             */
            var hfid = "0"//回复ID
            var hfuid = "0"
            var pid = "0"
            var reply:Antzan_bean_list_comment_reply? = null

            class Antzan_bean_list_comment_reply{//新闻ID，，，艾课圈ID---艾课圈内容
                var news_id = ""//噗新闻ID"
                var ant_id = ""//艾课圈ID"
                var pid = ""
                var hfid = ""
                var hfuid = ""
            }

            class Antzan_bean_list_comment_user{
                var avatar:String = ""//点赞噗新闻的人的头像
                var nickname:String = ""//点赞噗新闻的人的姓名
            }
        }

        class Antzan_bean_list_message{
            var content:String = ""//噗新闻内容
            var title:String = ""//噗新闻内容评论
            /**
             * Refers to the message's own nested reply class, not the one inside
             * Antzan_bean_list_comment.
             */
            var reply:Antzan_bean_list_comment_reply? = null
            var isdel:Boolean = false//评论是否存在
            var user:Antzan_bean_list_message_user? = null

            /**
             * Has the same fields as the comment's reply class but is a separate type, so the two
             * are not interchangeable.
             */
            class Antzan_bean_list_comment_reply{//新闻ID，，，艾课圈ID---艾课圈内容
                var news_id = ""//噗新闻ID"
                var ant_id = ""//艾课圈ID"
                var pid = ""
                var hfid = ""
                var hfuid = ""
            }

            class Antzan_bean_list_message_user{
                /**
                 * Unlike the string ids elsewhere, uid is an Int that defaults to 0.
                 */
                var uid:Int = 0//噗新闻评论人id
                var avatar:String = ""//噗新闻评论人头像
                var nickname:String = ""//噗新闻评论人昵称
            }
        }
    }
}
