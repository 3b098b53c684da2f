/*
 * Holds a list of comment items, each with id, book_id, content, moment, an iszan flag and count
 * strings, plus a user and a bookInfo object. Field names follow the keys of the sample JSON in
 * the doc comments, but uid and address from that sample have no field here. Scalars are private
 * behind getters and setters. list, user and bookInfo are lateinit and must be assigned before
 * they are read.
 */
package brisanix.think.com.aunt.bean

class bean_bookping_item : baseBean() {
    /**
     * list : [{"id":"2","uid":"263","address":"","book_id":"28","iszan":true,"content":"测试本条评论信息","moment":"发布时间","bookInfo":{"booktitle":"基因传——生命的不在","avatar":"/img/test/bookimg/含着泪花的笑.jpg_300x0.png","book_score":"9.3"},"user":{"nickname":"...","avatar":"/img/test/bookimg/展开图标 2.png.png"},"zan_num":12,"child_num":3}]
     */

    lateinit var list:ArrayList<bean_bookping_item_item>

    /**
     * One entry of list. Its nested user and bookInfo classes are distinct types from the
     * like-named ones in bean_bookping_detail_item, so objects cannot be shared between the two
     * beans.
     */
    class bean_bookping_item_item {
        /**
         * id : 2
         * uid : 263
         * address :
         * book_id : 28
         * iszan : true
         * content : 测试本条评论信息
         * moment : 发布时间
         * bookInfo : {"booktitle":"基因传——生命的不在","avatar":"/img/test/bookimg/含着泪花的笑.jpg_300x0.png","book_score":"9.3"}
         * user : {"nickname":"...","avatar":"/img/test/bookimg/展开图标 2.png.png"}
         * zan_num : 12
         * child_num : 3
         */

        private var id: Int = 0
        private var book_id: Int = 0

        private var content:String=""
        private var moment:String=""

        private var iszan: Boolean = false

        // Counts are Strings although the sample shows numbers such as 12 and 3, so callers parse
        // them before arithmetic; an unset count reads as an empty string.
        private var zan_num:String=""
        private var child_num:String=""

        fun getBook_id(): Int {
            return book_id
        }

        fun setBook_id(book_id: Int) {
            this.book_id = book_id
        }



        fun getId(): Int {
            return id
        }

        fun setId(id: Int) {
            this.id = id
        }



        fun getContent(): String? {
            return content
        }

        fun setContent(content: String) {
            this.content = content
        }



        // The getters here are declared String? while the fields are non-null and start empty, so
        // through these setters they never yield null.
        fun getZan_num(): String? {
            return zan_num
        }

        fun setZan_num(zan_num: String) {
            this.zan_num = zan_num
        }

        fun getChild_num(): String? {
            return child_num
        }

        fun setChild_num(child_num: String) {
            this.child_num = child_num
        }

        fun getMoment(): String? {
            return moment
        }

        fun setMoment(moment: String) {
            this.moment = moment
        }

        fun getIszan(): Boolean {
            return iszan
        }

        fun setIszan(iszan: Boolean) {
            this.iszan = iszan
        }


        // Reading user or bookInfo before assignment throws UninitializedPropertyAccessException
        // rather than returning null.
        lateinit var user: bean_bookping_item_item_user

        lateinit var bookInfo: bean_bookping_item_item_bookInfo

        // Unlike the user type in bean_bookping_detail_item, this one keeps no uid or user_tags,
        // only nickname and avatar.
        class bean_bookping_item_item_user {
            /**
             * nickname : ...
             * avatar : /img/test/bookimg/展开图标 2.png.png
             */

            private var nickname: String=""
            private var avatar: String=""

            fun getNickname(): String? {
                return nickname
            }

            fun setNickname(nickname: String) {
                this.nickname = nickname
            }

            fun getAvatar(): String? {
                return avatar
            }

            fun setAvatar(avatar: String) {
                this.avatar = avatar
            }
        }

        class bean_bookping_item_item_bookInfo {
            /**
             * booktitle : 基因传——生命的不在
             * avatar : /img/test/bookimg/含着泪花的笑.jpg_300x0.png
             * book_score : 9.3
             */

            private var booktitle: String=""
            private var avatar: String=""
            private  var book_score: String=""
            private var summary: String=""

            fun getBooktitle(): String? {
                return booktitle
            }

            fun setBooktitle(booktitle: String) {
                this.booktitle = booktitle
            }

            fun getAvatar(): String? {
                return avatar
            }

            fun setAvatar(avatar: String) {
                this.avatar = avatar
            }

            fun getBook_score(): String? {
                return book_score
            }

            fun setBook_score(book_score: String) {
                this.book_score = book_score
            }

            /**
             * summary does not appear in the sample above; its getter is non-null and returns an
             * empty string when unset.
             */
            fun getSummary(): String {
                return summary
            }

            fun setSummary(summary: String) {
                this.summary = summary
            }
        }
    }
}
