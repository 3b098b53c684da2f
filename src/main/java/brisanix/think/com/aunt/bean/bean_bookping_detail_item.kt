/*
 * Holds a list of comment items as plain data, each with its own text, counts and flags plus
 * nested user, bookInfo and childInfo objects. The field names match the keys in the sample JSON
 * in the doc comments, and the nested classes follow that nesting, down to childInfo's list of
 * reply entries, each with a user and an hfuser. Every field is private behind a getter and
 * setter, except list, user, bookInfo and user_tags. Those four are lateinit properties that must
 * be assigned before they are read.
 */
package brisanix.think.com.aunt.bean

/**
 * 书评评论区
 */
class bean_bookping_detail_item :baseBean(){
    /**
     * Reading list before it is assigned throws UninitializedPropertyAccessException, so even an
     * empty result must set it, for example to an empty ArrayList.
     */
    lateinit var list:ArrayList<bean_bookping_detail_item_item>
    /**
     * One entry of list: scalar fields first, then the nested user, bookInfo and childInfo types,
     * then the accessors for the scalars and childInfo.
     */
    class bean_bookping_detail_item_item {
        /**
         * id : 3
         * book_id : 29
         * content : 评论内容
         * moment : 12分钟前
         * uid : 255
         * iszan : 0
         * zan_num : 0
         * child_num : 100
         * user : {"uid":"253","user_tags":["asdfas","dfasdf"],"nickname":"...","avatar":"/img/usertouxiang/avatar_two_10_08.gif_35x35.gi"}
         * bookInfo : {"booktitle":"...","avatar":"/books/80d4a31b5dfa41a118eb5df72e40dd8b.jpeg","book_score":"9.3","summary":"..."}
         * childInfo : {"list":[{"id":3,"uid":2552,"hfuser":{"nickname":"..."},"user":{"nickname":"...","uid":"2552","user_tags":["搞笑","健康"],"avatar":"/img/usertouxiang/avatar_two_10_08.gif_35x35.gi"},"content":"回复内容","moment":"25分钟前","iszan":false,"pid":"1","img":"/books/80d4a31b5dfa41a118eb5df72e40dd8b.jpeg","zan_num":69}]}
         */
        private var id: Int = 0
        private var book_id: Int = 0
        private var content:String=""
        private var moment:String=""
        private var uid: Int = 0
        private var iszan: Boolean = false
        // zan_num and child_num are kept as Strings, so a count such as 100 must be parsed before
        // any arithmetic. An item whose count was never set reads as an empty string, not 0.
        private var zan_num:String=""
        private var child_num:String=""
        // A lateinit object, so getting user before it is set throws instead of returning null.
        lateinit var user: bean_bookping_item_item_user

        // user_score alone defaults to "0" rather than an empty string, so an item never given a
        // score reports "0".
        private var user_score:String="0"

        // Nullable and null until setChildInfo is called, so getChildInfo can return null and
        // callers must check it before calling getList.
        private var childInfo: bean_bookping_item_item_childInfo?=null

        // This type also serves as the user of every reply entry in childInfo's list, so a field
        // added or removed here changes both the commenter and the reply poster.
        class bean_bookping_item_item_user {
            /**
             * uid : 252
             * user_tags : ["asdfas","dfasdf"]
             * nickname : ...
             * avatar : /img/usertouxiang/avatar_two_10_08.gif_35x35.gi
             */

            private var uid: Int = 0
            private var nickname: String = ""
            private var avatar: String = ""

            fun getUid(): Int {
                return uid
            }

            fun setUid(uid: Int) {
                this.uid = uid
            }

            /**
             * The return type is String? though the field is a non-null String that starts empty;
             * setNickname, like setAvatar, accepts only non-null values.
             */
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

            /**
             * Like the other lateinit fields, user_tags throws if read before assignment, and no
             * default empty list is provided.
             */
            lateinit var user_tags: ArrayList<String>
        }

        // This type is separate from the like-named bookInfo class in bean_bookping_item although
        // the fields match, so an object of one cannot be passed where the other is expected.
        class bean_bookping_item_item_bookInfo {
            /**
             * booktitle : 基因传——生命的不在
             * avatar : /img/test/bookimg/含着泪花的笑.jpg_300x0.png
             * book_score : 9.3
             */

            private var booktitle: String=""
            private var avatar: String=""
            private var book_score: String=""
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
             * Unlike the other getters in this class, getSummary is declared non-null, and it
             * returns an empty string when summary was never set.
             */
            fun getSummary(): String {
                return summary
            }

            fun setSummary(summary: String) {
                this.summary = summary
            }
        }
        // Declared between the nested classes but still a property of each comment item; reading
        // it before assignment throws.
        lateinit var bookInfo: bean_bookping_item_item_bookInfo
        class bean_bookping_item_item_childInfo() {

            /**
             * list : [{"user":{"nickname":"...","avatar":"/img/test/bookimg/展开图标 2.png.png","user_tags":["asdfas","dfasdf"]},"hfuser":{"nickname":"..."},"id":"28","pid":"0","content":"小字回复内容","iszan":true,"zan_num":50,"moment":"题词","img":"/img"}]
             * more : 2
             */

            private var list: ArrayList<ant_childInfo_list>?=null
            /**
             * more is a String defaulting to "0"; the sample above shows 2.
             */
            private var more: String = "0"

            fun getMore(): String? {
                return more
            }

            fun setMore(more: String) {
                this.more = more
            }

            /**
             * Returns null until setList is called, and setList accepts null, so both a missing
             * and a cleared reply list come back as null.
             */
            fun getList(): ArrayList<ant_childInfo_list>? {
                return list
            }

            fun setList(list: ArrayList<ant_childInfo_list>?) {
                this.list = list
            }

            /**
             * One reply entry in childInfo's list; it reuses the commenter user type and adds its
             * own hfuser.
             */
            class ant_childInfo_list() {

                /**
                 * hfuser and user are nullable and start as null, so getHfuser and getUser return
                 * null for a reply that has neither set.
                 */
                private var hfuser: ant_childInfo_list_hfuser? = null
               private var id: Int = 0
               private var iszan: Boolean = false
               private var pid: Int = 0
               private var uid: Int = 0
                private var user: bean_bookping_item_item_user?=null
                private var content:String=""
                private var moment:String=""
                /**
                 * zan_num is a String here even though the sample shows the number 50, so it needs
                 * parsing before arithmetic.
                 */
                private var zan_num:String=""
                private var img:String=""

                fun getPid(): Int {
                    return pid
                }

                fun setPid(pid: Int) {
                    this.pid = pid
                }

                fun getId(): Int {
                    return id
                }

                fun setId(id: Int) {
                    this.id = id
                }

                fun getUid(): Int {
                    return uid
                }

                fun setUid(uid: Int) {
                    this.uid = uid
                }

                fun getContent(): String? {
                    return content
                }

                fun setContent(content: String) {
                    this.content = content
                }

                fun getMoment(): String?{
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

                fun getZan_num(): String? {
                    return zan_num
                }

                fun setZan_num(zan_num: String) {
                    this.zan_num = zan_num
                }

                fun getImg(): String? {
                    return img
                }

                fun setImg(img: String) {
                    this.img = img
                }

                fun getUser(): bean_bookping_item_item_user? {
                    return user
                }

                fun setUser(user: bean_bookping_item_item_user?) {
                    this.user = user
                }

                fun getHfuser(): ant_childInfo_list_hfuser? {
                    return hfuser
                }

                fun setHfuser(hfuser: ant_childInfo_list_hfuser?) {
                    this.hfuser = hfuser
                }


                /**
                 * Holds only a nickname, fewer fields than the user type used for the poster.
                 */
                class ant_childInfo_list_hfuser() {
                    private var nickname: String = ""

                    fun getNickname(): String? {
                        return nickname
                    }

                    fun setNickname(nickname: String) {
                        this.nickname = nickname
                    }
                }
            }
        }

        fun getId(): Int {
            return id
        }

        fun setId(id: Int) {
            this.id = id
        }

        fun getUid(): Int {
            return uid
        }

        fun setUid(uid: Int) {
            this.uid = uid
        }

        fun getBook_id(): Int {
            return book_id
        }

        fun setBook_id(book_id: Int) {
            this.book_id = book_id
        }

        fun getContent(): String? {
            return content
        }

        fun setContent(content: String) {
            this.content = content
        }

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

        fun getUser_score(): String {
            return user_score
        }

        fun setUser_score(user_score: String) {
            this.user_score = user_score
        }

        // The return type names the outer class explicitly, but it is the same nested childInfo
        // type that setChildInfo takes.
        fun getChildInfo(): bean_bookping_detail_item_item.bean_bookping_item_item_childInfo? {
            return childInfo
        }

        fun setChildInfo(childInfo: bean_bookping_item_item_childInfo?) {
            this.childInfo = childInfo
        }


    }
}
