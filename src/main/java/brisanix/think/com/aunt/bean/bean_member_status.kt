/*
 * Models a response with a status code, a message and an optional data tree. The tree's recovery,
 * buy, work, my_task, canDo and user_tasks objects are all nullable, so each step down the chain
 * needs a safe call.
 */
package brisanix.think.com.aunt.bean

// 会员状态
class bean_member_status:baseBean() {
    var  status=0
    var  msg =""
    var  data: bean_member_status_2?=null

    class bean_member_status_2(){
        var recovery: bean_recovery?=null
        class bean_recovery(){
            var buy: bean_recovery_buy?=null
            var work: bean_recovery_work?=null
            class bean_recovery_work(){
                var total=0
                var num=0
            }
            class bean_recovery_buy(){
                var coins=""// 阿姨币
                var id=""// 服务	id
            }
        }
        var my_task: bean_member_status_my_task?=null
        class bean_member_status_my_task(){
            var id="0"
            var canDo: bean_member_status_my_task_canDo?=null
            class bean_member_status_my_task_canDo(){
                var modify=false//  是否可以更改 false 不可以
            }
        }
        var user_tasks: bean_member_status_user_tasks?=null
        class bean_member_status_user_tasks(){
            var coins=""// 阿姨币数量
            var shock_surplus_hour=""// 战机时间
            var complete_surplus_day=""
            /**
             * These two recovery counts are Ints, while coins and the remaining-time values beside
             * them are strings.
             */
            var buy_recovery_num=0
            var work_recovery_num=0
        }
        var  member_num =""
    }
}
