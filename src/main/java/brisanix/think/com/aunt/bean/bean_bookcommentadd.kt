/*
 * Wraps a nested status with integer score and comment plus a lateinit tj that must be assigned
 * before reading.
 */
package brisanix.think.com.aunt.bean

class bean_bookcommentadd:baseBean(){
    lateinit var status : bean_bookcommentadd_class

    class bean_bookcommentadd_class{
        var score = 0
        var comment =0
        lateinit var tj : bean_bookcommentadd_class_tj
        class bean_bookcommentadd_class_tj{
            var status = 0

        }
    }
}
