/*
 * Holds one entry's name, an Int image value and a visibility flag, each behind a getter and
 * setter.
 */
package brisanix.think.com.aunt.bean

class bean_chat_bottom_item :baseBean(){
    private var name:String=""
    private var image:Int=0
    /**
     * visibility starts true, so a new entry reads as visible until setVisibility(false) is
     * called.
     */
    private var visibility:Boolean=true

    fun getName():String{return name}
    fun setName(name:String){this.name = name}

    fun getImage():Int{return image}
    fun setImage(image:Int){this.image = image}

    fun getVisibility(): Boolean{return visibility}
    fun setVisibility(visibility: Boolean){this.visibility = visibility}
}
