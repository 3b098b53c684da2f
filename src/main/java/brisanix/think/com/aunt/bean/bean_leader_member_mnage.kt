/*
 * Holds an optional list of member records, each with profile fields, two flags and a task_status
 * that nests data and then user_tasks; every nested level starts null, so each must be checked
 * before reading the one below it.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class bean_leader_member_mnage:baseBean() {

// 练霸项目管理列表
    var list : ArrayList<bean_leader_member_mnage_class>?=null

    class bean_leader_member_mnage_class{

        var isfollow = false

        var nickname = ""

        var user_id = ""

        var avatar  = ""

        var forbiddenStatus = false

        var task_status :bean_leader_member_mnage_class_task_status?=null

        class bean_leader_member_mnage_class_task_status{
            /**
             * status is an Int defaulting to 0, while all counters under user_tasks are strings.
             */
            var status  = 0

            var data:bean_leader_member_mnage_class_task_status_data?=null

            class bean_leader_member_mnage_class_task_status_data{
                var user_tasks:bean_leader_member_mnage_class_task_status_data_user_tasks?=null

                class bean_leader_member_mnage_class_task_status_data_user_tasks{
                    var ant_id                  =""
                    var complete_surplus_day    =""
                    var complete_num            =""
                    var good_num                =""
                    var shock_surplus_hour      =""
                    var coins                   =""
                }
            }
        }
    }


}
